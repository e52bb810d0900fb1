package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (the QQ app is a host that is not here).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
