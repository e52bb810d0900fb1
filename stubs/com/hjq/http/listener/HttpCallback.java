// Stand-in for EasyHttp's HttpCallback (com.hjq:http, not served): a failure goes on to the owner's
// listener (the activity or fragment shows it); a success does nothing unless overridden.
package com.hjq.http.listener;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onSucceed(T result) {
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        }
    }
}
