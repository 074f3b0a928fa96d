/*
 * Turns JSON response text into coupon and merchant entity objects. The top-level get* methods
 * parse a response envelope, hand the nested "coupon", "merchant" or "cuopons" text to the parse*
 * methods, and then copy rescode and message onto the result. The parse* methods read each field
 * through typed getters that turn a missing or unreadable value into 0, false or an empty string,
 * so an absent field rarely fails a parse. Null comes back when the text is not valid JSON or a
 * required nested key or array is absent. All methods are static and keep no state.
 */
package com.belvaro.fkhcoupon.builder;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.fkhcoupon.entity.AvaliableCoupons;
import com.belvaro.fkhcoupon.entity.CouponDetail;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.entity.MerchantCoupon;
import com.belvaro.fkhcoupon.entity.UserCoupon;
import com.belvaro.fkhcoupon.entity.UserCoupons;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityBuilder
{

	/**
	 * Returns null for empty text or text that is not a JSON object. Otherwise every field is set,
	 * with missing ones left as 0 or an empty string.
	 */
	public static UserCoupon parseUserCoupon(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		UserCoupon coupon = null;
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			coupon = new UserCoupon();
			
			coupon.setId(getLong(jsonObject, "id"));
			coupon.setFkhUserId(getLong( jsonObject, "fkhUserId"));
			coupon.setFkhUserName(getStringOrEmpty( jsonObject, "fkhUserName"));
			coupon.setFkhUserMobileNo(getStringOrEmpty( jsonObject, "fkhUserMobileNo"));
			coupon.setMerchantId(getLong( jsonObject, "merchantId"));
			coupon.setMerchantName(getStringOrEmpty( jsonObject, "merchantName"));
			coupon.setCouponId(getLong( jsonObject, "couponId"));
			coupon.setCouponUuid(getStringOrEmpty( jsonObject, "couponUuid"));
			coupon.setCouponName(getStringOrEmpty( jsonObject, "couponName"));
			coupon.setCouponType(getInt( jsonObject, "couponType"));
			coupon.setCouponStatus(getInt( jsonObject, "couponStatus"));
			coupon.setCouponStartTime(getLong( jsonObject, "couponStartTime"));
			coupon.setCouponEndTime(getLong( jsonObject, "couponEndTime"));
			coupon.setCreateTime(getLong( jsonObject, "createTime"));
			coupon.setLastUpdateTime(getLong( jsonObject, "lastUpdateTime"));
			
		} catch (JSONException e)
		{
			coupon = null;
		}
		return coupon;
	}
	
	
	public static AvaliableCoupons parseAvaliableCoupons(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		
		AvaliableCoupons coupons = null;
		
		try
		{
			JSONObject _myJObj = new JSONObject(object);
			coupons = new AvaliableCoupons();
			List<MerchantCoupon> couponList = new ArrayList<MerchantCoupon>();
			// The list is attached before it is filled, so the items added in the loop end up in
			// the result.
			coupons.setCuopons(couponList);
			// A missing "cuopons" key gives an empty string, which JSONArray rejects with a
			// JSONException, so the whole result becomes null rather than an empty list.
			String _item = getStringOrEmpty(_myJObj, "cuopons");
			JSONArray itemArray = new JSONArray(_item);
			for (int i = 0; i < itemArray.length(); i++)
			{
				
				// An element that cannot be parsed becomes a null entry in the list instead of
				// stopping the loop.
				MerchantCoupon _MyPayHistoryBean = parseMerchantCoupon(itemArray
						.getString(i));
				couponList.add(_MyPayHistoryBean);
			}
			coupons.setPageinfo(getPageInfo(getStringOrEmpty(_myJObj,
					"pageinfo")));
			
			
		} catch (JSONException e)
		{
			coupons = null;
		}
		
		return coupons;
		
	}
	
	public static Merchant parseMerchant(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		
		Merchant merchant = null;
		
		
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			merchant = new Merchant();
			merchant.setId(getLong(jsonObject, "id"));
			merchant.setUserId(getLong( jsonObject, "userId"));
			merchant.setOpenId(getStringOrEmpty( jsonObject, "openId"));
			merchant.setMerchantMobileNo(getStringOrEmpty( jsonObject, "merchantMobileNo"));
			merchant.setMerchantName(getStringOrEmpty( jsonObject, "merchantName"));
			merchant.setMerchantCantacts(getStringOrEmpty( jsonObject, "merchantCantacts"));
			merchant.setMerchantAddress(getStringOrEmpty( jsonObject, "merchantAddress"));
			merchant.setMerchantGroup(getInt( jsonObject, "merchantGroup"));
			merchant.setMerchantPicture(getStringOrEmpty( jsonObject, "merchantPicture"));
			// Location and remarks are not read from the JSON; on a parsed merchant they are
			// always null.
			merchant.setMerchantLocation(null);
			merchant.setBusinessScope(getStringOrEmpty( jsonObject, "businessScope"));
			merchant.setRemarks(null);
			merchant.setAccountStatus(getInt( jsonObject, "accountStatus"));
			merchant.setCreateTime(getLong( jsonObject, "createTime"));
			merchant.setLastLoginTime(getLong( jsonObject, "lastLoginTime"));
			merchant.setLastUpdateTime(getLong( jsonObject, "lastUpdateTime"));
			
		} catch (JSONException e)
		{
			merchant = null;
		}
		return merchant;
		
	}
	

	
	/**
	 * Wraps fillMerchantCoupon and turns its false result into null, so callers get either a
	 * filled coupon or nothing.
	 */
	public static MerchantCoupon parseMerchantCoupon(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		MerchantCoupon merchantCoupon = new MerchantCoupon();
		boolean res = fillMerchantCoupon(object, merchantCoupon);
		if (res)
		{
			
			return merchantCoupon;
		} else
		{
			return null;
		}
		
	}
	
	/**
	 * Fills the caller's object in place and reports success. On invalid JSON the constructor
	 * throws before any setter runs, so the target is left untouched.
	 */
	public static boolean fillMerchantCoupon(String object, MerchantCoupon merchantCoupon)
	{
		if (StringUtils.isEmpty(object))
		{
			return false;
		}
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			merchantCoupon.setId(getLong(jsonObject, "id"));
			merchantCoupon.setMerchantId(getLong( jsonObject, "merchantId"));
			merchantCoupon.setMerchantName(getStringOrEmpty( jsonObject, "merchantName"));
			merchantCoupon.setMerchantGroup(getInt( jsonObject, "merchantGroup"));
			merchantCoupon.setCouponName(getStringOrEmpty( jsonObject, "couponName"));
			merchantCoupon.setCouponDescription(getStringOrEmpty( jsonObject, "couponDescription"));
			merchantCoupon.setCouponRule(getStringOrEmpty( jsonObject, "couponRule"));
			merchantCoupon.setCouponUser(getInt( jsonObject, "couponUser"));
			merchantCoupon.setCouponType(getInt( jsonObject, "couponType"));
			merchantCoupon.setCouponStartTime(getLong( jsonObject, "couponStartTime"));
			merchantCoupon.setCouponEndTime(getLong( jsonObject, "couponEndTime"));
			merchantCoupon.setCouponCount(getInt( jsonObject, "couponCount"));
			// couponBalance goes through getFloat, which parses the value's string form rather
			// than asking JSONObject for a number.
			merchantCoupon.setCouponBalance(getFloat( jsonObject, "couponBalance"));
			merchantCoupon.setCouponStatus(getInt( jsonObject, "couponStatus"));
			merchantCoupon.setCreateTime(getLong( jsonObject, "createTime"));
			merchantCoupon.setLastUpdateTime(getLong( jsonObject, "lastUpdateTime"));
			return true;
			
		} catch (JSONException e)
		{
			return false;
		}
		
	}
	
	
	/**
	 * Delegates to JSONUtil. The text passed in is empty when the response has no "pageinfo" key.
	 */
	public static PageInfo getPageInfo(String json)
	{
		return JSONUtil.getTemplateResult(json, PageInfo.class);
	}
	
	
	/**
	 * The typed getters below share one pattern: they ask the matching *OrNull method and
	 * substitute a default (0, 0L or false) when it returns null. For example, {"couponCount":5}
	 * gives 5 and {} gives 0, so a caller cannot tell a stored zero from an absent field.
	 */
	public static double getDouble( JSONObject obj, String key)
	{
		Double _rs = getDoubleOrNull( obj, key);
		if (_rs == null)
		{
			return 0;
		} else
		{
			return _rs.doubleValue();
		}
	}
	
	public static boolean getBoolean( JSONObject obj, String key)
	{
		Boolean _rs = getBooleanOrNull( obj, key);
		if (_rs == null)
		{
			return false;
		} else
		{
			return _rs.booleanValue();
		}
	}

	
	public static float getFloat( JSONObject obj, String key)
	{
		Float _rs = getFloatOrNull( obj, key);
		if (_rs == null)
		{
			return 0;
		} else
		{
			return _rs.floatValue();
		}
	}
	
	public static long getLong( JSONObject obj, String key)
	{
		Long _rs = getLongOrNull( obj, key);
		if (_rs == null)
		{
			return 0L;
		} else
		{
			return _rs.longValue();
		}
	}
	
	public static int getInt( JSONObject obj, String key)
	{
		Integer _rs = getIntegerOrNull( obj, key);
		if (_rs == null)
		{
			return 0;
		} else
		{
			return _rs.intValue();
		}
	}
	
	// The value is read as a millisecond timestamp
	public static Date getDate( JSONObject obj, String key)
	{
        // A missing or non-numeric value leaves date null. Unlike the typed getters above, this
        // one returns null rather than a default.
        Long timeStamp=null;
        Date date = null ;
		try {
            timeStamp=obj.getLong(key);
            date = new Date(timeStamp);
		} catch (JSONException e) {

		}
		return date;
	}

	// A missing value or a JSON null reads as an empty string
	public static String getStringOrEmpty( JSONObject obj, String key)
	{
		// Because the texts "null" and "NULL" are treated as absent, a real value spelled that way
		// also comes back empty.
		String str = "";
		try
		{
			str = obj.getString(key);
			if (str == null || "null".equals(str) || "NULL".equals(str))
			{
				str = "";
			}
			return str;
		} catch (JSONException e)
		{
			str = "";
			return str;
		}
	}
	
	/**
	 * Returns null when the input is null or not a JSON array; otherwise it converts the list
	 * built by parseStringList.
	 */
	public static String[] parseStringArray(String json)
	{
		String[] rs = null;
		if (json == null)
		{
			return null;
		}
		List<String> _items = parseStringList(json);
		if (_items != null)
		{
			rs = _items.toArray(new String[1]);
			return rs;
		} else
		{
			return null;
		}
	}
	
	/**
	 * A JSONException from any element, not just from the array text, discards the whole list and
	 * returns null.
	 */
	public static List<String> parseStringList(String json)
	{
		
		List<String> rs = null;
		if (json == null)
		{
			return null;
		}
		try
		{
			JSONArray obj = new JSONArray(json);
			rs = new ArrayList<String>();
			for (int i = 0; i < obj.length(); i++)
			{
				String item = obj.getString(i);
				if (item != null)
				{
					rs.add(item);
				}
			}
		} catch (JSONException e)
		{
			rs = null;
		}
		
		return rs;
	}
	
	
	
	public static Boolean getBooleanOrNull( JSONObject obj, String key)
	{
		Boolean rs = null;
		try
		{
			rs = obj.getBoolean(key);
		} catch (JSONException e)
		{
			rs = null;
		}
		return rs;
	}
	
	/**
	 * Unlike its siblings, this catches every Exception, not only JSONException.
	 */
	public static Double getDoubleOrNull( JSONObject obj, String key)
	{
		Double rs = null;
		try
		{
			rs = obj.getDouble(key);
		} catch (Exception e)
		{
			rs = null;
		}
		return rs;
	}
	
	/**
	 * Reads the value as text and parses it with DigitUtil. Any exception, including one from a
	 * missing key, gives null.
	 */
	public static Float getFloatOrNull( JSONObject obj, String key)
	{
		Float rs = null;
		try
		{
			rs = DigitUtil.orgParseFloat(obj.getString(key));
		} catch (Exception e)
		{
			rs = null;
		}
		return rs;
	}
	
	public static Long getLongOrNull( JSONObject obj, String key)
	{
		Long rs = null;
		try
		{
			rs = obj.getLong(key);
		} catch (JSONException e)
		{
			rs = null;
		}
		return rs;
	}
	
	public static Integer getIntegerOrNull( JSONObject obj, String key)
	{
		Integer rs = null;
		try
		{
			rs = obj.getInt(key);
		} catch (JSONException e)
		{
			rs = null;
		}
		return rs;
	}



	/**
	 * Expects an envelope with a "merchant" object plus rescode and message. A missing "merchant"
	 * key throws and returns null, and rescode and message are set only once the merchant has
	 * parsed.
	 */
	public static Merchant getMerchant(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		Merchant merchant = null;
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			merchant = parseMerchant(jsonObject.getString("merchant"));
			if (merchant == null)
			{
				return null;
			}
			merchant.setRescode(getInt( jsonObject, "rescode"));
			merchant.setMessage(getStringOrEmpty( jsonObject, "message"));
		} catch (JSONException e)
		{
			merchant=null;
		}
		return merchant;
	}


	/**
	 * The boolean from fillMerchantCoupon is not checked. When the nested coupon text is not valid
	 * JSON, this still returns a coupon carrying only rescode and message, with the other fields
	 * at their defaults.
	 */
	public static MerchantCoupon getMerchantCoupon(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		MerchantCoupon merchantCoupon=null;
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			merchantCoupon = new MerchantCoupon();
			fillMerchantCoupon(jsonObject.getString("coupon"), merchantCoupon);
			merchantCoupon.setRescode(getInt( jsonObject, "rescode"));
			merchantCoupon.setMessage(getStringOrEmpty( jsonObject, "message"));
		} catch (JSONException e)
		{
			merchantCoupon=null;
		}
		return merchantCoupon;
	}

	
	/**
	 * The array is parsed before the container is created, so a missing or invalid "cuopons" value
	 * returns null without building anything. Entries that fail to parse are added as null.
	 */
	public static UserCoupons getUserCoupons(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		UserCoupons coupons = null;
		try
		{
			JSONObject _myJObj = new JSONObject(object);
			
			List<UserCoupon> couponList;
			String _item = getStringOrEmpty(_myJObj, "cuopons");
			JSONArray itemArray = new JSONArray(_item);
			PageInfo pageInfo;
			String scanCodeUrl;
			
			coupons = new UserCoupons();
			// An absent scanCodeUrl becomes an empty string, not null.
			scanCodeUrl=getStringOrEmpty(_myJObj,"scanCodeUrl");
			coupons.setScanCodeUrl(scanCodeUrl);
			couponList = new ArrayList<UserCoupon>();
			coupons.setCuopons(couponList);
			for (int i = 0; i < itemArray.length(); i++)
			{
				
				UserCoupon _MyPayHistoryBean = parseUserCoupon(itemArray
						.getString(i));
				couponList.add(_MyPayHistoryBean);
			}
			pageInfo= getPageInfo(getStringOrEmpty(_myJObj,
					"pageinfo"));
			coupons.setPageinfo(pageInfo);
			
		} catch (JSONException e)
		{
			coupons=null;
		}
		return coupons;
	}
	
	public static UserCoupon getUserCoupon(String object)
	{
		
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		UserCoupon coupon = null;
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			// This uses getStringOrEmpty rather than getString, so a missing "coupon" key reaches
			// parseUserCoupon as empty text and returns null instead of throwing.
			String _item = getStringOrEmpty(jsonObject, "coupon");
			coupon = parseUserCoupon(_item);
			if (coupon == null)
			{
				return null;
			}
			coupon.setRescode(getInt( jsonObject, "rescode"));
			coupon.setMessage(getStringOrEmpty( jsonObject, "message"));
		} catch (JSONException e)
		{
			coupon=null;
		}
		return coupon;
	}



	/**
	 * Parses the same text twice: once through parseAvaliableCoupons for the list and page info,
	 * then again to read rescode and message. The second parse cannot fail once the first has
	 * succeeded on the same text.
	 */
	public static AvaliableCoupons getAvaliableCoupons(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		AvaliableCoupons coupons=null;
		try
		{
			coupons = parseAvaliableCoupons(object);
			if (coupons == null)
			{
				return null;
			}
			JSONObject jsonObject = new JSONObject(object);
			coupons.setRescode(getInt( jsonObject, "rescode"));
			coupons.setMessage(getStringOrEmpty( jsonObject, "message"));
		} catch (JSONException e)
		{
			coupons=null;
		}
		return coupons;
	}


	/**
	 * Requires both the "coupon" and "merchant" keys, since getString throws when either is
	 * absent. If a nested value is present but unparseable, that part is null while the detail
	 * itself is still returned.
	 */
	public static CouponDetail getCouponDetail(String object)
	{
		if (StringUtils.isEmpty(object))
		{
			return null;
		}
		CouponDetail couponDetail=null;
		try
		{
			JSONObject jsonObject = new JSONObject(object);
			couponDetail = new CouponDetail();
			couponDetail.setMerchantCoupon(parseMerchantCoupon(jsonObject.getString("coupon")));
			couponDetail.setMerchant(parseMerchant(jsonObject.getString("merchant")));
			couponDetail.setRescode(getInt(jsonObject, "rescode"));
			couponDetail.setMessage(getStringOrEmpty(jsonObject, "message"));
		} catch (JSONException e)
		{
			couponDetail=null;
		}
		return couponDetail;
	}
	
}
