/*
 * Drives the emergency page of MainActivity, reached by clicking ll_category, under Robolectric
 * against TestServer. The VIP test adds a contact through the contacts picker, backed by
 * FakeContacts, then sends a help message and deletes the contact. The other tests check the
 * gates: signed out leads to LoginActivity, signed in without membership leads to
 * OpenMembersActivity, and a click without READ_CONTACTS goes through the permission flow. openTab
 * sets the activity field, which click and next rely on, so openTab must run before either.
 */
package com.raltenia.y002.phone.location;

import static android.Manifest.permission.*;
import static com.raltenia.y002.phone.location.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltenia.y002.phone.location.activity.LoginActivity;
import com.raltenia.y002.phone.location.activity.OpenMembersActivity;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The emergency tab (MainActivity page 1) and its READ_CONTACTS aspect. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    private MainActivity activity;

    private static String newTel() {
        // 1e8 + [0,1)·9e8 always lies in [1e8, 1e9), so nine digits follow "19" and the value fits
        // in an int.
        return "19" + (int) (1e8 + Math.random() * 9e8);
    }

    private View openTab() {
        // MainActivity's own ask, answered
        grant(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the no-data layout, which the tests use to tell whether any contacts are shown.
        return click(R.id.ll_category);
    }

    private View click(int id) {
        // Idling before and after the click runs the work the app posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.no_data_layout);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static TextView shown(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as the settings screen or the permission request, are
        // identified by their action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void vipAddsContactSendsHelpDeletes() {
        String contact = newTel(), tel = newTel();
        int contactId = signIn(contact);
        signIn(tel);
        SERVER.makeVip(tel);
        // Signs in again after makeVip so the app's session carries VIP status.
        signIn(tel);
        // This site must appear in the help message, which is checked against the contact's
        // messages.
        MyApplication.site = "长安街1号";
        // Without READ_CONTACTS, clicks on this page go into the permission flow instead, as the
        // last test shows.
        grant(READ_CONTACTS);
        View noData = openTab();

        click(R.id.add_emergency);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shown(R.id.textView5).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the legacy people URI; the dialog must show the picked number, not the other one
        // FakeContacts holds.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeContacts.install(contact, newTel())));
        waitFor(() -> dialog.findViewById(R.id.phone_layout).getVisibility() == View.VISIBLE);
        assertEquals(contact, shown(R.id.phone_number).getText().toString());
        dialog.findViewById(R.id.phone_add_iv).performClick();
        ViewGroup list = activity.findViewById(R.id.emergency_contact_recycler);
        // A contact was added only if the row appears and the no-data layout is hidden.
        waitFor(() -> list.getChildCount() == 1 && noData.getVisibility() == View.GONE);

        click(R.id.send_help);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String messages = call("message", "userId", contactId, "pageNo", 1).toString();
        assertTrue(messages.contains(tel) && messages.contains("长安街1号"));

        // In a contact row, track_tv leads to a confirm dialog that deletes the contact, after
        // which the no-data layout shows again.
        list.getChildAt(0).findViewById(R.id.track_tv).performClick();
        shown(R.id.tv_message_confirm).performClick();
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightView().performClick();
        assertEquals("使用说明", shown(R.id.tv_message_title).getText().toString());
    }

    @Test
    public void gatesSignedOutAndUnpaid() {
        grant(READ_CONTACTS);
        // Signed out, the page shows its no-data layout.
        assertEquals(View.VISIBLE, openTab().getVisibility());
        click(R.id.add_emergency);
        assertEquals(LoginActivity.class.getName(), next());

        // A fresh account that is signed in but not a member.
        signIn(newTel());
        openTab();
        click(R.id.send_help);
        assertEquals("暂无紧急联系人", ShadowToast.getTextOfLatestToast());
        click(R.id.add_emergency);
        shown(R.id.tv_input_message).setText(newTel());
        // Without membership, the add path ends at OpenMembersActivity.
        assertEquals(OpenMembersActivity.class.getName(), next());
    }

    @Test
    public void clickBodyNeedsReadContacts() {
        openTab();
        click(R.id.send_help);
        // Feeds a denial for READ_CONTACTS straight into the permissions fragment under the tag
        // "XXPermissions", since no real system dialog runs here.
        activity.getSupportFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(1025, new String[]{READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("被永久拒绝授权，请手动授予权限", ShadowToast.getTextOfLatestToast());
        // After a permanent denial, the settings screen and a permission request are started in
        // that order, and nothing after them.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grant(READ_CONTACTS);
        click(R.id.send_help);
        // With the permission granted, the click reaches the sign-in gate.
        assertEquals(LoginActivity.class.getName(), next());
    }
}
