/*
 * Rebuilds the local China area SQLite database from data fetched from the server. A shared
 * instance wraps a ChinaAreaDatabase. downloadAreaDbAndUpdate asks createDatabaseFile for a fresh
 * temporary database holding the ChinaArea table, and downloadAndImportData then fetches a list of
 * SQL strings and runs them against it. Only when that import reports true is the temp file copied
 * over the live database file and the open database closed, so the next open reads the new data. A
 * stored last-update time is sent with each request and is replaced, along with databaseVersion,
 * after an import succeeds.
 */
package com.belvaro.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.common.database.city.ChinaAreaDatabase;
import com.belvaro.common.entity.AreaCodeResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.api.IConfigDbService;
import com.belvaro.common.utils.JsonUtils;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.logUtils.LogUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/******************************
 * 描述：本地数据库维护
 *****************************/

public class RawDatabaseManager {
	// 数据库版本号
	public static final int databaseVersion = 7;
	/**
	 * Kept for the preference reads and writes done in the HTTP callbacks, and for building the
	 * area database.
	 */
	public Context context = null;


	/**
	 * The area database that supplies the directory and file paths and is closed after a swap; it
	 * may be null if construction yields none.
	 */
	public ChinaAreaDatabase chinaAreaDatabase = null;

	public static RawDatabaseManager instance = null;


	/**
	 * The file name looked up in the area database's directory, and also the preference name under
	 * which databaseVersion is recorded.
	 */
	public static String databaseName = "fkh_city.db";


	/**
	 * Static accessor that the anonymous listener in downloadAreaDbAndUpdate uses to reach this
	 * instance's area database.
	 */
	public static ChinaAreaDatabase getChinaAreaDatabase(RawDatabaseManager rawDatabaseManager){
		return rawDatabaseManager.chinaAreaDatabase;
	}

	public RawDatabaseManager(Context context){
		this.context = context;
		this.chinaAreaDatabase = ChinaAreaDatabase.getRawDatabaseManager(context);
	}


	public static RawDatabaseManager getRawDatabaseManager(Context context){
		// A cached instance whose area database is null is thrown away and rebuilt with the given
		// context, so a later call can recover from a failed first build.
		if(instance == null || instance.chinaAreaDatabase == null){
			instance = new RawDatabaseManager(context);
		}
		return instance;
	}



	public void downloadAreaDbAndUpdate(INetObserver netObserver, IResultListener<Void> resultListener) {
		// When there is no area database nothing runs and resultListener is never called.
		if (chinaAreaDatabase == null) {
			return;
		}
		// The temp database goes in the same directory that is later created and used for the live
		// database file.
		File tempFile = new File(chinaAreaDatabase.getDatabaseFilePath() , "area_temp.db");
		createDatabaseFile(context, netObserver, tempFile, new IResultListener<Boolean>() {
			@Override
			public void onResult(Boolean aBoolean) {
				// Only a true result triggers the swap; false or null go straight to the listener,
				// which is called with null in both cases.
				if(aBoolean!=null&&aBoolean) {
					LogUtil.i("准备更新本地数据库");
					File file = new File(getChinaAreaDatabase(RawDatabaseManager.this).getDatabaseFilePath());
					// If the directory is missing and cannot be created, the RuntimeException
					// thrown here escapes the callback before resultListener is called.
					if (!file.exists()) {
						boolean b = file.mkdirs();
						if (!b) {
							LogUtil.e("保存数据库异常,目录不存在，创建目录失败");
							throw new RuntimeException("数据库创建路径失败");
						}
					}
					File dbFile = new File(getChinaAreaDatabase(RawDatabaseManager.this).getDatabaseFile(getDatabaseName()));
					// Overwrites the file at the live path with the freshly built temp database,
					// then removes the temp copy.
					FileUtils.copyFileByChannel(tempFile, dbFile);
					tempFile.delete();
					// 关闭数据库，下次打开即使用新的数据库
					getChinaAreaDatabase(RawDatabaseManager.this).closeDatabase(getDatabaseName());
				}
				// The listener gets no value, so it cannot tell a completed swap from a failed
				// download.
				resultListener.onResult(null);
			}
		});
	}

	public static String getDatabaseName() {
		return databaseName;
	}

