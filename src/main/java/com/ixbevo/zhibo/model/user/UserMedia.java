/*
 * Serializable bean of seven fields: two long ids, a media URL string, a long time value, an int
 * order sequence, a byte state and an int duration. Each field is read and written only through
 * its matching getter and setter, with no checks.
 */
package com.ixbevo.zhibo.model.user;

import java.io.Serializable;

public class UserMedia implements Serializable {

	/**
	 * A fixed serial version keeps earlier serialized instances readable; changing it makes them
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -77169435654435746L;
	
	private long mid;
	private long userId;
	private String mediaUrl;
	private long ctime;
	private int orderSeq;
	/**
	 * Being a byte, state ranges from -128 to 127, so int constants passed to setState need a
	 * cast.
	 */
	private byte state;
	private int duration;
	
	
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public long getMid() {
		return mid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public int getOrderSeq() {
		return orderSeq;
	}
	public void setOrderSeq(int orderSeq) {
		this.orderSeq = orderSeq;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
	
	

}
