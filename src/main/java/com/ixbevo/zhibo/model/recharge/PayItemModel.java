/*
 * Plain bean for one recharge option, filled through setters or JSON and read through getters; no
 * method checks or converts a value, so corner keeps its raw bits for PayCornerUtil to test.
 */
package com.ixbevo.zhibo.model.recharge;

/**
 * 充值项，corner 的位见 PayCornerUtil
 */
public class PayItemModel {

	private long itemId;
	private long aiCoin;
	private int rmb;
	private String tip;
	private long corner;

	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public long getAiCoin() {
		return aiCoin;
	}
	public void setAiCoin(long aiCoin) {
		this.aiCoin = aiCoin;
	}
	public int getRmb() {
		return rmb;
	}
	public void setRmb(int rmb) {
		this.rmb = rmb;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public long getCorner() {
		return corner;
	}
	public void setCorner(long corner) {
		this.corner = corner;
	}
}
