package com.belvaro.common.log.utils;

/**
 * 与 com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils 相同：按文件名读写 SharedPreferences。
 */
public class SharePrefsFileUtils extends com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils {
}
