/*
 * Parses a raw payment result map into three fields, then derives an auth code and a user-facing
 * error message from them. The constructor copies only the resultStatus, result and memo keys.
 * convertToMap splits the result string into key-value pairs for getAuthCode.
 */
package com.zennotro.doctor.entity.pay;

import android.text.TextUtils;

import com.zennotro.doctor.util.ZMStringUtil;

import java.util.HashMap;
import java.util.Map;

public class AliResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AliResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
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

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }


    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getAuthCode() {
        String authCode;
        Map<String, String> resultMap = convertToMap(result);
        // Returns null when result is empty or has no auth_code pair.
        authCode = resultMap.get("auth_code");
        return authCode;
    }

    /**
     * 转换结果信息
     */
    public Map<String, String> convertToMap(String content) {
        Map<String, String> map = new HashMap<>();
        if (ZMStringUtil.isEmpty(content)) return map;
        String deletedBlankResult;
        // Removes spaces everywhere, including inside values, before splitting.
        if (content.contains(" ")) {
            deletedBlankResult = content.replace(" ", "");
        } else {
            deletedBlankResult = content;
        }
        //根据&进行分割
        String[] firstKeyArray = deletedBlankResult.split("&");
        for (String s : firstKeyArray) {
            //根据 = 进行分割
            String[] secondKeyArray = s.split("=");
            // Drops any piece without exactly one '=': "a=1&b&c=x=y" yields only a=1, and "k="
            // splits to one part and is dropped. A repeated key keeps its last value.
            if (secondKeyArray.length == 2) {
                map.put(secondKeyArray[0].trim(), secondKeyArray[1].trim());
            }
        }
        return map;
    }


    public String getErrorMessage() {
        String errorMessage = "";
        // Switching on a null resultStatus throws NullPointerException, so call this only after
        // the constructor saw a resultStatus key. Code 6002 and unknown codes share one message.
        switch (resultStatus) {
            case "4000":
                errorMessage = "系统异常，请稍后再试";
                break;
            case "6001":
                errorMessage = "用户中途取消";
                break;
            case "6002":
                errorMessage = "网络连接出错，请稍后再试";
                break;
            default:
                errorMessage = "网络连接出错，请稍后再试";
                break;
        }
        return errorMessage;
    }
}
