/*
 * Starts MainActivity and idles the main looper so posted work, such as a dialog shown at start,
 * has run. It then prints the server URL and every non-empty text the screen shows, followed by
 * the texts of a dialog if one is showing.
 */
package com.raltenia.y002.phone.location;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the server replacement (common.TestMyApplication), opens the
 * launcher MainActivity and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("server replacement: " + TestServer.SERVER.url());
        System.out.println("MainActivity shows:");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("and over it a dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first; a hidden view, or one with no visible area, is skipped
     * together with all its children.
     */
    private static void print(View view) {
        // Pages of the pager that are off the screen are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only views that are TextViews with some text are printed, each indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
