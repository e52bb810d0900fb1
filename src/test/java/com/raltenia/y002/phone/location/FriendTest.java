/*
 * Tests FriendActivity, FindMessageActivity and the screens opened from a friend row, under
 * Robolectric against TestServer. Each test instance gets fresh numbers telA and telB, and the
 * account signed in last is the one the opened screens act as, so the order of signIn calls sets
 * up each scene. Helpers handle recurring setup: vip signs in, grants membership and signs in
 * again; aCaresForB links A to B; rowAction opens a row's menu entry and returns the Intent it
 * fires. Tests then click through dialogs and lists and check results in the UI or by calling the
 * server.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.*;
import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.activity.*;
import com.raltenia.y002.phone.location.adapter.FindMessageAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {

    /**
     * New random numbers for each test instance, so accounts never carry over between tests.
     */
    private final String telA = tel(), telB = tel();

    private static String tel() {
        return "19" + String.format("%09d", (long) (Math.random() * 1e9));
    }

    private static void click(View view) {
        // Advances the main looper one second before the click, so delayed tasks from the previous
        // step have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static View inDialog(int id) {
        // Dialogs appear after asynchronous steps, so this waits until the latest dialog actually
        // holds the view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static RecyclerView list(Activity activity, int size) {
        // Picks the list by screen: the friend list on FriendActivity and the message list on the
        // other screens.
        RecyclerView list = activity.findViewById(activity instanceof FriendActivity ? R.id.find_recycler : R.id.find_message_recycler);
        waitFor(() -> list.getChildCount() == size);
        return list;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int vip(String tel) {
        signIn(tel);
        SERVER.makeVip(tel);
        // Signing in again picks up the VIP status; returns the user id.
        return signIn(tel);
    }

    private int aCaresForB() {
        // B signs in before A, so A, signed in inside the next call, is the current user
        // afterwards.
        int b = signIn(telB);
        call("care/add", "telphone", telB, "userId", signIn(telA));
        // B's first message is A's request; status 1 accepts it.
        call("care/apply", "msgId", call("message", "userId", b, "pageNo", 1).getAsJsonObject("data")
                .getAsJsonArray("messages").get(0).getAsJsonObject().get("msgId").getAsInt(), "status", 1, "userId", b);
        return b;
    }

    private static Intent rowAction(FriendActivity friends, int id) {
        // Expects exactly one friend row, opens its menu, clicks the entry with the given id, and
        // returns the Intent that click started.
        click(list(friends, 1).getChildAt(0).findViewById(R.id.home_item_more));
        click(inDialog(id));
        return shadowOf(friends).getNextStartedActivity();
    }

    @Test
    public void addingAPerson() {
        signIn(telB);
        int a = vip(telA);
        FriendActivity friends = open(FriendActivity.class, null);
        click(friends.findViewById(R.id.home_110));
        ((EditText) inDialog(R.id.add_care_et)).setText(telB);
        click(inDialog(R.id.textView5));
        // The OK button is looked up from the root of the number view, which is the same dialog
        // window.
        click(inDialog(R.id.btn_dialog_number_phone).getRootView().findViewById(R.id.btn_dialog_add_ok));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // Switches to B so the message list shows A's request.
        signIn(telB);
        FindMessageActivity messages = open(FindMessageActivity.class, null);
        click((View) list(messages, 1).getChildAt(0).findViewById(R.id.home_photo_iv).getParent());
        // Accepting in the detail dialog makes B appear in A's care list on the server.
        click(inDialog(R.id.setting_layout).findViewById(R.id.btn_dialog_add_ok));
        waitFor(() -> call("care", "userId", a).toString().contains(telB));

        signIn(telA);
        View row = list(open(FriendActivity.class, null), 1).getChildAt(0);
        // The row shows B's phone number in home_time_tv.
        assertEquals(telB, ((TextView) row.findViewById(R.id.home_time_tv)).getText().toString());
    }

    @Test
    public void pickingAContact() {
        signIn(telB);
        signIn(telA);
        FriendActivity friends = open(FriendActivity.class, null);
        click(friends.findViewById(R.id.home_110));
        click(inDialog(R.id.read_contacts));
        Intent pick = shadowOf(friends).getNextStartedActivity();
        shadowOf(friends).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeContacts.install(telB, tel())));
        // The dialog shows the picked contact's number, not the other one FakeContacts holds.
        assertEquals(telB, ((TextView) inDialog(R.id.btn_dialog_number_phone)).getText().toString());
    }

    @Test
    public void messageDetails() {
        int a = signIn(telA), b = signIn(telB);
        // B asks to care for A, and A answers with status 2, which the detail dialog later shows
        // as rejected.
        call("care/add", "telphone", telA, "userId", b);
        call("care/apply", "msgId", call("message", "userId", a, "pageNo", 1).getAsJsonObject("data")
                .getAsJsonArray("messages").get(0).getAsJsonObject().get("msgId").getAsInt(), "status", 2, "userId", a);
        // B then sends help to A, so A has two messages: the help at row 0 and the request at row
        // 1.
        call("urgent/help", "location", "116.40,39.90", "site", "门口 " + tel(), "toUserIds", "" + a, "userId", b);
        signIn(telA);
        FindMessageActivity messages = open(FindMessageActivity.class, null);
        RecyclerView list = list(messages, 2);
        click((View) list.getChildAt(1).findViewById(R.id.home_photo_iv).getParent());
        TextView state = (TextView) inDialog(R.id.friend_state_tv);
        waitFor(() -> "已拒绝了好友申请".equals(state.getText().toString()));

        click((View) list.getChildAt(0).findViewById(R.id.home_photo_iv).getParent());
        Spanned help = (Spanned) ((TextView) inDialog(R.id.item_content)).getText();
        ForegroundColorSpan[] spans = help.getSpans(0, help.length(), ForegroundColorSpan.class);
        // The last colored span ends at the text's end, so the trailing part of the content is
        // highlighted.
        assertEquals(help.length(), help.getSpanEnd(spans[spans.length - 1]));

        // A row recycled for a message without content shows none.
        FindMessageAdapter adapter = ReflectionHelpers.getField(messages, "mAdapter");
        ReflectionHelpers.setField(adapter.getItem(1), "content", "");
        adapter.onBindViewHolder((BaseAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.item_content)).getText().toString());
    }

    @Test
    public void deletingMessages() {
        signIn(telB);
        call("care/add", "telphone", telB, "userId", signIn(telA));
        call("care/add", "telphone", telB, "userId", signIn(tel()));
        signIn(telB);
        FindMessageActivity messages = open(FindMessageActivity.class, null);
        // Opening the message list resets the unread count to 0.
        assertEquals(0, MyApplication.userInfoBean.getMessageNum());
        // The first child of the swipe menu deletes that single message.
        click(((ViewGroup) list(messages, 2).getChildAt(0).findViewById(R.id.swipe_right)).getChildAt(0));
        list(messages, 1);

        // The title bar's right view clears every message after confirming.
        click(messages.getTitleBar().getRightView());
        click(inDialog(R.id.tv_message_confirm));
        list(messages, 0);
    }

    @Test
    public void loadingTheLastPageOfMessages() {
        signIn(telB);
        // Eleven requests give two pages, with ten rows on the first and one on the second.
        for (int i = 0; i < 11; i++) {
            call("care/add", "telphone", telB, "userId", signIn(tel()));
        }
        signIn(telB);
        FindMessageActivity messages = open(FindMessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.find_message_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Lets the refresh animations settle before the next load and the footer check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = messages.findViewById(R.id.rl_status_refresh);
        refresh.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView footer = refresh.getRefreshFooter().getView().findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        // After the short last page, the footer shows the library's nothing-more text.
        assertEquals(messages.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing), footer.getText().toString());
    }

    @Test
    public void track() {
        int a = signIn(telA);
        FriendActivity friends = open(FriendActivity.class, null);
        click(friends.findViewById(R.id.track_tv));
        Intent track = shadowOf(friends).getNextStartedActivity();
        // With no uploads yet, the track screen shows its empty text.
        View none = open(HistoricalTrackActivity.class, track).findViewById(R.id.track_empty_tv);
        waitFor(() -> none.getVisibility() == View.VISIBLE);

        call("location/upload", "userId", a, "location", "116.40,39.90", "site", "起点");
        call("location/upload", "userId", a, "location", "116.41,39.91", "site", "终点");
        // A new screen after two uploads draws one polyline through both points and marks the last
        // site.
        AMap map = ((TextureMapView) open(HistoricalTrackActivity.class, track).findViewById(R.id.map_view)).getMap();
        waitFor(() -> !map.getPolylines().isEmpty());
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals("终点", map.getMapScreenMarkers().get(0).getTitle());
    }

    @Test
    public void position() {
        // B uploads a location, then vip(telA) leaves A signed in as a member.
        call("location/upload", "userId", aCaresForB(), "location", "116.40,39.90", "site", "人民路8号");
        vip(telA);
        Activity position = open(ExamineAddressActivity.class, rowAction(open(FriendActivity.class, null), R.id.my_invite_friends_layout));
        TextView site = position.findViewById(R.id.location_tv);
        waitFor(() -> site.getText().toString().startsWith("人民路8号"));
        // The position screen places exactly one marker for the cared person.
        assertEquals(1, ((TextureMapView) position.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void friendSettings() {
        aCaresForB();
        vip(telA);
        ActivityController<FriendActivity> friends = Robolectric.buildActivity(FriendActivity.class).setup();
        Intent edit = rowAction(friends.get(), R.id.item_message_settings_layout);
        Activity settings = open(FriendSettingActivity.class, edit);
        ((EditText) settings.findViewById(R.id.notes_et)).setText("老爸");
        click(settings.findViewById(R.id.save_tv));
        waitFor(settings::isFinishing);
        // Restarting the lifecycle makes the friend list reload, which the wait on the new note
        // confirms.
        friends.pause().stop().restart().start().resume();
        waitFor(() -> "老爸".equals(((TextView) friends.get().findViewById(R.id.home_name_tv)).getText().toString()));

        settings = open(FriendSettingActivity.class, edit);
        click(settings.findViewById(R.id.del_tv));
        click(inDialog(R.id.tv_message_confirm));
        waitFor(settings::isFinishing);
        friends.pause().stop().restart().start().resume();
        // After the deletion, the friend list is empty.
        list(friends.get(), 0);
    }

    @Test
    public void gates() {
        // Signed out, the add, track and title-bar buttons each lead to LoginActivity.
        FriendActivity friends = open(FriendActivity.class, null);
        for (View view : new View[]{friends.findViewById(R.id.home_110), friends.findViewById(R.id.track_tv),
                friends.getTitleBar().getRightView()}) {
            click(view);
            assertEquals(LoginActivity.class.getName(), started(friends));
        }

        // Signed in without membership, adding and all four row actions lead to
        // OpenMembersActivity.
        aCaresForB();
        friends = open(FriendActivity.class, null);
        click(friends.findViewById(R.id.home_110));
        click(inDialog(R.id.textView5));
        assertEquals(OpenMembersActivity.class.getName(), started(friends));
        for (int id : new int[]{R.id.my_invite_friends_layout, R.id.item_locationalert_layout, R.id.item_concern_layout,
                R.id.item_message_settings_layout}) {
            assertEquals(OpenMembersActivity.class.getName(), rowAction(friends, id).getComponent().getClassName());
        }
    }
}
