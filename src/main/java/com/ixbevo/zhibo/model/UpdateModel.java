/*
 * Describes an available app version through its name, content text and download URL; a plain
 * holder with no behaviour.
 */
package com.ixbevo.zhibo.model;

/**
 * 新版本信息
 */
public class UpdateModel {

	private String versionName;
	private String content;
	private String downloadUrl;

	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
