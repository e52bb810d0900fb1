package com.raltenia.y002.phone.location;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltenia.y002.phone.location.bean.UserInfoBean;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;
import com.raltenia.y002.phone.location.other.ParamUtil;
import com.raltenia.y002.phone.location.other.RUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * One server replacement for all tests, the app pointed at it (common.TestMyApplication starts it
 * before the Application is created).
 */
public final class TestServer {

    public static final AppServer SERVER = AppServer.start(0).useForApp();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TestServer() {
    }

    /** Posts params (key, value, ...) to the server as the app does; returns {"code","msg","data"}. */
    public static JsonObject call(String path, Object... kv) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put((String) kv[i], kv[i + 1]);
        }
        RequestBody body = RequestBody.create(MediaType.parse("text/html;charset=UTF-8"), RUtil.publicEncrypt(ParamUtil.getParam(params)));
        try (Response r = CLIENT.newCall(new Request.Builder().url(SERVER.url() + path).post(body).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Signs tel in (code from the SMS stand-in), stores the user as LoginActivity does; returns the userId. */
    public static int signIn(String tel) {
        call("get/smsCode", "telphone", tel);
        JsonObject answer = call("telphone/login", "telphone", tel, "code", SERVER.lastCode(tel), "deviceNumber", "test");
        UserInfoBean user = new Gson().fromJson(answer.get("data"), UserInfoBean.class);
        SharedPreferenceHelper.saveUserID(RuntimeEnvironment.getApplication(), "" + user.getUserId());
        MyApplication.IsVip = user.getIsVip() == 1;
        MyApplication.userInfoBean = user;
        return user.getUserId();
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
