package com.raltenia.y002.phone.location.http;

import com.hjq.http.config.IRequestApi;

/**
 * A server path, e.g. new BaseApi("care/add") posts to <server>/care/add.
 */
public class BaseApi implements IRequestApi {

    private final String mPath;

    public BaseApi(String path) {
        mPath = path;
    }

    @Override
    public String getApi() {
        return mPath;
    }
}
