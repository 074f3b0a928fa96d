/*
 * Builds a payment result from either a semicolon-separated key={value} string or a key-value map,
 * filling resultStatus, result and memo. decodeResult must be called afterwards to turn the result
 * JSON into detail; until then detail is null. toString writes the three fields back in the string
 * layout.
 */
package com.belvaro.paylib.paylogic;

import android.text.TextUtils;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.paylib.entity.AlipayPayResultDetail;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 支付结果回调类
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public AlipayPayResultDetail detail;

    /**
     * Set only by the map constructor, which keeps the caller's map reference; the string
     * constructor leaves it null.
     */
    public Map<String, String> rawResult;

    /**************************** 构造方法 ****************************/
    public PayResult(String rawResult) {

        // An empty or null string leaves every field null.
        if (TextUtils.isEmpty(rawResult))
            return;

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // The check includes "={" because "resultStatus" also starts with "result"; without it
            // a resultStatus part would overwrite result.
            if (resultParam.startsWith("result={")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    public PayResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }

        this.rawResult = rawResult;

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

    }

    /**************************** 成员方法 ****************************/

    private String gatValue(String content, String key) {
        // Returns the text between "key={" and the last "}"; for "memo={ab}" the prefix "memo={"
        // is 6 characters, so the substring runs from index 6 to the "}" at index 8, giving "ab".
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public void decodeResult() {
        try {
            detail = new Gson().fromJson(result, AlipayPayResultDetail.class);
        } catch (Throwable e) {
            // Bad JSON is passed to ExceptionCollecter instead of being thrown, and detail keeps
            // its previous value because the assignment never happens.
            ExceptionCollecter.collect(e);
        }
    }

    /**************************** get set ****************************/

    public AlipayPayResultDetail getDetail() {
        return detail;
    }

    public String getMemo() {
        return memo;
    }

    public Map<String, String> getRawResult() {
        return rawResult;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
