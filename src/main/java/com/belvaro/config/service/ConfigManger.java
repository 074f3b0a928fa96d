/*
 * Keeps configuration items in process-wide static state. One part is a list that setEntitys
 * replaces wholesale; the other is a ConcurrentHashMap keyed by configKey, which
 * setAppConfigHashMap fills through putAppConfig. The two are filled separately, so a caller must
 * feed both to keep them in step.
 */
package com.belvaro.config.service;

import com.belvaro.config.domain.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务端配置项的内存缓存：整批配置的列表，以及按 configKey 的查找表。
 */
public class ConfigManger {

    /**
     * getEntitys returns this list itself, so changes made through one caller are seen by every
     * other caller.
     */
    private static List<AppConfig> entitys = new ArrayList<AppConfig>();
    private static final ConcurrentHashMap<String, AppConfig> appConfigHashMap = new ConcurrentHashMap<String, AppConfig>();

    public static AppConfig getAppConfig(String configKey) {
        return configKey == null ? null : appConfigHashMap.get(configKey);
    }

    /**
     * appConfig 为 null 时不保存。
     */
    public static void putAppConfig(String configKey, AppConfig appConfig) {
        // ConcurrentHashMap rejects null keys and values, so both are checked here instead of
        // letting put throw.
        if (configKey != null && appConfig != null) {
            appConfigHashMap.put(configKey, appConfig);
        }
    }

    public static List<AppConfig> getEntitys() {
        return entitys;
    }

    public static void setEntitys(List<AppConfig> appConfigs) {
        entitys = appConfigs == null ? new ArrayList<AppConfig>() : new ArrayList<AppConfig>(appConfigs);
    }

    /**
     * 把列表中的配置项按 configKey 加入查找表（已有的同名项被替换）。
     */
    public static void setAppConfigHashMap(List<AppConfig> appConfigs) {
        if (appConfigs == null) {
            return;
        }
        for (AppConfig appConfig : appConfigs) {
            if (appConfig != null) {
                putAppConfig(appConfig.getConfigKey(), appConfig);
            }
        }
    }
}
