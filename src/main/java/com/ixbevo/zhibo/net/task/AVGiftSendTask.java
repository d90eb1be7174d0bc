/*
 * Sends a gift of count items of a GiftModel to a user during a video chat. request keeps the
 * recipient, gift and count in package-private fields for the later success callback. It posts
 * them with both chat user ids and both hx nicks, and shows a progress dialog. On success, if the
 * server returned a result, a background AsyncJob stores that result as F.user's AiCoin value,
 * saves F.user through UserDao and fills a CMD message describing the gift. Once that job
 * finishes, the message is broadcast with action AV_CHAT_SUCCESS.
 */
package com.ixbevo.zhibo.net.task;

import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.AsyncJob;

/**
 * @Description: 送礼
 */

public class AVGiftSendTask extends AiaiBaseTask<ViewResult> {
	private BaseActivity activity;
	UserModel user;
	GiftModel model;
	int count;

	public AVGiftSendTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The count is sent to the server and told in the broadcast text.
	 */
	public void request(UserModel user, GiftModel model, int count, long consumedUserId, long serveUserId) {
		this.user = user;
		this.model = model;
		this.count = count;
		putParam(BaseService.commonParam());
		putParam("tuserId", user.getUserId() + "");
		putParam("gid", model.getGid() + "");
		putParam("count", count + "");
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		putParam("fromHxNick", F.user.getHxNick() + "");
		putParam("toHxNick", user.getHxNick() + "");
		activity.showProgressDialog(activity);
		request(false);
	}

	public String getUrl() {
		return BaseService.VIDEO_SEND_GIFT;
	}

	public void doSuccess(final ViewResult result) throws Exception {
		activity.showCustomToast("送礼成功");
		// Without a result nothing is broadcast, although the success toast has already shown.
		if (result != null && result.getResult() != null) {
			// The message is created here, outside both closures, so the background action and the
			// finish callback share one instance.
			final EMMessage emmsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
			new AsyncJob.AsyncJobBuilder<Boolean>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
				@Override
				public Boolean doAsync() {
					/** 更新本地的爱币 */
					F.user.setAiCoin(Long.parseLong(result.getResult().toString()));
					UserDao.getInstance(activity).saveOrUpdateUser(F.user);
					CmdMessageBody cmdBody = new CmdMessageBody("chat");
					emmsg.addBody(cmdBody);
					emmsg.setReceipt(user.getHxNick());
					emmsg.setChatType(EMMessage.ChatType.Chat);
					emmsg.setFrom(F.user.getHxNick());
					emmsg.setTo(user.getHxNick());
					emmsg.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
					emmsg.setAttribute("chat", ChatEnum.GIFT.getType());
					// For nick "u1", count 3, msgName "flower" and name "Rose", the text reads
					// 向u1送了3个flower[Rose].
					emmsg.setAttribute("message", "向" + user.getNick() + "送了" + count + "个" + model.getMsgName() + "[" + model.getName() + "]");
					return true;
				}
			}).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
				@Override
				public void onResult(Boolean result) {
					// Runs after doAsync returns; the Boolean result is ignored.
					activity.sendBroadcast(new Intent("com.ixbevo.aiai.AV_CHAT_SUCCESS").putExtra("Message", emmsg));
				}
			}).create().start();
		}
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
