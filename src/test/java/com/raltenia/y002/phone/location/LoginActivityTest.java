/*
 * Exercises LoginActivity's own checks, its code countdown and its close and agreement links, on a
 * fresh activity from setUp for each test. The click helper idles the main looper, clicks, and
 * returns the latest toast, so each assertion reads the message from the click just before it. The
 * countdown test reads the code the server sent in order to type a different one, then moves the
 * clock past the end of the countdown.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.raltenia.y002.phone.location.activity.HelpCenterActivity;
import com.raltenia.y002.phone.location.activity.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity's checks, countdown and agreement link (signing in: ServerPathTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * A click that shows no toast returns the previous toast, so each expected message must differ
     * from the one before it.
     */
    private String click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checksRefuseAndAWrongCodeStays() {
        EditText phone = activity.findViewById(R.id.et_register_phone);
        EditText code = activity.findViewById(R.id.et_register_code);
        TextView send = activity.findViewById(R.id.send_verify_tv);
        assertEquals("请输入手机号", click(R.id.send_verify_tv));
        // Ten digits is refused as a malformed number.
        phone.setText("1900000000");
        assertEquals("请输入正确手机号", click(R.id.send_verify_tv));
        // Commit stays disabled while the code is empty; once a code is typed, the number is
        // checked first.
        assertFalse(activity.findViewById(R.id.btn_register_commit).isEnabled());
        code.setText("1");
        assertEquals("请输入正确手机号", click(R.id.btn_register_commit));
        String tel = "19" + String.format("%09d", (long) (Math.random() * 1e9));
        phone.setText(tel);
        code.setText("");
        // With a valid number and no code, the refusal now concerns the code.
        assertEquals("请输入验证码", click(R.id.btn_register_commit));

        // Sending a code for a valid number starts the countdown, which makes the button
        // unclickable and shows a seconds label.
        click(R.id.send_verify_tv);
        TestServer.waitFor(() -> !send.isClickable());
        assertEquals(activity.getString(R.string.common_code_send_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(send.getText().toString().matches("\\d+秒"));
        // Picks a code that surely differs from the one the server sent for this number.
        code.setText(SERVER.lastCode(tel).equals("000000") ? "000001" : "000000");
        click(R.id.btn_register_commit);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open.
        assertFalse(activity.isFinishing());
        // The earlier commit reached the server, so the agreement started ticked; this click
        // unticks it and commit refuses.
        click(R.id.agree_t_iv);
        assertEquals("请同意隐私协议", click(R.id.btn_register_commit));

        // Sixty-one seconds takes the countdown past its end: the button is clickable again with
        // its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isClickable());
        assertEquals(activity.getString(R.string.get_code_one), send.getText().toString());
    }

    @Test
    public void agreementLinkAndClose() {
        click(R.id.login_close);
        assertTrue(activity.isFinishing());
        click(R.id.agree_tv);
        // The privacy page is built from the intent the agreement link started.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        WebView web = help.findViewById(R.id.help_web);
        assertEquals("file:///android_asset/xiaoBinPrivacy.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私协议"); // the page's <title>, as the WebView reads it
        // The title bar follows the title the WebView reports.
        assertEquals("隐私协议", help.getTitleBar().getTitle().toString());
    }
}
