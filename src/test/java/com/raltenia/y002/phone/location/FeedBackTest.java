/*
 * Covers feedback: the form refuses empty text, counts characters and finishes after a successful
 * submit, and a support reply seeded through SERVER shows in FeedBackMsgActivity, reached from the
 * Me tab. setUp signs in a fresh number before each test, and both tests depend on that account.
 */
package com.raltenia.y002.phone.location;

import static com.raltenia.y002.phone.location.TestServer.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.y002.phone.location.activity.FeedBackActivity;
import com.raltenia.y002.phone.location.activity.FeedBackMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the form sends it; a support reply opens the message list from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own random 11-digit
     * number.
     */
    private final String tel = "19" + String.format("%09d", (long) (Math.random() * 1e9));
    private int userId;

    @Before
    public void setUp() {
        userId = TestServer.signIn(tel);
    }

    @Test
    public void formRefusesEmptyTextAndSubmitsFeedback() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.submit_feed).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.input_et2)).setText("定位不准");
        // The counter shows the text length against a 200 cap: four characters give "4/200".
        assertEquals("4/200", ((TextView) activity.findViewById(R.id.count_tv2)).getText().toString());
        // Lets the app's posted work finish before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit_feed).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportReplyOpensTheMessageListFromTheMeTab() {
        SERVER.replyFeedback(tel, "已修复，谢谢");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        TextView id = main.findViewById(R.id.me_id);
        // Waits until the Me tab shows this user's id, so the next click happens after the profile
        // has loaded.
        TestServer.waitFor(() -> id.getText().toString().equals("id:" + userId));
        main.findViewById(R.id.my_feedback_layout).performClick();
        assertEquals(FeedBackMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RecyclerView recycler = Robolectric.buildActivity(FeedBackMsgActivity.class).setup().get()
                .findViewById(R.id.feed_back_msg_recycler);
        // Exactly one row, the single seeded reply.
        TestServer.waitFor(() -> recycler.getChildCount() == 1);
        assertEquals("已修复，谢谢", ((TextView) recycler.getChildAt(0).findViewById(R.id.item_msg_content)).getText());
    }
}
