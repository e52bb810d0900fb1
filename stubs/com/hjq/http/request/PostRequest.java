// Stand-in for EasyHttp's PostRequest (com.hjq:http, not served): POSTs the body to
// <server>/<api> on OkHttp's own threads, reads the answer {"code","msg","data"} with Gson into the
// listener's own generic type and delivers it on the main thread, unless the owner is destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private RequestBody mBody;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest body(RequestBody body) {
        mBody = body;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void request(OnHttpListener<?> listener) {
        final OnHttpListener l = listener;
        final Type type = resultType(listener.getClass());
        EasyConfig config = EasyConfig.getInstance();
        String server = config.getServer();
        String url = server.endsWith("/") ? server + mApi.getApi() : server + "/" + mApi.getApi();
        EasyLog.print("POST " + url);
        Request request;
        try {
            request = new Request.Builder().url(url).post(mBody).build();
        } catch (IllegalArgumentException e) {
            deliver(l, null, new Exception("服务器地址无效：" + url, e));
            return;
        }
        config.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(l, null, new Exception("网络请求失败，请检查网络", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body().string();
                    EasyLog.print(mApi.getApi() + " -> " + text);
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    JsonElement code = json.get("code");
                    // Here any code other than 200 fails with the server's msg; EasyHttp itself
                    // leaves judging the answer to the request handler the app configures.
                    if (code == null || code.getAsInt() != 200) {
                        JsonElement msg = json.get("msg");
                        deliver(l, null, new Exception(msg == null || msg.isJsonNull() ? "请求失败" : msg.getAsString()));
                        return;
                    }
                    deliver(l, new Gson().fromJson(json, type), null);
                } catch (Exception e) {
                    deliver(l, null, new Exception("数据解析失败", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(OnHttpListener l, Object result, Exception error) {
        MAIN.post(() -> {
            // The call itself runs to its end and only the answer is dropped, whereas EasyHttp
            // cancels an owner's requests when that owner is destroyed.
            if (mOwner != null && mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error != null) {
                l.onFail(error);
            } else {
                l.onSucceed(result);
            }
        });
    }

    /** The T of the listener's OnHttpListener<T>, e.g. HttpData<CareBean> of an HttpCallback<HttpData<CareBean>>. */
    private static Type resultType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type[] types = new Type[c.getGenericInterfaces().length + 1];
            types[0] = c.getGenericSuperclass();
            System.arraycopy(c.getGenericInterfaces(), 0, types, 1, types.length - 1);
            for (Type t : types) {
                if (t instanceof ParameterizedType && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return Object.class;
    }
}
