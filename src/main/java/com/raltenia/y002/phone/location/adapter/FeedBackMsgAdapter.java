/*
 * Shows a list of feedback messages, each row giving a time and a content text. The adapter
 * inflates item_feedback_msg_layout itself, the holder gets its two TextViews through ButterKnife,
 * and onBindView copies the time and content of the item at the row's position into them.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.FeedBackMsgBean;
import com.raltenia.y002.phone.location.common.MyAdapter;

public class FeedBackMsgAdapter extends MyAdapter<FeedBackMsgBean.FeedbackListBean> {

    Context mContext;

    public FeedBackMsgAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_msg_layout, parent, false);
        return new MyViewHolder(view);
    }


    class MyViewHolder extends ViewHolder {
        @BindView(R.id.item_msg_content)
        TextView mContent;
        @BindView(R.id.item_msg_time)
        TextView mTime;

        MyViewHolder(View view) {
            super(view);
            // Must run in the constructor so mTime and mContent are set before onBindView uses
            // them.
            ButterKnife.bind(this, view);

        }

        @Override
        public void onBindView(int position) {
            FeedBackMsgBean.FeedbackListBean feedbackListBean = getItem(position);
            mTime.setText(feedbackListBean.getTime());
            mContent.setText(feedbackListBean.getContent());


        }
    }
}
