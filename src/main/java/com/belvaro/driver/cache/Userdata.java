/*
 * Stores the logged-in user as Gson JSON in a private SharedPreferences file. Every method reaches
 * that file through the application instance, and does nothing or returns null when the instance
 * is not available yet.
 */
package com.belvaro.driver.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.google.gson.Gson;

/**
 * 登录用户的本地缓存：登录成功后保存，应用重启后仍可读取，退出登录时清除
 */
public class Userdata {

	private static final String PREFS_FILE = "com.belvaro.driver_userdata";
	private static final String KEY_USER = "login_user";

	public static synchronized void saveUser(LoginResp resp) {
		SharedPreferences prefs = getPrefs();
		if (prefs != null) {
			// A null resp writes null, which SharedPreferences treats as removing the key. commit
			// writes synchronously.
			prefs.edit().putString(KEY_USER, resp == null ? null : new Gson().toJson(resp)).commit();
		}
	}

	public static synchronized LoginResp getUser() {
		SharedPreferences prefs = getPrefs();
		String json = prefs == null ? null : prefs.getString(KEY_USER, null);
		if (json == null) {
			return null;
		}
		// Stored JSON that no longer parses into LoginResp yields null, the same as when no user
		// is saved.
		try {
			return new Gson().fromJson(json, LoginResp.class);
		} catch (Exception e) {
			return null;
		}
	}

	public static synchronized void cleanUserData() {
		SharedPreferences prefs = getPrefs();
		if (prefs != null) {
			prefs.edit().remove(KEY_USER).commit();
		}
	}

	private static SharedPreferences getPrefs() {
		FkhApplication app = FkhApplication.getInstance();
		return app == null ? null : app.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}
}
