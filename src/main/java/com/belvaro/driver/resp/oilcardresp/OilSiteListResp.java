/*
 * Gson model for one page of oil and gas stations: the page's entries plus a hasMore flag for
 * fetching the next page. Each entry carries name, address, category, image and centre
 * coordinates.
 */
package com.belvaro.driver.resp.oilcardresp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 油气站点分页列表
 */
public class OilSiteListResp extends BaseResp {

	@SerializedName("oilSitePageList")
	public List<OilSiteEntity> oilSitePageList;
	@SerializedName("hasMore")
	public boolean hasMore;

	public List<OilSiteEntity> getOilSitePageList() {
		return oilSitePageList;
	}

	/**
	 * Named hasMore() rather than as a bean getter; it is false when the JSON lacks the field, so
	 * such a response reads as the last page.
	 */
	public boolean hasMore() {
		return hasMore;
	}

	public static class OilSiteEntity implements Serializable {
		@SerializedName("siteName")
		public String siteName;
		@SerializedName("siteAddress")
		public String siteAddress;
		@SerializedName("oilCategory")
		public String oilCategory;
		@SerializedName("oilSiteImage")
		public String oilSiteImage;
		/**
		 * Coordinates are plain doubles and read 0 when absent.
		 */
		@SerializedName("centerLat")
		public double centerLat;
		@SerializedName("centerLng")
		public double centerLng;

		public String getSiteName() {
			return siteName;
		}

		public String getSiteAddress() {
			return siteAddress;
		}

		public String getOilCategory() {
			return oilCategory;
		}

		public String getOilSiteImage() {
			return oilSiteImage;
		}

		public double getCenterLat() {
			return centerLat;
		}

		public double getCenterLng() {
			return centerLng;
		}
	}
}
