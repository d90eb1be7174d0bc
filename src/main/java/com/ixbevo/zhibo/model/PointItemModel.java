/*
 * Serializable point-shop item with an id, name, image, point amount and type code, so it can be
 * passed as an Intent extra.
 */
package com.ixbevo.zhibo.model;

import java.io.Serializable;

/**
 * 积分商城的商品（作为 extra 传给兑换页）
 */
public class PointItemModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3106557382004216437L;

	private long itemId;
	private String name;
	private String image;
	private long point;
	/**
	 * A plain int code; PointTypeEnum.getByType maps the codes 1 to 3 to constants.
	 */
	private int type;

	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public long getPoint() {
		return point;
	}
	public void setPoint(long point) {
		this.point = point;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
