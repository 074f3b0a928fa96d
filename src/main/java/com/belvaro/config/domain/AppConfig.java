/*
 * Gson maps the configKey and configValue JSON fields onto the public fields, and the getters
 * return them unchanged.
 */
package com.belvaro.config.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 服务端配置项。
 */
public class AppConfig implements Serializable {

    @SerializedName("configKey")
    public String configKey;

    @SerializedName("configValue")
    public String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
