/*
 * Holds the favorId, name and topPic strings that WebCallBackPresenterImpl reads by Gson from a
 * jumpToProductList bridge call and then passes to WebCallbackView.openProductList. With no
 * @SerializedName here, each JSON key must match its field name.
 */
package com.lornedex.dajiabang.app.superSearch.model;

import java.io.Serializable;

public class JsProductListParam implements Serializable {
	private String favorId;
	private String name;
	private String topPic;

	public String getFavorId() {
		return favorId;
	}

	public void setFavorId(String favorId) {
		this.favorId = favorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopPic() {
		return topPic;
	}

	public void setTopPic(String topPic) {
		this.topPic = topPic;
	}

	@Override
	public String toString() {
		return "JsProductListParam{" +
				"favorId='" + favorId + '\'' +
				", name='" + name + '\'' +
				", topPic='" + topPic + '\'' +
				'}';
	}
}