	/**
	 * 创建临时数据库文件并建表，然后下载数据导入
	 */
	private void createDatabaseFile(Context context, INetObserver netObserver, File tempFile, IResultListener<Boolean> resultListener) {
		if (tempFile == null) {
			resultListener.onResult(false);
			return;
		}

		try {
			// A temp file left from an earlier run is removed first, so the CREATE TABLE below
			// runs on an empty database rather than failing on an existing table.
			if (tempFile.exists()) {
				tempFile.delete();
			}

			SQLiteDatabase db = SQLiteFileTools.openDatabase(tempFile);
			// If opening the file or creating the table throws, the catch below logs the error and
			// reports false.
			db.execSQL("CREATE TABLE ChinaArea(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,code VARCHAR(20) NOT NULL,province  VARCHAR(20) NOT NULL,city      VARCHAR(20) DEFAULT (NULL),area      VARCHAR(20) DEFAULT (NULL),parent_id INT(11) NOT NULL);");
			// The open handle is handed to the HTTP observer, which closes it after the import or
			// in onCompleted.
			downloadAndImportData(context, netObserver, db, resultListener);
		} catch (Exception e) {
			LogUtil.e("保存数据库异常", e.getMessage());
			e.printStackTrace();
			ExceptionCollecter.collect(e);
			resultListener.onResult(false);
		}
	}

	private void downloadAndImportData(final Context context, INetObserver netObserver, final SQLiteDatabase db, final IResultListener<Boolean> resultListener) {
		// Without a context or database handle, no request is sent and false is reported at once.
		if (context == null || db == null) {
			resultListener.onResult(false);
			return;
		}

		HttpClient.sendRequest(netObserver, new HttpServicesHolder<IConfigDbService, AreaCodeResp>() {
			@Override
			public Observable<AreaCodeResp> getHttpObservable(IConfigDbService service) {
				// Sends the stored last-update time, or 0 when none has been saved yet.
				return service.getChinaAreaDBData(
						PrefUtils.getLongPreferences(context, "acc3784bf6b388c44620d028be8018d66e7d8074", "71491e7927d2061f4ffcb9773a722e600ecb912f", 0L));
			}
		}, new BaseHttpObserver<AreaCodeResp>() {
			@Override
			public void handleResultOkResp(AreaCodeResp resp) {
				LogUtil.i("下载数据库成功");
				LogUtil.i("下载数据库成功：" + JsonUtils.toString(resp));
				boolean saveSuccess = false;
				// Each string is run as one SQL statement, in list order. saveSuccess turns true
				// once any statement has run, so an empty or null list reports false.
				List<String> data = resp.getData();
				if (data != null) {
					LogUtil.i("准备插入数据库......");
					for (String sql : resp.getData()) {
						db.execSQL(sql);
						saveSuccess = true;
					}
					db.close();
				}
				// The listener is notified before the preferences below are written.
				resultListener.onResult(saveSuccess);

				// 保存或更新最后一次下载数据时间
				if (saveSuccess) {
					LogUtil.i("保存更新时间：" + resp.getLastUpdateTime());
					// Saves the reply's update time for the next request and records
					// databaseVersion under the database name in a second preference set.
					PrefUtils.setLongPreferences(context, "acc3784bf6b388c44620d028be8018d66e7d8074", "71491e7927d2061f4ffcb9773a722e600ecb912f", resp.getLastUpdateTime());
					PrefUtils.setIntPreferences(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", RawDatabaseManager.getDatabaseName(), databaseVersion);
				}
			}

			@Override
			public void handleResultNoDataResp(AreaCodeResp resp) {
				LogUtil.i("下载数据库失败：code: " + resp.getRescode());
				resultListener.onResult(false);
				super.handleResultNoDataResp(resp);
			}

			@Override
			public void handleResultOtherResp(AreaCodeResp resp) {
				LogUtil.i("下载数据库失败：code: " + resp.getRescode());
				resultListener.onResult(false);
				super.handleResultOtherResp(resp);
			}

			@Override
			public void onCompleted() {
				// Closes the handle when the success path did not, for example when data was null
				// or a no-data or other reply arrived.
				if (db.isOpen()) {
					db.close();
				}
				super.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				// Network or parsing failures report false before the base observer handles the
				// error.
				resultListener.onResult(false);
				super.onError(e);
			}
		});
	}
}
