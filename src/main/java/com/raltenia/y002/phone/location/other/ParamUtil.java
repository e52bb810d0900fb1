package com.raltenia.y002.phone.location.other;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Request parameters as the JSON object the server reads, e.g. {"userId":"5","pageNo":1}.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static String getParam(Map<String, ?> params) {
        return new Gson().toJson(params);
    }
}
