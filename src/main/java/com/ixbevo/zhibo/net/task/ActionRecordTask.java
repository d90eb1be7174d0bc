/*
 * Records an action of a given type between two users on the server with a GET request. All of its
 * hooks are empty, so the outcome reaches callers only through a TaskListener set on the task.
 */
package com.ixbevo.zhibo.net.task;

import com.ixbevo.zhibo.service.BaseService;
import com.ixbevo.zhibo.service.ViewResult;

/**
 * @Description: 记录双方之间的行为
 */

public class ActionRecordTask extends AiaiBaseTask<ViewResult> {

	public void request(long consumedUserId, long serveUserId, int type) {
		putParam(BaseService.commonParam());
		putParam("consumedUserId", consumedUserId + "");
		putParam("serveUserId", serveUserId + "");
		putParam("type", type + "");
		// Passing true makes this the only task shown that uses GET.
		request(true);// 此处使用get请求
	}
	
	public String getUrl() {
		return BaseService.ACTION_RECORD;
	}

	public void doSuccess(ViewResult viewResult) throws Exception {
	}

	public void doFail(ViewResult view, String errorMsg) {
	}

	public void doAfter() {
	}

	public ViewResult getEntity() {
		return null;
	}

	public void doLogin() {
	}

}
