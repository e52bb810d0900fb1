/*
 * Drives MainActivity's home tab against the test server: helpers register random numbers, link
 * them with a care request that the other side accepts, then read the pager cards, map markers and
 * title views. The location.fix and location.site system properties give the app a GPS position
 * and a site name. noFix clears both after every test, so a later test starts with no position.
 * Each test prepares users and positions on the server before building the activity, then uses
 * TestServer.waitFor because the screen fills in after setup returns.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.SERVER;
import static com.raltenia.y002.phone.location.TestServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.raltenia.y002.phone.location.activity.FriendActivity;
import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.adapter.RecyclerLayoutAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.widget.ScaleRecyclerViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home tab (pager, map, GPS fix), the user reload on restart, back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Builds an 11-digit number from the prefix 19 and nine zero-padded random digits; a random
     * value of 0.000042 gives 42000, padded to 000042000, so the number is 19000042000.
     */
    private static String newTel() {
        return "19" + String.format("%09d", (long) (Math.random() * 1e9));
    }

    /**
     * Makes target one of owner's cared-for people, with tel as target's number: owner asks to
     * care, then target accepts by answering status 1 to the first message on its first page. This
     * only works if that care request is target's newest message at this point.
     */
    private static void care(int owner, String tel, int target) {
        call("care/add", "telphone", tel, "userId", owner);
        int msgId = call("message", "userId", target, "pageNo", 1).getAsJsonObject("data").getAsJsonArray("messages")
                .get(0).getAsJsonObject().get("msgId").getAsInt();
        call("care/apply", "msgId", msgId, "status", 1, "userId", target);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clearing earlier recorded starts first means the class returned is the one this click
     * started, and idling lets posted click handling run; it throws if the click started nothing.
     */
    private static String opens(MainActivity activity, int id) {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the site label of the pager's card at position 0, which is the signed-in user's own
     * card.
     */
    private static String firstPageSite(MainActivity activity) {
        ScaleRecyclerViewPager pager = activity.findViewById(R.id.viewpager);
        return ((TextView) pager.getLayoutManager().findViewByPosition(0).findViewById(R.id.location_tv)).getText().toString();
    }

    /** Waits until the pager's card at position shows a picture loaded from the server, not ic_default_photo. */
    private static void waitForPhoto(MainActivity activity, int position) {
        ScaleRecyclerViewPager pager = activity.findViewById(R.id.viewpager);
        TestServer.waitFor(() -> {
            View card = pager.getLayoutManager().findViewByPosition(position);
            Drawable photo = card == null ? null : ((ImageView) card.findViewById(R.id.home_photo_iv)).getDrawable();
            // A card not laid out yet, or one with no drawable, counts as not loaded; a drawable
            // built from downloaded data has no resource id, so it does not match the placeholder.
            return photo != null && shadowOf(photo).getCreatedFromResId() != R.mipmap.ic_default_photo;
        });
    }

    /**
     * Latitude of the first marker on the map; the tests compare it with the fix (39.9) or B's
     * upload (40.1) to see which card the map follows.
     */
    private static double markerLat(MainActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition().latitude;
    }

    /**
     * System properties outlive a test, and restartReloadsTheStoredUser expects no fix, so both
     * are cleared after every test.
     */
    @After
    public void noFix() {
        System.clearProperty("location.fix");
        System.clearProperty("location.site");
    }

    @Test
    public void homeShowsUserAndCaredPersonAndUploadsTheFix() {
        String telA = newTel(), telB = newTel(), telC = newTel();
        // A signs in last and is the user the app opens with; B and C exist before A's care
        // requests name their numbers.
        int b = TestServer.signIn(telB), c = TestServer.signIn(telC), a = TestServer.signIn(telA);
        // B cares about A, so A's uploaded fix shows up in B's care list, which the test waits for
        // below.
        care(b, telA, a);
        care(a, telB, b);
        care(a, telC, c); // C never uploads a position
        // The location string is longitude first: 116.5,40.1 puts B's marker at latitude 40.1.
        call("location/upload", "userId", b, "location", "116.5,40.1", "site", "乙处");
        // The app takes its fix from these properties; 116.4,39.9 gives latitude 39.9 for the
        // user's own marker.
        System.setProperty("location.fix", "116.4,39.9");
        System.setProperty("location.site", "甲处");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScaleRecyclerViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerLayoutAdapter adapter = (RecyclerLayoutAdapter) pager.getAdapter();
        // Three cards: the user first, then B and C in the order their care was added.
        TestServer.waitFor(() -> adapter.getItemCount() == 3);

        String nick = MyApplication.userInfoBean.getNickName();
        assertEquals(nick, text(activity, R.id.my_name));
        assertEquals(nick, adapter.getItem(0).getNotes());
        assertEquals(telB, adapter.getItem(1).getTelphone());
        assertEquals("2", text(activity, R.id.title_tv_right)); // B and C agreed
        // Waiting on B's care list is how the test knows the app uploaded A's fix and site.
        TestServer.waitFor(() -> call("care", "userId", b).toString().contains("甲处"));
        assertEquals("116.4,39.9", MyApplication.location);
        assertEquals("甲处", firstPageSite(activity));
        assertEquals(39.9, markerLat(activity), 1e-9);
        waitForPhoto(activity, 0);

        // Selecting a card moves the map to that person: B's card shows B's upload at 40.1, and
        // C's card, with no upload, leaves the map without markers.
        pager.scrollToPosition(1);
        assertEquals(40.1, markerLat(activity), 1e-9);
        waitForPhoto(activity, 1);
        pager.scrollToPosition(2);
        assertTrue(((TextureMapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        // This button brings the map back to the user's own fix at 39.9.
        activity.findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9, markerLat(activity), 1e-9);
        assertEquals(FriendActivity.class.getName(), opens(activity, R.id.home_add_friend));
    }

    @Test
    public void restartReloadsTheStoredUser() {
        String tel = newTel();
        int a = TestServer.signIn(tel);
        SERVER.makeVip(tel);
        MyApplication.userInfoBean = null; // restarted, the id stored
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name fills in only once the profile for the stored id has come back from the server.
        TestServer.waitFor(() -> !text(activity, R.id.my_name).isEmpty());

        assertEquals(a, MyApplication.userInfoBean.getUserId());
        // makeVip ran before the restart, so the reloaded profile carries VIP status.
        assertTrue(MyApplication.IsVip);
        assertEquals(MyApplication.userInfoBean.getNickName(), text(activity, R.id.my_name));
        assertEquals("暂无位置信息", firstPageSite(activity)); // no location.fix: no position
    }

    @Test
    public void signedOutHomeAsksToSignInAndBackTwiceExits() {
        // A second MainActivity lets the test check that the second back press finishes every open
        // MainActivity, not only the one pressed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("未登录", text(activity, R.id.my_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(activity, R.id.title_iv_right));

        // Two idle seconds pass before the back presses, so the pair below is judged on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        // The first press only warns with a toast and keeps the activity open.
        assertEquals(activity.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // 300 ms are given for the exit to reach both activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing() && other.isFinishing());
    }
}
