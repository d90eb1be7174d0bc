/*
 * Pairs a profile with a per-viewer extra; both parts are null until set, so reading
 * getExt().isFollow() needs ext to be present.
 */
package com.ixbevo.zhibo.model.user;

/**
 * 用户资料页的数据：用户本身和与当前用户的关系（ext.follow：是否已关注）
 */
public class UserWrap {

	private UserModel user;
	private Ext ext;

	public UserModel getUser() {
		return user;
	}
	public void setUser(UserModel user) {
		this.user = user;
	}
	public Ext getExt() {
		return ext;
	}
	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public static class Ext {

		private boolean follow;

		public boolean isFollow() {
			return follow;
		}
		public void setFollow(boolean follow) {
			this.follow = follow;
		}
	}
}
