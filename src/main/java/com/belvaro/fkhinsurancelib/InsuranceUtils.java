/*
 * Static helpers that turn the insurance module's string-array resources into lists of strings or
 * CodeNameEntity items, plus a fixed premium-rate lookup. Code/name entries go through
 * CodeNameEntity.getCodeName, except in getCityPort, which splits each "code|name" entry itself
 * and prefixes the name with "中国 ".
 */
package com.belvaro.fkhinsurancelib;

import android.content.Context;

import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.views.viewentity.CodeNameEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************************
 * 描       述：保险工具类
 */

public class InsuranceUtils extends GlobalConstant
{
    public static List<CodeNameEntity> getInsuranceFlag(Context context)
    {
        return CodeNameEntity.getCodeName(context, R.array.insurance_flag);
    }
    /**
     * 获取保险大类
     * @param context
     * @return
     */
    public static List<CodeNameEntity> getBigClass(Context context)
    {
        return CodeNameEntity.getCodeName(context, R.array.insurance_big_class);
    }
    /**
     * 获取货物类型001
     * @param context
     * @return
     */
    public static List<CodeNameEntity> getCargoType001(Context context)
    {
        return CodeNameEntity.getCodeName(context, R.array.insurance_cargo_type_001);
    }
    /**
     * 获取货物类型002
     * @param context
     * @return
     */
    public static List<CodeNameEntity> getCargoType002(Context context)
    {
        return CodeNameEntity.getCodeName(context, R.array.insurance_cargo_type_002);
    }
    /**
     * 获取对应货物大类的小类集合
     * @param context
     * @param index 大类下的索引
     * @return
     */
    public static List<String> getSmallClass(Context context, int index)
    {
        int resId = R.array.insurance_small_class_1;
        // Index 1 and any index outside 2 to 10, such as 0 or 11, fall back to
        // insurance_small_class_1.
        switch (index)
		{
		case 2:
			resId = R.array.insurance_small_class_2;
			break;
		case 3:
			resId = R.array.insurance_small_class_3;
			break;
		case 4:
			resId = R.array.insurance_small_class_4;
			break;
		case 5:
			resId = R.array.insurance_small_class_5;
			break;
		case 6:
			resId = R.array.insurance_small_class_6;
			break;
		case 7:
			resId = R.array.insurance_small_class_7;
			break;
		case 8:
			resId = R.array.insurance_small_class_8;
			break;
		case 9:
			resId = R.array.insurance_small_class_9;
			break;
		case 10:
			resId = R.array.insurance_small_class_10;
			break;
		default:
			break;
		}
        return getStringEntiry(context, resId);
    }

    public static List<String> getTransportType(Context context)
    {
        return getStringEntiry(context, R.array.insurance_transport_type);
    }

    public static List<String> getPacketType(Context context)
    {
        return getStringEntiry(context, R.array.insurance_packet_type);
    }
    /**
     * 获取保险费率
     * @param index
     * @return
     */
    public static float getSunRate(String index)
    {
		// Only "02" gets 0.0003; "01", any other code and null all give 0.0002, because equals is
		// called on the literal.
		if ("01".equals(index))
		{
			return 0.0002f;
		} else if ("02".equals(index))
		{
			return 0.0003f;
		} else
			return 0.0002f;
    }
    
    //获取城市
    public static Map<String, CodeNameEntity> getCityPortMap(Context context) {
    	List<CodeNameEntity> entities = CodeNameEntity.getCodeName(context, R.array.insurance_city_port);
    	Map<String, CodeNameEntity> mAreaMap = new HashMap<String, CodeNameEntity>();
		// The key is the name before prefixing, so looking up a plain city name returns an entity
		// whose name now reads "中国 <name>"; if a name repeats, the later entity wins.
		for (CodeNameEntity codeNameEntity : entities ) {
			//以名称为键存储到map中，方便获取代码
			String name = codeNameEntity.getName();
			codeNameEntity.setName("中国 "+name);
			mAreaMap.put(name, codeNameEntity);
		}
        return mAreaMap;
    }
    
    //获取城市列表
    public static List<CodeNameEntity> getCityPort(Context context) {
    	String[] areaList = context.getResources().getStringArray(R.array.insurance_city_port);
		List<CodeNameEntity> areaEntityList = new ArrayList<CodeNameEntity>();
		for (String string : areaList) {
			if(string == null){
				continue;
			}
			// Entries that do not split into exactly two parts, such as "A|B|C" or one with no
			// bar, are skipped.
			String[] detail = string.split("\\|"); //区域代码|区域名称
			if(detail == null || detail.length != 2){
				continue;
			}
			areaEntityList.add(new CodeNameEntity(detail[0], "中国 "+detail[1]));
		}
        return areaEntityList;
    }

	public static List<String> getStringEntiry(Context context, int resId)
	{
		// Arrays.asList returns a fixed-size list backed by the resource array, so callers cannot
		// add or remove items.
		return Arrays.asList(context.getResources().getStringArray(resId));
	}
}
