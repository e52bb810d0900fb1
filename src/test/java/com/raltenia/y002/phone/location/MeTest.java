/*
 * Tests the Me tab against the test server. meTab signs a number in, starts MainActivity through a
 * controller kept in main, opens the tab and waits for the profile. click then returns the page a
 * Me item starts, and tests build that page from the intent. Holding the controller lets a test
 * pause and resume the activity so the tab asks the server again after its data changed. Toast and
 * clipboard checks read only the latest values, so each assertion must follow the action it
 * checks.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.raltenia.y002.phone.location.activity.OpenMembersActivity;
import com.raltenia.y002.phone.location.activity.PermissionActivity;
import com.raltenia.y002.phone.location.activity.RelationActivity;
import com.raltenia.y002.phone.location.activity.SettingActivity;
import com.raltenia.y002.phone.location.adapter.VipMoneyRecyclerAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private ActivityController<MainActivity> main;

    /** Signs tel in (null: signed out), starts the app and opens the Me tab, its profile loaded. */
    private MainActivity meTab(String tel) {
        if (tel != null) {
            TestServer.signIn(tel);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // The expected name is the prefix plus the number's last four digits: 19000042000 gives
        // 用户2000.
        a.findViewById(R.id.ll_mine).performClick();
        // The tab asks twice (created, resumed): both answers are in before a test changes the user.
        TestServer.waitFor(() -> text(a, R.id.me_name).equals(tel == null ? "未登录" : "用户" + tel.substring(7))
                && EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Idling runs what the answers posted to the main thread.
        idle();
        return a;
    }

    /** Clicks a Me tab item; returns the page it starts. */
    private Intent click(int id) {
        idle();
        main.get().findViewById(id).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String newTel() {
        return "19" + String.format("%09d", (long) (Math.random() * 1e9));
    }

    /**
     * Reads the first item of the clipboard's primary clip together with the toast the copy
     * showed.
     */
    private static void assertCopied(String text, String toast) {
        ClipboardManager manager = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals(text, manager.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheServersUserAndOpensItsPages() {
        String tel = newTel();
        MainActivity a = meTab(tel);
        assertEquals("id:" + MyApplication.userInfoBean.getUserId(), text(a, R.id.me_id));
        assertEquals("VIP未开通", text(a, R.id.vip_state));

        // Pause and resume make the tab ask again, and the VIP line turns into an expiry date
        // starting with 20.
        SERVER.makeVip(tel);
        main.pause().resume();
        TestServer.waitFor(() -> text(a, R.id.vip_state).startsWith("会员到期：20"));

        Intent help = click(R.id.my_help_layout);
        // The help page gets the server URL plus help, with its title, as intent extras.
        assertEquals(SERVER.url() + "help", help.getStringExtra("url"));
        assertEquals("帮助中心", help.getStringExtra("title"));
        // The relation page is built from the intent the title bar's right icon started.
        RelationActivity page = Robolectric.buildActivity(RelationActivity.class, click(R.id.title_iv_right)).setup().get();
        page.findViewById(R.id.relation_business).performClick();
        assertCopied(SERVER.businessContacts, "已复制到剪贴板");
    }

    @Test
    public void itemsWaitForTheProfile() {
        // No such user on the server: the profile never arrives.
        SharedPreferenceHelper.saveUserID(RuntimeEnvironment.getApplication(), "999999");
        // With no profile from the server, the Me items must refuse with a toast instead of
        // opening a page.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_mine).performClick();
        // Clears starts from setup, so a null from click means the item opened nothing.
        shadowOf(main.get()).clearNextStartedActivities();
        for (int id : new int[]{R.id.my_service_layout, R.id.my_help_layout, R.id.my_invite_friends_layout}) {
            assertNull(click(id));
            assertEquals("数据加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void signOutClosesSettingsAndTheTabShowsSignedOut() {
        MainActivity a = meTab(newTel());
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, click(R.id.my_setting_layout)).setup().get();
        assertEquals("当前版本：" + BuildConfig.VERSION_NAME, text(page, R.id.setting_version));
        page.findViewById(R.id.setting_logout).performClick();

        assertTrue(page.isFinishing());
        // Logout stores 0 as the user id and drops the cached profile.
        assertEquals("0", SharedPreferenceHelper.getUserID(page));
        assertNull(MyApplication.userInfoBean);
        // The tab rereads the user on resume and shows the signed-out name.
        main.pause().resume();
        assertEquals("未登录", text(a, R.id.me_name));
    }

    /**
     * Opens the share dialog from the invite item and clicks the list entry at position; the test
     * below uses 1 to copy the link and 0 for QQ.
     */
    private void share(int position) {
        click(R.id.my_invite_friends_layout);
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void shareCopiesTheLinkAndQqAnswersWithoutTheQqApp() {
        meTab(newTel());
        share(1);
        // The shared link is the server's URL.
        assertCopied(SERVER.url(), "链接已复制");
        share(0);
        assertEquals("分享失败：未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipPageListsThePlansAndPayStaysUnpaid() {
        meTab(newTel());
        OpenMembersActivity page = Robolectric.buildActivity(OpenMembersActivity.class, click(R.id.open_vip)).setup().get();
        RecyclerView list = page.findViewById(R.id.vip_recycler);
        // Waits until the list holds every plan the server offers.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == SERVER.plans.length);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.money_layout).isSelected());
        ((VipMoneyRecyclerAdapter) list.getAdapter()).notifyAdapter(ReflectionHelpers.getField(page, "mPlans"), false);
        // Handing the page's own mPlans list to notifyAdapter leaves the count at the plan total,
        // so the list is replaced, not added to.
        assertEquals(SERVER.plans.length, list.getAdapter().getItemCount());
        page.findViewById(R.id.vip_pay).performClick();
        // Without a completed payment the server keeps isVip at 0 for the user.
        TestServer.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestServer.call("user/info", "userId", MyApplication.userInfoBean.getUserId())
                .getAsJsonObject("data").get("isVip").getAsInt());
    }

    @Test
    public void permissionsShowTheirStateAskAndSendToSettingsWhenDeniedForGood() {
        // The permission page needs no signed-in user.
        meTab(null);
        ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, click(R.id.my_permission_layout)).setup();
        PermissionActivity page = controller.get();
        // The contacts row is the seventh child of the permission list.
        TextView contacts = (TextView) ((ViewGroup) page.findViewById(R.id.permission_list)).getChildAt(6);
        assertEquals("读取通讯录：未开启", contacts.getText().toString());

        String permission = Manifest.permission.READ_CONTACTS;
        // First round the system still allows a rationale, so a denial is an ordinary failure;
        // second round it does not, which the page treats as denied for good.
        String[] answers = {"获取权限失败", "被永久拒绝授权，请手动授予权限"};
        for (int i = 0; i < 2; i++) {
            shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(permission, i == 0);
            contacts.performClick();
            idle();
            page.getSupportFragmentManager().findFragmentByTag("XXPermissions")
                    .onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
        // After the permanent denial the page sends the user to the app's details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Resuming rereads the permission states, so the granted contacts row shows as on.
        controller.pause().resume();
        assertEquals("读取通讯录：已开启", contacts.getText().toString());
    }
}
