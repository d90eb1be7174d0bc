/*
 * Starts a video chat on the server. On success it enters the chat room and closes any open
 * Calling_Woman_Activity. request stores the ids, fills the common and call parameters, shows the
 * progress dialog and posts through the base class. doAfter dismisses the dialog whichever way the
 * call ends. getEntity returns null, so a TaskListener's doSuccess receives null.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.Calling_Woman_Activity;
import com.ixbevo.zhibo.util.PropertiesUtil;

/**
 * @Description: 视频聊天开始
 */

public class AVBeginTask extends AiaiBaseTask<ViewResult> {
	/** 视频聊天房间id */
	private int roomId;
	private long consumedUserId;
	private long serveUserId;
	private BaseActivity activity;

	public AVBeginTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void request(long consumedUserId, long serveUserId, int roomId) {
		this.roomId = roomId;
		this.consumedUserId = consumedUserId;
		this.serveUserId = serveUserId;
		putParam(BaseService.commonParam());
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		// The roomNum sent comes from the stored ROOM_ID preference, or 0 if none is stored, not
		// from the roomId argument. The roomId argument is used only on success to enter the room.
		putParam("roomNum", PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0) + "");
		activity.showProgressDialog(activity);
		// false selects a POST in the base class.
		request(false);
	}

	public String getUrl() {
		return BaseService.START_VIDEO;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
		AiAiApplication.getInstance().createAndEnterRoom(activity, roomId);
		activity.showCustomToast("视频开始请求成功");
		/** 找到页面并关闭 */
		BaseActivity callingActivity = BaseActivity.getActivity(Calling_Woman_Activity.class);
		// A null result means no such screen is open, so there is nothing to close.
		if (callingActivity != null) {
			callingActivity.finish();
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
