/*
 * Body of a rich-text message: one HTML content string that ContentParse can render.
 */
package com.ixbevo.zhibo.model.chat;

/**
 * 富文本（HTML）消息体
 */
public class ChatRich {

	private String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
