/*
 * Result of a finished video, made Serializable so it can travel as an Intent extra. It holds a
 * user's id, nick and face, the duration, and aiCoin and point amounts.
 */
package com.ixbevo.zhibo.model;

import java.io.Serializable;

/**
 * 视频结束后的结果，NEED_EVALUATE 消息带来，EvaluateActivity 显示
 */
public class EndVideoResult implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4470618205361728011L;

	private long userId;
	private String nick;
	private String face;
	private int duration;
	private long aiCoin;
	private long point;

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public long getAiCoin() {
		return aiCoin;
	}
	public void setAiCoin(long aiCoin) {
		this.aiCoin = aiCoin;
	}
	public long getPoint() {
		return point;
	}
	public void setPoint(long point) {
		this.point = point;
	}
}
