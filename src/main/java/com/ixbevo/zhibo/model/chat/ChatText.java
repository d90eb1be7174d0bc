/*
 * Body of a text message: a single content string.
 */
package com.ixbevo.zhibo.model.chat;

/**
 * 文字消息体
 */
public class ChatText {

	private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
