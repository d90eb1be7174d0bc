/*
 * Pairs a star level, stored as a byte, with an aiCoin amount and a seq number; it is a plain
 * holder with no behaviour.
 */
package com.ixbevo.zhibo.model;

/**
 * 星级对应的每分钟价格
 */
public class StarCoinModel {

	private byte level;
	private long aiCoin;
	private int seq;

	public byte getLevel() {
		return level;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public long getAiCoin() {
		return aiCoin;
	}
	public void setAiCoin(long aiCoin) {
		this.aiCoin = aiCoin;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
}
