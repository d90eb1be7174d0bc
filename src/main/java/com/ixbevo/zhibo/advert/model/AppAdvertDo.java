/*
 * Plain data holder for one recommended app: its name, icon, picture, description, download count
 * and download URL. AdvertRecommendTask fills it from JSON, and the values are read back through
 * the getters.
 */
package com.ixbevo.zhibo.advert.model;

/**
 * 推荐应用
 */
public class AppAdvertDo {

	private String name;
	private String icon;
	private String pic;
	private String desc;
	/**
	 * A long, so download counts above the int range still fit.
	 */
	private long downloads;
	private String downloadUrl;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public long getDownloads() {
		return downloads;
	}
	public void setDownloads(long downloads) {
		this.downloads = downloads;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
