/*
 * Lists greeting cards, each with an image, a description tip, a title and an action button.
 * onBindView loads the image from the user's base URL plus the item's image path, writes the
 * description, and picks one of two row styles by whether the item has a title.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.GreetingsBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;

public class GreetingsAdapter extends MyAdapter<GreetingsBean.GreetingsListBean> {

    public GreetingsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Looked up in field initializers, which run once super(R.layout.item_greetings_layout)
         * has returned.
         */
        private ImageView mImageView = findViewById(R.id.item_greetings_iv);
        private TextView item_title = findViewById(R.id.item_title);
        private ImageView item_btn = findViewById(R.id.item_btn);
        private TextView item_tip = findViewById(R.id.item_tip);

        private ViewHolder() {
            super(R.layout.item_greetings_layout);
        }

        @Override
        public void onBindView(int position) {
            GreetingsBean.GreetingsListBean greetingsListBean = getItem(position);
            GlideApp.with(getContext())
                    .load(MyApplication.userInfoBean.getBaseurl()+greetingsListBean.getImg())
                    .into(mImageView);
            // Appending "" turns the description into a String, whatever type getDes returns.
            item_tip.setText(greetingsListBean.getDes()+"");
            boolean isSend=!TextUtils.isEmpty(greetingsListBean.getTitle());
            // A null or empty title shows the fixed custom label and the add icon, otherwise the
            // item's title and the send icon. Both branches set both views, so a recycled row
            // drops the state of the row it showed before.
            if (!isSend){
                item_title.setText("自定义");
                item_btn.setImageResource(R.mipmap.ic_add);
            }else {
                item_btn.setImageResource(R.mipmap.ic_send);
                item_title.setText(greetingsListBean.getTitle());
            }
        }
    }
}
