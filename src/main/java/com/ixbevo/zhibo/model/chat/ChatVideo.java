/*
 * Body of a video message: a media URL and accompanying text. F.getVideoIcon can derive a
 * thumbnail URL from the media URL.
 */
package com.ixbevo.zhibo.model.chat;

/**
 * 视频消息体
 */
public class ChatVideo {

	private String mediaUrl;
	private String text;

	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
