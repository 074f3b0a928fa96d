/*
 * Holds one refund-reason upload: the user's id and type, a photo type, and four photo slots, each
 * with a remote URL and a local URL. A slot can be reached through its own getter and setter or by
 * a zero-based index, where 0 to 3 select slots 1 to 4. getPhotos joins the remote URLs into one
 * comma-separated string, and resetUrl empties both URLs of one slot.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.utils.stringUtils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadRefundReasonEntity implements Serializable {

	/**
	 * Fixed serialization version; if it is changed, instances serialized under the old value no
	 * longer deserialize into this class.
	 */
	public static final long serialVersionUID = -4207205385680265244L;

	@SerializedName("userId")
	public long                   userId;
	@SerializedName("userType")
	public int                    userType;
	@SerializedName("photoType")
	public int                    photoType;

	@SerializedName("photo1Url")
	public String				  photo1Url;
	@SerializedName("photo2Url")
	public String				  photo2Url;
	@SerializedName("photo3Url")
	public String				  photo3Url;
	@SerializedName("photo4Url")
	public String				  photo4Url;
	/**
	 * The local URL of slot 1 changes independently of photo1Url, except in resetUrl, which clears
	 * both at once. No local URL ever feeds getPhotos.
	 */
	@SerializedName("photo1LocalUrl")
	public String				  photo1LocalUrl;
	@SerializedName("photo2LocalUrl")
	public String				  photo2LocalUrl;
	@SerializedName("photo3LocalUrl")
	public String				  photo3LocalUrl;
	@SerializedName("photo4LocalUrl")
	public String				  photo4LocalUrl;

	public String getPhoto1LocalUrl()
	{
		return photo1LocalUrl;
	}

	public String getPhoto1Url()
	{
		return photo1Url;
	}

	public String getPhoto2LocalUrl()
	{
		return photo2LocalUrl;
	}

	public String getPhoto2Url()
	{
		return photo2Url;
	}

	public String getPhoto3LocalUrl()
	{
		return photo3LocalUrl;
	}

	public String getPhoto3Url()
	{
		return photo3Url;
	}

	public String getPhoto4LocalUrl()
	{
		return photo4LocalUrl;
	}

	public String getPhoto4Url()
	{
		return photo4Url;
	}

	/**
	 * Index 0 to 3 selects slots 1 to 4. Any other index, such as -1 or 4, falls back to slot 1
	 * instead of failing, so a bad index quietly reads slot 1.
	 */
	public String getPhotoLocalUrl(int item)
	{
		switch (item)
		{
			case 0:
				return photo1LocalUrl;
			case 1:
				return photo2LocalUrl;
			case 2:
				return photo3LocalUrl;
			case 3:
				return photo4LocalUrl;
			default:
				return photo1LocalUrl;
		}
	}

	public int getPhotoType()
	{
		return photoType;
	}

	/**
	 * Uses the same index mapping and slot-1 fallback as getPhotoLocalUrl, but reads the remote
	 * URLs.
	 */
	public String getPhotoUrl(int item)
	{
		switch (item)
		{
			case 0:
				return photo1Url;
			case 1:
				return photo2Url;
			case 2:
				return photo3Url;
			case 3:
				return photo4Url;
			default:
				return photo1Url;
		}
	}

	/**
	 * Appends, in slot order, each remote URL that StringUtils reports as non-empty, each followed
	 * by a comma, then cuts the last character. Example: with slots 1 and 3 set to a and c, the
	 * builder holds a,c, and this returns a,c. With nothing set, it returns an empty string.
	 */
	public String getPhotos()
	{
		StringBuilder result = new StringBuilder();
		if (StringUtils.isNotEmpty(photo1Url))
		{
			result.append(photo1Url);
			result.append(",");
		}
		if (StringUtils.isNotEmpty(photo2Url))
		{
			result.append(photo2Url);
			result.append(",");
		}
		if (StringUtils.isNotEmpty(photo3Url))
		{
			result.append(photo3Url);
			result.append(",");
		}
		if (StringUtils.isNotEmpty(photo4Url))
		{
			result.append(photo4Url);
			result.append(",");
		}
		// Guards the case where nothing was appended, so there is no trailing comma to cut.
		if (result.length() > 1)
		{
			result.setLength(result.length() - 1);
		}
		return result.toString();
	}

	public long getUserId()
	{
		return userId;
	}

	public int getUserType()
	{
		return userType;
	}

	/**
	 * Clears both the remote and the local URL of one slot. Unlike the index getters, an index
	 * outside 0 to 3 changes nothing here.
	 */
	public void resetUrl(int itemPosition)
	{
		switch (itemPosition)
		{
			case 0:
				photo1LocalUrl = null;
				photo1Url = null;
				break;
			case 1:
				photo2LocalUrl = null;
				photo2Url = null;
				break;
			case 2:
				photo3LocalUrl = null;
				photo3Url = null;
				break;
			case 3:
				photo4LocalUrl = null;
				photo4Url = null;
				break;
			default:
				break;
		}
	}

	public void setPhoto1LocalUrl(String photo1LocalUrl)
	{
		this.photo1LocalUrl = photo1LocalUrl;
	}

	public void setPhoto1Url(String photo1Url)
	{
		this.photo1Url = photo1Url;
	}

	public void setPhoto2LocalUrl(String photo2LocalUrl)
	{
		this.photo2LocalUrl = photo2LocalUrl;
	}

	public void setPhoto2Url(String photo2Url)
	{
		this.photo2Url = photo2Url;
	}

	public void setPhoto3LocalUrl(String photo3LocalUrl)
	{
		this.photo3LocalUrl = photo3LocalUrl;
	}

	public void setPhoto3Url(String photo3Url)
	{
		this.photo3Url = photo3Url;
	}

	public void setPhoto4LocalUrl(String photo4LocalUrl)
	{
		this.photo4LocalUrl = photo4LocalUrl;
	}

	public void setPhoto4Url(String photo4Url)
	{
		this.photo4Url = photo4Url;
	}

	/**
	 * Sets only the local URL of the indexed slot. An out-of-range index is ignored, so the remote
	 * URL and the other slots keep their values.
	 */
	public void setPhotoLocalUrl(int item, String url)
	{
		switch (item)
		{
			case 0:
				photo1LocalUrl = url;
				break;
			case 1:
				photo2LocalUrl = url;
				break;
			case 2:
				photo3LocalUrl = url;
				break;
			case 3:
				photo4LocalUrl = url;
				break;
			default:
				break;
		}
	}

	public void setPhotoType(int photoType)
	{
		this.photoType = photoType;
	}

	public void setPhotoUrl(int item, String url)
	{
		switch (item)
		{
			case 0:
				photo1Url = url;
				break;
			case 1:
				photo2Url = url;
				break;
			case 2:
				photo3Url = url;
				break;
			case 3:
				photo4Url = url;
				break;
			default:
				break;
		}
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public void setUserType(int userType)
	{
		this.userType = userType;
	}

}
