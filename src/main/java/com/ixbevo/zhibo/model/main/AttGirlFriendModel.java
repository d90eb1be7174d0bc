/*
 * One followed user as listed: id, nick, photo, sex, birth, height, hips text, star level and a
 * state byte. All fields are plain, with getters and setters, and no value is checked.
 */
package com.ixbevo.zhibo.model.main;

/**
 * 关注列表中的一位
 */
public class AttGirlFriendModel {

	private long userId;
	private String nick;
	private String photoUrl;
	private int sex;
	private long birth;
	private int height;
	private String hips;
	/**
	 * A double, so fractional star levels are kept.
	 */
	private double starLevel;
	private byte state;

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
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public long getBirth() {
		return birth;
	}
	public void setBirth(long birth) {
		this.birth = birth;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getHips() {
		return hips;
	}
	public void setHips(String hips) {
		this.hips = hips;
	}
	public double getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(double starLevel) {
		this.starLevel = starLevel;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
}
