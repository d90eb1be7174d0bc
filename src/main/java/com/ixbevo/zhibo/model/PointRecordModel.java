/*
 * One point record with a tip text, a point amount and a ctime value, held in plain fields with
 * getters and setters.
 */
package com.ixbevo.zhibo.model;

/**
 * 积分记录
 */
public class PointRecordModel {

	private String tip;
	private long point;
	private long ctime;

	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public long getPoint() {
		return point;
	}
	public void setPoint(long point) {
		this.point = point;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
}
