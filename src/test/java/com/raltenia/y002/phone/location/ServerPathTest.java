/*
 * Checks the server rules the screens depend on through TestServer.call, plus one full sign-in
 * through LoginActivity. list asserts code 200 before taking an array from data, and its failure
 * message carries the whole answer. Each test registers its own random numbers, then chains calls
 * such as care request, acceptance and location upload to reach the state it checks.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.SERVER;
import static com.raltenia.y002.phone.location.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's request path to the server replacement and the server's rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ServerPathTest {

    private static String newTel() {
        return "19" + String.format("%09d", (long) (Math.random() * 1e9));
    }

    /**
     * A non-200 answer fails here with the full answer as the message.
     */
    private static JsonArray list(JsonObject answer, String key) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").getAsJsonArray(key);
    }

    private static String messagesText(int userId) {
        return list(call("message", "userId", userId, "pageNo", 1), "messages").toString();
    }

    @Test
    public void loginScreenSignsInThroughTheServer() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        String tel = newTel();
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText(tel);
        activity.findViewById(R.id.send_verify_tv).performClick();
        // The countdown starting shows the code request went out, so the server now holds a code
        // for tel.
        TestServer.waitFor(() -> !activity.findViewById(R.id.send_verify_tv).isClickable());
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(SERVER.lastCode(tel));
        activity.findViewById(R.id.btn_register_commit).performClick();
        TestServer.waitFor(() -> MyApplication.userInfoBean != null);

        assertEquals(tel, MyApplication.userInfoBean.getTelphone());
        // The profile records the server URL it came from.
        assertEquals(SERVER.url(), MyApplication.userInfoBean.getBaseurl());
        assertEquals("" + MyApplication.userInfoBean.getUserId(), SharedPreferenceHelper.getUserID(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheLastCodeSentSignsInAndOnlyOnce() {
        String tel = newTel();
        call("get/smsCode", "telphone", tel);
        String old = SERVER.lastCode(tel);
        call("get/smsCode", "telphone", tel);
        String code = SERVER.lastCode(tel);
        // A code that surely differs from the last one sent.
        String wrong = code.equals("000000") ? "000001" : "000000";
        assertEquals(400, call("telphone/login", "telphone", tel, "code", wrong).get("code").getAsInt());
        // Two sends can produce the same code; the older code is only checked as rejected when it
        // differs.
        if (!old.equals(code)) {
            assertEquals(400, call("telphone/login", "telphone", tel, "code", old).get("code").getAsInt());
        }
        assertEquals(200, call("telphone/login", "telphone", tel, "code", code).get("code").getAsInt());
        // A successful login uses up the code, so the same code fails afterwards.
        assertNull(SERVER.lastCode(tel));
        assertEquals(400, call("telphone/login", "telphone", tel, "code", code).get("code").getAsInt());
    }

    @Test
    public void careNeedsARegisteredNumberAndTheOthersAgreement() {
        String telA = newTel(), telB = newTel();
        int a = TestServer.signIn(telA), b = TestServer.signIn(telB);
        // Searching an unregistered number is refused with a message.
        assertEquals("该手机号码未注册", call("care/search", "telphone", newTel(), "userId", a).get("msg").getAsString());
        assertEquals(200, call("care/search", "telphone", telB, "userId", a).get("code").getAsInt());

        call("care/add", "telphone", telB, "userId", a);
        // Adding alone lists nobody until B accepts.
        assertEquals(0, list(call("care", "userId", a), "careList").size());
        // B gets one unread message of type 2; reading the message list marks it read, so B's
        // count drops to 0.
        assertEquals(1, call("user/info", "userId", b).getAsJsonObject("data").get("messageNum").getAsInt());
        JsonObject request = list(call("message", "userId", b, "pageNo", 1), "messages").get(0).getAsJsonObject();
        assertEquals(2, request.get("type").getAsInt());
        assertEquals(0, request.get("isRead").getAsInt());
        assertEquals(0, call("user/info", "userId", b).getAsJsonObject("data").get("messageNum").getAsInt());

        call("care/apply", "msgId", request.get("msgId").getAsInt(), "status", 1, "userId", b);
        JsonArray cares = list(call("care", "userId", a), "careList");
        assertEquals(1, cares.size());
        assertEquals(telB, cares.get(0).getAsJsonObject().get("telphone").getAsString());
        // Answering the same request a second time is refused.
        assertEquals(400, call("care/apply", "msgId", request.get("msgId").getAsInt(), "status", 1, "userId", b)
                .get("code").getAsInt());
    }

    @Test
    public void alertFiresOnEnteringAndLeavingItsCircle() {
        String telB = newTel();
        int a = TestServer.signIn(newTel()), b = TestServer.signIn(telB);
        call("care/add", "telphone", telB, "userId", a);
        int msgId = list(call("message", "userId", b, "pageNo", 1), "messages").get(0).getAsJsonObject().get("msgId").getAsInt();
        call("care/apply", "msgId", msgId, "status", 1, "userId", b);
        int careId = list(call("care", "userId", a), "careList").get(0).getAsJsonObject().get("careId").getAsInt();
        // An alert on B for a circle of 500 m around the school, firing on both arrival and
        // leaving.
        call("location/add", "careId", careId, "userId", a, "title", "学校", "site", "学校门口",
                "location", "116.4000,39.9000", "distance", 500, "arrive", 1, "leave", 1);
        messagesText(a);

        // Distances are measured from the circle's centre: 1.7 km is outside and gives no message,
        // 270 m is inside and gives an arrival, 850 m is outside again and gives a leaving
        // message.
        call("location/upload", "userId", b, "location", "116.4200,39.9000", "site", "远处"); // ~1.7 km
        assertFalse(messagesText(a).contains("学校"));
        call("location/upload", "userId", b, "location", "116.4030,39.9010", "site", "近处"); // ~270 m
        assertTrue(messagesText(a).contains(telB + " 已到达 学校"));
        call("location/upload", "userId", b, "location", "116.4100,39.9000", "site", "稍远"); // ~850 m
        assertTrue(messagesText(a).contains(telB + " 已离开 学校"));
    }

    @Test
    public void helpReachesEveryContactWithSendersNumberAndSite() {
        String telA = newTel();
        int a = TestServer.signIn(telA), b = TestServer.signIn(newTel()), c = TestServer.signIn(newTel());
        // A registers B and C as urgent contacts.
        call("urgent/add", "toUserId", b, "userId", a);
        call("urgent/add", "toUserId", c, "userId", a);
        assertEquals(2, list(call("urgent", "userId", a), "urgentList").size());
        // One help call names both contacts in toUserIds, comma separated.
        assertEquals(200, call("urgent/help", "location", "116.4,39.9", "site", "人民路8号", "toUserIds", b + "," + c,
                "userId", a).get("code").getAsInt());
        for (int to : new int[]{b, c}) {
            // Each contact receives A's number and the sent site in the message text.
            assertTrue(messagesText(to).contains(telA + " 向您发出紧急求助，位置：人民路8号"));
        }
    }
}
