/*
 * Wraps a single detail string for an editable option.
 */
package com.ixbevo.zhibo.model;

/**
 * 资料编辑中的一个可选项
 */
public class SelectModel {

	private String detail;

	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
