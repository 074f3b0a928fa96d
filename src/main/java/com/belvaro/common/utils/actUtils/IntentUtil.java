/*
 * Reads extras from an Intent with defaults for null input, moves values into Bundles and passes
 * results between activities.
 */
package com.belvaro.common.utils.actUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Intent 参数的读取和传递
 */
public class IntentUtil {

    /**
     * Intent 带来的参数；没有时给一个空 Bundle，方便继续往下传
     */
    public static Bundle getAttachBundle(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        // A copy is returned, so adding to it leaves the Intent's own extras unchanged; a null
        // Intent or no extras gives an empty Bundle.
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public static Serializable getSerializable(Intent intent, String key) {
        return intent == null ? null : intent.getSerializableExtra(key);
    }

    public static String getString(Intent intent, String key, String defaultValue) {
        String value = intent == null ? null : intent.getStringExtra(key);
        // defaultValue is used when the Intent is null, the key is missing or the key holds a
        // non-string value.
        return value == null ? defaultValue : value;
    }

    public static void moveAttributeBoolean(Intent intent, Bundle bundle, String key) {
        // The key is copied only when present, so an absent flag stays absent instead of becoming
        // false; bundle must not be null.
        if (intent != null && intent.hasExtra(key)) {
            bundle.putBoolean(key, intent.getBooleanExtra(key, false));
        }
    }

    public static void openUrlForResult(Activity activity, int requestCode, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The result arrives later in onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 下一页返回成功时，把结果原样交给上一页并关闭本页
     */
    public static void returnWithResultWhenMatchOk(Activity activity, int resultCode, Intent data) {
        // Any other result code leaves this activity open and unchanged.
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
