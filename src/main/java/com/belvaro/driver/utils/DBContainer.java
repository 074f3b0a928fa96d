/*
 * Keeps local database records of cargo items a user has read and phone numbers they have dialed,
 * through DBCacheFactory. The save methods stamp each row with the current time. The lookups match
 * on user id plus cargo id or number, and the first matching row is taken. cleanDbCache deletes
 * rows older than three days from both tables on a new thread, comparing those timestamps.
 */
package com.belvaro.driver.utils;

import android.content.Context;

import com.belvaro.common.database.DBCacheFactory;
import com.belvaro.common.database.sqlite.Selector;
import com.belvaro.common.database.sqlite.WhereBuilder;
import com.belvaro.common.utils.TaskManager;
import com.belvaro.driver.entity.DbCalledMobil;
import com.belvaro.driver.entity.DbCargoReadStatus;

import java.util.Calendar;

public class DBContainer
{
	/**
	 * 缓存数据的清理 将缓存3天前的已读记录和拨号记录删除。
	 */
	public static void cleanDbCache(final Context context)
	{
		TaskManager.asyncNewThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The cutoff is the current moment minus three calendar days, passed to the query
				// as a string of milliseconds.
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, -3);
				// Rows in both tables are removed by comparing their own time columns against the
				// same cutoff.
				DBCacheFactory.getInstance(context).delete(DbCargoReadStatus.class, WhereBuilder.b("readTime", "<", "" + calendar.getTimeInMillis()));
				DBCacheFactory.getInstance(context).delete(DbCalledMobil.class, WhereBuilder.b("callTime", "<", "" + calendar.getTimeInMillis()));
			}
		});
	}

	/**
	 * 根据DbCargoReadStatus表中userId和cargoId，获取已读状态的DbCargoReadStatus
	 */
	public static DbCargoReadStatus getDbCargoReadStatus(Context context, long userId, long cargoId)
	{
		// Returns null when no row matches the user and cargo.
		DbCargoReadStatus read = DBCacheFactory.getInstance(context).findFirst(
				Selector.from(DbCargoReadStatus.class).where(WhereBuilder.b("userId", "=", userId).and("cargoId", "=", "" + cargoId)));
		return read;
	}

	/**
	 * 根据DbCargoReadStatus表中userId和cargoId，判断货源是否已读
	 */
	public static boolean isCargoReaded(Context context, long userId, long cargoId)
	{
		// Any matching row counts as read regardless of its age; only cleanDbCache removes old
		// rows.
		DbCargoReadStatus read = getDbCargoReadStatus(context, userId, cargoId);
		if (read == null)
			return false;
		else
			return true;
	}

	/**
	 * 将已读状态记录到DbCargoReadStatus表中
	 */
	public static void saveDbCargoReadStatus(Context context, long userId, long cargoId)
	{
		DbCargoReadStatus read = new DbCargoReadStatus();
		read.setUserId(userId);
		read.setCargoId(cargoId);
		// readTime is the column cleanDbCache compares, so saving again restarts the three-day
		// window for this row.
		read.setReadTime(System.currentTimeMillis());
		DBCacheFactory.getInstance(context).saveOrUpdate(read);
	}

	/**
	 * 根据DbCalledMobil表中userId和mobil，获取拨号记录DbCalledMobil
	 */
	public static DbCalledMobil getDbCalledMobil(Context context, long userId, String mobil)
	{
		DbCalledMobil call = DBCacheFactory.getInstance(context).findFirst(
				Selector.from(DbCalledMobil.class).where(WhereBuilder.b("userId", "=", userId).and("mobilNo", "=", mobil)));
		return call;
	}

	/**
	 * 将拨号记录保存到DbCalledMobil表中
	 */
	public static void saveDbCalledMobil(Context context, long userId, String mobil)
	{

		DbCalledMobil call = new DbCalledMobil();
		call.setUserId(userId);
		call.setMobilNo(mobil);
		// callTime is the column cleanDbCache checks against the three-day cutoff.
		call.setCallTime(System.currentTimeMillis());
		DBCacheFactory.getInstance(context).saveOrUpdate(call);
	}

}
