/*
 * Checks MainActivity's three bottom tabs and its notification reminder, each on a freshly built
 * activity. The tabs share one ViewPager: clicking a tab moves the pager to its page, marks only
 * that tab selected and adds the matching fragment. The reminder test confirms the dialog shown at
 * start and expects a POST_NOTIFICATIONS request, then grants that permission and expects a second
 * start to show no dialog.
 */
package com.raltenia.y002.phone.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.raltenia.y002.phone.location.fragment.FindFragment;
import com.raltenia.y002.phone.location.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: three tabs over the pager, the home page first, each tab selecting its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsSignedOutOnHomeAndTabsSwitchPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_home_pager);

        // Three pages, one for each tab, with the home page first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_home).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));

        activity.findViewById(R.id.ll_category).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_category).isSelected());
        assertFalse(activity.findViewById(R.id.ll_home).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FindFragment));

        // ButterKnife's debouncing listener takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.ll_mine).isSelected());
    }

    @Test
    public void notificationReminderAsksForNotifications() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reminder dialog is up right after setup, so its confirm button can be clicked at
        // once.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Resetting the recorded dialogs means a null latest dialog proves the second start showed
        // none.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
