/*
 * Stores ad slots and their ads in SharedPreferences, each slot under two keys made of a prefix
 * plus the slot id: one for the AdLocation timing record and one for the JSON list of ads.
 * saveDownloadAd downloads images before replacing the stored list, checkAdByAdlId prunes expired
 * ads, and loadAdByAdlId and getOneAd read back what is valid now. Images are cached in an "ad"
 * folder under the app cache directory.
 */
package com.belvaro.common.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.network.FileDownloader;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.runtime.context.ContextEngine;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告位与广告的本地保存：广告位的更新时间、展示时长和广告列表存在配置文件 "fkh_ad" 中，
 * 广告图片下载到缓存目录 ad/ 下。
 */
public class AdUtils {

    public static final String PREFS_NAME = "fkh_ad";
    /**
     * Each prefix is joined with the slot id, so every slot gets its own pair of keys.
     */
    private static final String KEY_LOCATION = "location_";
    private static final String KEY_ADS = "ads_";

    private static SharedPreferences prefs() {
        return PrefUtils.getSharedPreferences(null, PREFS_NAME);
    }

    public static void saveAdLocation(String adlId, long lastUpdate, int timeLimit) {
        SharedPreferences sp = prefs();
        // Does nothing without preferences or an id; the ads list key is left untouched.
        if (sp == null || adlId == null) {
            return;
        }
        AdLocation location = new AdLocation();
        location.id = adlId;
        location.lastUpdate = lastUpdate;
        location.timeLimit = timeLimit;
        sp.edit().putString(KEY_LOCATION + adlId, RetrofitHelper.toJson(location)).apply();
    }

    /**
     * 没有保存过时返回 null。
     */
    public static AdLocation getAdLocationTime(String adlId) {
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(KEY_LOCATION + adlId, null);
        if (json == null) {
            return null;
        }
        try {
            // A stored string that fails to parse is reported and treated as absent.
            return RetrofitHelper.fromJson(json, AdLocation.class);
        } catch (Exception e) {
            ExceptionCollecter.collect(e);
            return null;
        }
    }

    /**
     * 保存广告位的广告并下载图片（需在后台线程调用）。ads 为 null 时保留原来的广告（服务端无更新）。
     */
    public static void saveDownloadAd(String adlId, List<AdEntity> ads) {
        if (ads == null || adlId == null) {
            return;
        }
        File dir = getImageDir();
        for (AdEntity ad : ads) {
            if (ad == null || ad.imageUrl == null || dir == null) {
                continue;
            }
            // The file name is the hex hash of the image URL, for example hashCode 255 gives
            // "ff.img", so the same URL maps to the same file.
            File file = new File(dir, Integer.toHexString(ad.imageUrl.hashCode()) + ".img");
            try {
                // An existing file is reused, so an image URL is downloaded at most once while its
                // file remains.
                if (!file.exists()) {
                    FileDownloader.downloadFile(ad.imageUrl, file);
                }
                // Set only when no exception occurs; an ad whose download throws is still saved
                // with whatever localPath it came with.
                ad.localPath = file.getAbsolutePath();
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
            }
        }
        // Replaces the whole stored list, even when the image folder is unavailable.
        saveAds(adlId, ads);
    }

    /**
     * 去掉在 timestamp（服务端时间，0 时用本机时间）已过期的广告。
     */
    public static void checkAdByAdlId(String adlId, long timestamp) {
        long now = timestamp > 0 ? timestamp : System.currentTimeMillis();
        List<AdEntity> ads = loadStoredAds(adlId);
        List<AdEntity> valid = new ArrayList<AdEntity>();
        for (AdEntity ad : ads) {
            // Only the end time is checked here, so ads that have not started yet are kept.
            if (ad.endTime <= 0 || now <= ad.endTime) {
                valid.add(ad);
            }
        }
        // Writes only when something was removed.
        if (valid.size() != ads.size()) {
            saveAds(adlId, valid);
        }
    }

    /**
     * 广告位当前可展示的广告，没有时返回空列表。
     */
    public static List<AdEntity> loadAdByAdlId(String adlId) {
        List<AdEntity> result = new ArrayList<AdEntity>();
        // Uses the device clock and both ends of the time window, unlike checkAdByAdlId.
        long now = System.currentTimeMillis();
        for (AdEntity ad : loadStoredAds(adlId)) {
            if (ad.isValidAt(now)) {
                result.add(ad);
            }
        }
        return result;
    }

    /**
     * 第一条图片已下载的广告，没有时返回 null。
     */
    public static AdEntity getOneAd(String adlId) {
        for (AdEntity ad : loadAdByAdlId(adlId)) {
            // The stored order decides which ad wins; an ad whose image file has been removed is
            // skipped.
            if (ad.localPath != null && new File(ad.localPath).exists()) {
                return ad;
            }
        }
        return null;
    }

    private static List<AdEntity> loadStoredAds(String adlId) {
        List<AdEntity> result = new ArrayList<AdEntity>();
        SharedPreferences sp = prefs();
        String json = sp == null ? null : sp.getString(KEY_ADS + adlId, null);
        if (json == null) {
            return result;
        }
        try {
            List<AdEntity> ads = RetrofitHelper.getGsonInstance().fromJson(json, new TypeToken<List<AdEntity>>() {
            }.getType());
            if (ads != null) {
                for (AdEntity ad : ads) {
                    // Null entries in the stored array are dropped so callers can read fields
                    // without null checks.
                    if (ad != null) {
                        result.add(ad);
                    }
                }
            }
        } catch (Exception e) {
            // Corrupt JSON yields an empty list after being reported.
            ExceptionCollecter.collect(e);
        }
        return result;
    }

    private static void saveAds(String adlId, List<AdEntity> ads) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_ADS + adlId, RetrofitHelper.toJson(ads)).apply();
        }
    }

    private static File getImageDir() {
        Context context = ContextEngine.mApplication;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ad");
        // Returns null when there is no application context or the folder cannot be made;
        // saveDownloadAd then skips every download.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
