/*
 * One marquee notice: message text, a displayTime value and a serve user id. AiAiApplication
 * queues instances in F.msgs and F.msgs_AV.
 */
package com.ixbevo.zhibo.model.getui;

/**
 * 跑马灯公告
 */
public class NotificationMsgModel {

	private String msg;
	private long displayTime;
	private long serveUserId;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public long getDisplayTime() {
		return displayTime;
	}
	public void setDisplayTime(long displayTime) {
		this.displayTime = displayTime;
	}
	public long getServeUserId() {
		return serveUserId;
	}
	public void setServeUserId(long serveUserId) {
		this.serveUserId = serveUserId;
	}
}
