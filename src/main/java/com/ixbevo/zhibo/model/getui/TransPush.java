/*
 * Push payload made of an int type code and content kept as JSON text; the content is not parsed
 * here.
 */
package com.ixbevo.zhibo.model.getui;

/**
 * 个推透传数据：类型和内容（内容为 JSON 文本）
 */
public class TransPush {

	private int transType;
	private String content;

	public int getTransType() {
		return transType;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
