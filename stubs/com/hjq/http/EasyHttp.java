// Stand-in for EasyHttp (com.hjq:http, not served): builds requests tied to a lifecycle owner.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }
}
