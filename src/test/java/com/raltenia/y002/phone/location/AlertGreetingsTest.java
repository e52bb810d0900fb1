/*
 * Exercises location alerts and greetings through LocationAlertActivity, AlertSettingActivity and
 * GreetingsActivity under Robolectric, checking outcomes with direct TestServer calls. Each test
 * first runs care(), which creates two fresh accounts, has a ask to care for b, has b accept, and
 * returns the careId. It also stores a, b and telB in fields that the test bodies read, so care()
 * must run first. The static MyApplication.site and location seed what the alert form shows and
 * whether saving is allowed.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.call;
import static com.raltenia.y002.phone.location.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.raltenia.y002.phone.location.activity.AlertSettingActivity;
import com.raltenia.y002.phone.location.activity.GreetingsActivity;
import com.raltenia.y002.phone.location.activity.LocationAlertActivity;
import com.raltenia.y002.phone.location.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Location alerts and greetings for a cared person. */
@RunWith(RobolectricTestRunner.class)
public class AlertGreetingsTest {

    /**
     * Set by care(); telB is b's phone number, and a and b are the user ids returned by signIn.
     */
    private String telB;
    private int a, b;

    /** Signed-in a cares for b; returns the careId. */
    private String care() {
        // The alert form shows this site as its default, which the first test asserts; the last
        // test sets location to null to hit the no-fix refusal.
        MyApplication.site = "学校门口";
        MyApplication.location = "116.4000,39.9000";
        // a signs in last, so the screens opened afterwards act as a.
        b = TestServer.signIn(telB = tel());
        a = TestServer.signIn(tel());
        call("care/add", "telphone", telB, "userId", a);
        // Takes b's first message as a's care request; status 1 accepts it.
        call("care/apply", "msgId", messages(b).get(0).getAsJsonObject().get("msgId"), "status", 1, "userId", b);
        // Both accounts are new, so a's careList holds exactly this one entry.
        return call("care", "userId", a).getAsJsonObject("data").getAsJsonArray("careList").get(0)
                .getAsJsonObject().get("careId").getAsString();
    }

    private static String tel() {
        // Zero-padding keeps 9 digits, so the number is always 11 digits long: a random 0.0123
        // gives 12300000, which becomes "19012300000".
        return "19" + String.format("%09d", (long) (Math.random() * 1e9));
    }

    private static JsonArray messages(int userId) {
        return call("message", "userId", userId, "pageNo", 1).getAsJsonObject("data").getAsJsonArray("messages");
    }

    private static JsonArray alerts(String careId, int userId) {
        return call("location", "careId", careId, "userId", userId).getAsJsonObject("data").getAsJsonArray("locations");
    }

    private static <T extends Activity> T start(Class<T> type, String key, String value) {
        // setup() runs create, start and resume, so the views are ready to click.
        return Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup().get();
    }

    private static AlertSettingActivity next(Activity from) {
        // Builds the settings screen from the Intent the list screen fired, so it gets the extras
        // the app itself set.
        return Robolectric.buildActivity(AlertSettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void save(AlertSettingActivity setting, String title) {
        ((EditText) setting.findViewById(R.id.alert_title_et)).setText(title);
        // The title bar's right view acts as the save button.
        setting.getTitleBar().getRightView().performClick();
    }

    private static RecyclerView list(Activity activity, int id, int size) {
        RecyclerView list = activity.findViewById(id);
        // Rows arrive after a server reply, so the count is polled rather than checked once.
        waitFor(() -> list.getChildCount() == size);
        return list;
    }

    @Test
    public void addedAlertFiresWhenTheCaredPersonArrives() {
        String careId = care();
        // The extra key is "cardId" here and in the greeting tests, while the direct
        // AlertSettingActivity starts use "careId".
        LocationAlertActivity alerts = start(LocationAlertActivity.class, "cardId", careId);
        alerts.findViewById(R.id.location_add_iv).performClick();
        AlertSettingActivity setting = next(alerts);
        assertEquals("学校门口", ((TextView) setting.findViewById(R.id.alert_site_et)).getText().toString());
        save(setting, "学校");
        // The settings screen finishing marks a successful save.
        waitFor(setting::isFinishing);

        // The first point lies about 1.7 km east of the saved 116.4000,39.9000 and the second
        // about 0.26 km, so only the second upload is near the place.
        call("location/upload", "userId", b, "location", "116.4200,39.9000", "site", "远处");
        call("location/upload", "userId", b, "location", "116.4030,39.9010", "site", "近处");
        assertTrue(messages(a).toString().contains(telB + " 已到达 学校"));
    }

    @Test
    public void alertIsEditedByTapAndDeletedByLongPress() {
        String careId = care();
        // Seeds one alert on the server with distance 500, so the list shows a single row to edit.
        call("location/add", "careId", careId, "userId", a, "title", "学校", "site", "学校门口",
                "location", "116.4,39.9", "distance", 500, "arrive", 1, "leave", 0);
        ActivityController<LocationAlertActivity> controller =
                Robolectric.buildActivity(LocationAlertActivity.class, new Intent().putExtra("cardId", careId)).setup();
        list(controller.get(), R.id.location_recycler, 1).getChildAt(0).performClick();
        AlertSettingActivity setting = next(controller.get());
        assertEquals("500", ((TextView) setting.findViewById(R.id.alert_distance_et)).getText().toString());
        save(setting, "公司");
        waitFor(setting::isFinishing);
        JsonArray saved = alerts(careId, a);
        // Still one alert after saving, so the edit replaced the alert rather than adding a
        // second.
        assertEquals(1, saved.size());
        assertEquals("公司", saved.get(0).getAsJsonObject().get("title").getAsString());

        // Pausing and resuming makes the screen reload; the next wait for the new title confirms
        // the refetch.
        controller.pause().resume();
        RecyclerView list = list(controller.get(), R.id.location_recycler, 1);
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString().equals("公司"));
        list.getChildAt(0).performLongClick();
        // A long press opens a confirm dialog, and the alert is removed only after confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        list(controller.get(), R.id.location_recycler, 0);
        assertEquals(0, alerts(careId, a).size());
    }

    @Test
    public void greetingAndCustomTextReachTheCaredPerson() {
        // The greeting list has four rows; row 0 sends a preset text at once, and row 3 opens a
        // dialog for custom text.
        RecyclerView list = list(start(GreetingsActivity.class, "cardId", care()), R.id.greetings_recycler, 4);
        list.getChildAt(0).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(messages(b).toString().contains("向您问候：早上好，今天也要开心哦"));

        list.getChildAt(3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.greetings_et)).setText("记得吃饭");
        dialog.findViewById(R.id.greetings_send).performClick();
        waitFor(() -> messages(b).toString().contains("向您问候：记得吃饭"));
    }

    @Test
    public void emptyInputsAndAMissingFixAreRefused() {
        String careId = care();
        // A title of only a space is refused, the same as an empty one.
        save(start(AlertSettingActivity.class, "careId", careId), " ");
        assertEquals("请输入提醒名称", ShadowToast.getTextOfLatestToast());
        // Without a location fix the save is refused, and the server keeps no alerts.
        MyApplication.location = null;
        save(start(AlertSettingActivity.class, "careId", careId), "学校");
        waitFor(() -> "暂无位置信息，请先定位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, alerts(careId, a).size());

        list(start(GreetingsActivity.class, "cardId", careId), R.id.greetings_recycler, 4).getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.greetings_send).performClick();
        assertEquals("请输入问候内容", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after an empty send, so the text can still be entered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
