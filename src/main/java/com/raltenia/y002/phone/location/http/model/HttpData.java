package com.raltenia.y002.phone.location.http.model;

/**
 * Every server answer: {"code":200,"msg":"…","data":…}; a code other than 200 is a failure, which
 * the request stand-in hands to onFail with the msg, so a caller reads only the data.
 */
public class HttpData<T> {

    private T data;

    public T getData() {
        return data;
    }
}
