/*
 * Holds one decoded server reply. ok marks success, login an expired session, the two message
 * fields carry text for the user, and result holds the payload that the tasks here re-parse into
 * their models.
 */
package com.ixbevo.zhibo.service;

/**
 * 服务端统一返回结构：{"ok":true,"login":false,"errorMsg":null,"successMsg":null,"result":...}
 * result 由 fastjson 解析为 JSONObject/JSONArray/基本类型，toString() 即可再次得到 JSON。
 */
public class ViewResult {

	private boolean ok;

	/** true 表示登录已失效 */
	private boolean login;

	private String errorMsg;

	private String successMsg;

	private Object result;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getSuccessMsg() {
		return successMsg;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
