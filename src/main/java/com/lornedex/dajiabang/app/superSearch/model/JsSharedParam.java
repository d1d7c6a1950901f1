/*
 * Carries the share request that a page sends with the JSShared bridge call.
 * WebCallBackPresenterImpl builds it from the call's JSON object with Gson and passes it on to
 * WebCallbackView.jsSharedWithNative. Each JSON key matches its field name, except for the one
 * renamed below. A key that the page leaves out keeps the Gson default: 0 for the two ints and
 * null for the strings.
 */
package com.lornedex.dajiabang.app.superSearch.model;

import com.google.gson.annotations.SerializedName;

public class JsSharedParam {
	/**
	 * cStyle and sStyle are carried to the view as given. Nothing in this class checks their
	 * range.
	 */
	private int cStyle;
	private int sStyle;
	private String title;
	private String content;
	private String sharedIconUrl;
	private String sharedUrl;
	private String imageData;
	/**
	 * The JSON key "num_iid" fills numId. A key spelled "numId" in the page's object would be
	 * ignored.
	 */
	@SerializedName("num_iid")
	private String numId;

	public int getcStyle() {
		return cStyle;
	}

	public void setcStyle(int cStyle) {
		this.cStyle = cStyle;
	}

	public int getsStyle() {
		return sStyle;
	}

	public void setsStyle(int sStyle) {
		this.sStyle = sStyle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSharedIconUrl() {
		return sharedIconUrl;
	}

	public void setSharedIconUrl(String sharedIconUrl) {
		this.sharedIconUrl = sharedIconUrl;
	}

	public String getSharedUrl() {
		return sharedUrl;
	}

	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}

	public String getNumId() {
		return numId;
	}

	public void setNumId(String numId) {
		this.numId = numId;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	@Override
	public String toString() {
		return "JsSharedParam{" +
				"cStyle=" + cStyle +
				", sStyle=" + sStyle +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", sharedIconUrl='" + sharedIconUrl + '\'' +
				", sharedUrl='" + sharedUrl + '\'' +
				", numId='" + numId + '\'' +
				", imageData='" + imageData + '\'' +
				'}';
	}
}
