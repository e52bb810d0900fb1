/*
 * Shows share options as rows, each giving a name and an icon taken from a ShareLayoutBean.
 * MyViewHolder is built on item_share_layout and finds its views through itemView in field
 * initializers. onBindView writes the bean's name and drawable into them.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.ShareLayoutBean;
import com.raltenia.y002.phone.location.common.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareRecyclerAdapter extends MyAdapter<ShareLayoutBean> {

    private Context mContext;

    private List<ShareLayoutBean> mBeans = new ArrayList<>();

    public ShareRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder();
    }

     class MyViewHolder extends ViewHolder {

        /**
         * itemView can be used here because field initializers run after
         * super(R.layout.item_share_layout) returns.
         */
        View mContentLl = itemView.findViewById(R.id.content_ll);
        ImageView mContentIv = itemView.findViewById(R.id.content_iv);
        TextView mContentTv = itemView.findViewById(R.id.content_tv);

        MyViewHolder() {
            super(R.layout.item_share_layout);

        }

        @Override
        public void onBindView(int position) {
            ShareLayoutBean data = getItem(position);
            mContentTv.setText(data.name);
            // resId is set as the ImageView's background, not as its image source.
            mContentIv.setBackgroundResource(data.resId);

        }
    }
}
