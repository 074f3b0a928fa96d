/*
 * Stores and reads LocationEntity rows through the database obtained from DBCacheFactory. Each
 * method does nothing, or returns null, when that database is null. genLocationEntity only builds
 * an entity, and saveLocation is what writes it.
 */
package com.belvaro.driver.updateLocation.jt808;

import android.content.Context;

import com.belvaro.common.database.DBCacheFactory;
import com.belvaro.common.database.FunnyDB;
import com.belvaro.common.database.sqlite.Selector;
import com.belvaro.common.database.sqlite.WhereBuilder;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.jtt808.LocationType;

import java.util.List;

/**
 * 地图定位数据存储
 *
 */

public class LocationModel {
	/**
	 * Static holder filled by getLocationModel; JT808Service calls the constructor directly, so
	 * its model is a separate instance from this one.
	 */
	public static LocationModel locationModel;
	public static LocationModel getLocationModel(Context context) {
		if(locationModel==null){
			locationModel= new LocationModel(context);
		}
		return locationModel;
	}
	public FunnyDB database;

	public LocationModel(Context context) {
		database=DBCacheFactory.getInstance(context);
	}

	/**
	 * 根据用户Id删除所有位置信息
	 * @param driverId
	 */
	public void deleteByDriverId(long driverId){
		if(database!=null){
			database.delete(LocationEntity.class, WhereBuilder.b("driver_id", "=", driverId));

		}
	}


	/**
	 * 查询该司机的第一条位置信息，出错时返回null
	 * @param driverId
	 * @return
	 */
	public LocationEntity findFirstByDriverId(long driverId){
		// Any exception from the query is swallowed and returned as null, while findAllByDriverId
		// below lets exceptions propagate.
		try{
			if(database!=null){
				return database.findFirst(Selector.from(LocationEntity.class).where("driver_id", "=", driverId));
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 查询该司机的所有位置信息
	 * @param driverId
	 * @return
	 */
	public List<LocationEntity> findAllByDriverId(long driverId){
		if(database!=null){
			return database.findAll(Selector.from(LocationEntity.class).where("driver_id", "=", driverId));
		}
		return null;
	}

	public LocationEntity genLocationEntity(LocationHolder locationHolder, LocationType locationType, long driverId, long time){
		// Non-positive ids are refused: a driverId of 0 or -5 returns null before locationHolder
		// is read.
		if(driverId<=0){
			return null;
		}
		if(locationType==null){
			locationType=LocationType.NORMAL;
		}
		LocationEntity locationEntity= new LocationEntity();
		locationEntity.setType(locationType.getCode());
		locationEntity.setLatitude(locationHolder.getLatitude());
		locationEntity.setLongitude(locationHolder.getLongitude());
		locationEntity.setLastUpdateTime(time);
		locationEntity.setDriverId(driverId);
		return locationEntity;
	}

	/**
	 * 保存或更新位置信息
	 * @param locationEntity
	 */
	public void saveLocation(LocationEntity locationEntity){
		// A null entity is ignored; the two log lines are written only if saveOrUpdate returns
		// without throwing.
		if(database!=null&&locationEntity!=null){
			database.saveOrUpdate(locationEntity);
			LogUtil.d("保存成功");
			LoggerCapture.saveLocation("LocationModel saveLocation 保存成功");
		}
	}


	public void deleteEntity(LocationEntity locationEntity){
		if(database!=null){
			database.delete(locationEntity);
		}
	}
}
