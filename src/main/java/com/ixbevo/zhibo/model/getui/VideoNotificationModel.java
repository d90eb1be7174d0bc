/*
 * Video request that names the caller (id, nick, face, hxNick) and the room number.
 * AiAiApplication parses it from a command message and passes it to Calling_Woman_Activity as an
 * Intent extra, which requires it to be Serializable.
 */
package com.ixbevo.zhibo.model.getui;

import java.io.Serializable;

/**
 * 视频申请：呼叫方和房间号
 */
public class VideoNotificationModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6013257924386154872L;

	private long userId;
	private String nick;
	private String face;
	private String hxNick;
	private int roomNum;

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
	public String getHxNick() {
		return hxNick;
	}
	public void setHxNick(String hxNick) {
		this.hxNick = hxNick;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
}
