/*
 * Sends a text message during a video chat. The server is told first, and only after it accepts
 * does doSuccess build an Easemob CMD message with action "chat". That message carries the text
 * and is broadcast with action AV_CHAT_SUCCESS as the "Message" extra. request keeps the recipient
 * and text in fields because doSuccess runs later, in the callback, and needs both.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.av.AvActivity;

/**
 * @Description: 视频聊天发送消息
 */

public class AVChatTask extends AiaiBaseTask<ViewResult> {
	private String toHxNick;
	private String content;
	private AvActivity activity;

	public AVChatTask(AvActivity activity) {
		this.activity = activity;
	}

	public void request(String toHxNick, String content) {
		this.content = content;
		this.toHxNick = toHxNick;
		putParam(BaseService.commonParam());
		putParam("fromHxNick", F.user.getHxNick() + "");
		putParam("toHxNick", toHxNick + "");
		// Appending "" turns a null argument into the text "null" instead of leaving the parameter
		// out.
		putParam("message", content + "");
		request(false);
	}

	public String getUrl() {
		return BaseService.AV_CHAT;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
		// Within this method the message is only built and put into the broadcast.
		final EMMessage emmsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		CmdMessageBody cmdBody = new CmdMessageBody("chat");
		emmsg.addBody(cmdBody);
		emmsg.setReceipt(toHxNick);
		emmsg.setChatType(EMMessage.ChatType.Chat);
		emmsg.setFrom(F.user.getHxNick());
		emmsg.setTo(toHxNick);
		// socketType VIDEO_CHAT with chat TEXT sets this apart from the message AVGiftSendTask
		// builds, which uses chat GIFT.
		emmsg.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
		emmsg.setAttribute("chat", ChatEnum.TEXT.getType());
		emmsg.setAttribute("message", content);
		activity.sendBroadcast(new Intent("com.ixbevo.aiai.AV_CHAT_SUCCESS").putExtra("Message", emmsg));
	}

	public void doFail(ViewResult view, String errorMsg) {
		activity.showCustomToast(errorMsg);
	}

	public void doAfter() {
		activity.dismissProgressDialog();
	}

	public ViewResult getEntity() {
		return null;
	}

	public void doLogin() {
		activity.reLogin();
	}

}
