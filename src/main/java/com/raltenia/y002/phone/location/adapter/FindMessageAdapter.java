/*
 * Lists messages with icon, title, time and content, and colours each row by its read flag.
 * onBindView fills the row from the item at its position, then setNote builds a SpannableString
 * whose phone numbers setClick colours. setNote finds those numbers by calling
 * StringUtils.getPhoneNum again and again on the text left after each match.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.fei.phone.widget.view.SmartTextView;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.FindMessageBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;
import com.raltenia.y002.phone.location.other.StringUtils;

import java.util.List;

public class FindMessageAdapter extends MyAdapter<FindMessageBean.MessagesBean> {


    List<FindMessageBean.MessagesBean> messagesBeanList;

    public FindMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewFriendHolder();
    }

    private final class ViewFriendHolder extends BaseAdapter.ViewHolder {

        private ImageView mImageView = findViewById(R.id.home_photo_iv);
        private TextView mName = findViewById(R.id.home_name_tv);
        private TextView mTime = findViewById(R.id.home_time_tv);
        private SmartTextView item_content = findViewById(R.id.item_content);

        private ViewFriendHolder() {
            super(R.layout.item_find_message_layout);
        }

        @Override
        public void onBindView(int position) {
            final FindMessageBean.MessagesBean friendsList = getItem(position);
            // The icon URL is the base URL of MyApplication.userInfoBean followed by the item's
            // relative icon path.
            GlideApp.with(getContext()).load(MyApplication.userInfoBean.getBaseurl()+friendsList.getIcon()).into(mImageView);
            mTime.setText(friendsList.getTime());
            mName.setText(friendsList.getTitle());
            setNote(friendsList.getContent(), item_content);
            // An isRead of 1 picks message_yes and any other value picks message_no. Both branches
            // colour the title and the content, so a recycled row never keeps its old colour.
            if (friendsList.getIsRead() == 1) {
                mName.setTextColor(getContext().getResources().getColor(R.color.message_yes));
                item_content.setTextColor(getContext().getResources().getColor(R.color.message_yes));
            } else {
                item_content.setTextColor(getContext().getResources().getColor(R.color.message_no));
                mName.setTextColor(getContext().getResources().getColor(R.color.message_no));
            }

        }
    }

    /**
     * Colors every phone number that StringUtils.getPhoneNum finds in note. A null or empty note
     * empties textView, so a recycled row drops the previous row's text.
     */
    private void setNote(String note, TextView textView) {
        if (TextUtils.isEmpty(note)) {
            textView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(note);//spannable内容构造者
        String phone = StringUtils.getPhoneNum(note);//获取电话号;
        String remaining = note;
        while (!TextUtils.isEmpty(phone)) {
            // start turns the match's index in remaining into its index in note, because
            // note.length() - remaining.length() counts the characters dropped so far. With a
            // 30-character note, a first match at 5 gives start 5. remaining then begins at 17 and
            // is 13 long, so a second match at index 3 in it gives 30 - 13 + 3 = 20.
            setClick(spannable, textView, note.length() - remaining.length() + remaining.indexOf(phone));
            // Cutting 12 characters past the start of the match moves the search past the number.
            // Math.min keeps the cut inside the string when the match lies near the end, which
            // leaves remaining empty.
            remaining = remaining.substring(Math.min(remaining.indexOf(phone) + 12, remaining.length()));//找到点击电话号之后的文字部分
            phone = StringUtils.getPhoneNum(remaining);//再次获取字符串电话号
        }
        textView.setText(spannable);
        // LinkMovementMethod makes the TextView pass touches on to clickable spans in its text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setClick(SpannableString spannable, TextView textView, int start) {
        // The span starts where this occurrence of the number stands in the whole note and covers 11
        // characters, so a repeated number is coloured each time.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_home_item)), start, start + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
