package com.raltenia.y002.phone.location.http.model;

/**
 * Every server answer: {"code":200,"msg":"…","data":…}; a code other than 200 is a failure.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
