/*
 * Data holder for a gift: id, name, message name, image and an aiCoin amount, exposed only through
 * getters and setters.
 */
package com.ixbevo.zhibo.model;

/**
 * 视频中可送的礼物
 */
public class GiftModel {

	private long gid;
	private String name;
	private String msgName;
	private String imgBlank;
	private long aiCoin;

	public long getGid() {
		return gid;
	}
	public void setGid(long gid) {
		this.gid = gid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMsgName() {
		return msgName;
	}
	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}
	public String getImgBlank() {
		return imgBlank;
	}
	public void setImgBlank(String imgBlank) {
		this.imgBlank = imgBlank;
	}
	public long getAiCoin() {
		return aiCoin;
	}
	public void setAiCoin(long aiCoin) {
		this.aiCoin = aiCoin;
	}
}
