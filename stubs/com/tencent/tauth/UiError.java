package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error (the QQ app is a host that is not here).
 */
public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
