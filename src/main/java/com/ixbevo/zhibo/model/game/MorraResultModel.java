/*
 * Result of one rock-paper-scissors round: an id, each side's throw as a byte code, the winner's
 * id and a GameCardModel. No setter checks the codes or the winner id.
 */
package com.ixbevo.zhibo.model.game;

/**
 * 猜拳结果：双方出拳（1 石头 2 剪刀 3 布），赢家 id（0 平局），输家的牌
 */
public class MorraResultModel {

	private long mid;
	private byte consumedType;
	private byte serveType;
	/**
	 * Per the class comment, 0 means a draw, so compare it with a user id only when it is
	 * non-zero.
	 */
	private long winUserId;
	private GameCardModel card;

	public long getMid() {
		return mid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
	public byte getConsumedType() {
		return consumedType;
	}
	public void setConsumedType(byte consumedType) {
		this.consumedType = consumedType;
	}
	public byte getServeType() {
		return serveType;
	}
	public void setServeType(byte serveType) {
		this.serveType = serveType;
	}
	public long getWinUserId() {
		return winUserId;
	}
	public void setWinUserId(long winUserId) {
		this.winUserId = winUserId;
	}
	public GameCardModel getCard() {
		return card;
	}
	public void setCard(GameCardModel card) {
		this.card = card;
	}
}
