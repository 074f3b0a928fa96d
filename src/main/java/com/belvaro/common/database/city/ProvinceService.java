/*
 * Lists one level of the ChinaArea hierarchy at a time. Provinces are rows with parent_id 0;
 * cities and districts are rows whose parent_id is the chosen province or city id. Each public
 * method calls query with a fixed column name. query opens the database through ChinaAreaDatabase
 * on every call and relies on its cached handle.
 */
package com.belvaro.common.database.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.common.database.RawDatabaseManager;

import com.belvaro.runtime.context.ContextEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取省、市、区县列表。每个方法返回的 Map 中：键 0 为 名称→id 的 Map&lt;String, Long&gt;，
 * 键 1 为按编码排序的名称列表 List&lt;String&gt;。
 */
public class ProvinceService {

    private static ProvinceService instance;

    public static synchronized ProvinceService getInstance() {
        if (instance == null) {
            instance = new ProvinceService();
        }
        return instance;
    }

    public Map<Integer, Object> getProvinceInfo() {
        return query("province", 0);
    }

    public Map<Integer, Object> getCityInfoByProvinceId(long provinceId) {
        return query("city", provinceId);
    }

    public Map<Integer, Object> getCountyInfoByCityId(long cityId) {
        return query("area", cityId);
    }

    private Map<Integer, Object> query(String nameColumn, long parentId) {
        Map<String, Long> idByName = new LinkedHashMap<String, Long>();
        List<String> names = new ArrayList<String>();
        SQLiteDatabase db = ChinaAreaDatabase.getRawDatabaseManager(ContextEngine.mApplication)
                .openDatabase(RawDatabaseManager.getDatabaseName());
        // The column name is spliced into the SQL, so only the three fixed names may be passed.
        // The parent id is bound as an argument.
        Cursor cursor = db.rawQuery("SELECT id, " + nameColumn + " FROM ChinaArea WHERE parent_id = ? AND "
                + nameColumn + " IS NOT NULL ORDER BY code", new String[]{String.valueOf(parentId)});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // A name seen twice keeps the id of its lowest-code row, so the map and the list
                // stay the same length.
                if (!idByName.containsKey(name)) {
                    idByName.put(name, cursor.getLong(0));
                    names.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        Map<Integer, Object> result = new HashMap<Integer, Object>();
        result.put(0, idByName);
        result.put(1, names);
        return result;
    }
}
