/*
 * One game card with a number, a suit code and content text; the setters do not check the ranges
 * given in the class comment.
 */
package com.ixbevo.zhibo.model.game;

/**
 * 大冒险的牌：点数 1..13，花色 1 黑桃 2 红心 3 梅花 4 方块
 */
public class GameCardModel {

	private int cardNum;
	private int cardType;
	private String content;

	public int getCardNum() {
		return cardNum;
	}
	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}
	public int getCardType() {
		return cardType;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
