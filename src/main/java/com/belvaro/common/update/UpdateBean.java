package com.belvaro.common.update;

import java.io.Serializable;

/**
 * 一次升级：版本号、说明、下载地址、安装包 MD5，以及是否已下载完成。
 */
public class UpdateBean implements Serializable {

    public int appVersion;
    public String content;
    public String url;
    public boolean succeedFlag;
    public String fileSHA;

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSucceedFlag() {
        return succeedFlag;
    }

    public void setSucceedFlag(boolean succeedFlag) {
        this.succeedFlag = succeedFlag;
    }

    public String getFileSHA() {
        return fileSHA;
    }

    public void setFileSHA(String fileSHA) {
        this.fileSHA = fileSHA;
    }
}
