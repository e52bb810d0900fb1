/*
 * Lists UrgentListBean entries as rows of avatar, note and phone number. onCreateViewHolder makes
 * a holder on item_emergency_contact_layout, whose field initializers look up the row views, and
 * onBindView fills them from the item at the row's position.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.UrgentBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;

import java.util.List;

public class UrgentAdapter extends MyAdapter<UrgentBean.UrgentListBean> {

    private List<UrgentBean.UrgentListBean> mUrgentBean;

    public UrgentAdapter(Context context, List<UrgentBean.UrgentListBean> urgentBean) {
        super(context);
        mUrgentBean = urgentBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView mImageView = findViewById(R.id.home_photo_iv);
        private TextView mName = findViewById(R.id.home_name_tv);
        private TextView mPhone = findViewById(R.id.home_time_tv);
        private ImageView track_tv = findViewById(R.id.track_tv);

        private ViewHolder() {
            super(R.layout.item_emergency_contact_layout);
        }

        @Override
        public void onBindView(int position) {
            UrgentBean.UrgentListBean urgentList = getItem(position);
            // The avatar URL joins the base URL of MyApplication.userInfoBean with the entry's
            // relative avatar path. No fallback image is given for a failed load.
            GlideApp.with(getContext()).load(MyApplication.userInfoBean.getBaseurl()+urgentList.getAvatar()).into(mImageView);
            // The phone number goes into the view with id home_time_tv, held as mPhone, and the
            // note goes into mName.
            mPhone.setText(urgentList.getTelphone());
            mName.setText(urgentList.getNotes());


        }
    }
}
