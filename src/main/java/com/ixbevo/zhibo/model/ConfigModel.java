/*
 * Holds three server configuration values: whether punch card is needed, whether the video notice
 * is needed, and the notice text. It has only getters and setters.
 */
package com.ixbevo.zhibo.model;

/**
 * 服务端配置（ConfigTask 取回，AiAiUtil 保存）
 */
public class ConfigModel {

	private boolean needPunchCard;
	/**
	 * Primitive booleans start as false until they are set.
	 */
	private boolean needVidioNotice;
	private String videoSystemNotice;

	public boolean isNeedPunchCard() {
		return needPunchCard;
	}
	public void setNeedPunchCard(boolean needPunchCard) {
		this.needPunchCard = needPunchCard;
	}
	public boolean isNeedVidioNotice() {
		return needVidioNotice;
	}
	public void setNeedVidioNotice(boolean needVidioNotice) {
		this.needVidioNotice = needVidioNotice;
	}
	public String getVideoSystemNotice() {
		return videoSystemNotice;
	}
	public void setVideoSystemNotice(String videoSystemNotice) {
		this.videoSystemNotice = videoSystemNotice;
	}
}
