/*
 * One user in the hot list: id, nick, photo and video URLs, sex and a state byte. F.getVideoIcon
 * can derive a thumbnail URL from the video URL.
 */
package com.ixbevo.zhibo.model.main;

/**
 * 热门列表中的一位
 */
public class HotGirlFriendModel {

	private long userId;
	private String nick;
	private String photoUrl;
	private String videoUrl;
	private int sex;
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
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
}
