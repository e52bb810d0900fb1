/*
 * Shows CareListBean entries as banner_item cards with avatar, note, track time and location text.
 * onBindView fills each card from the item at its position. The location line shows the item's
 * site, and only the card at position 0 first falls back to the app-wide MyApplication.site before
 * showing the fixed no-location text.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.CareBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;

public class RecyclerLayoutAdapter extends MyAdapter<CareBean.CareListBean> {

    public RecyclerLayoutAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Found by field initializers after super(R.layout.banner_item) has returned.
         */
        private ImageView mImageView = findViewById(R.id.home_photo_iv);
        private TextView home_name_tv = findViewById(R.id.home_name_tv);
        private TextView home_time_tv = findViewById(R.id.home_time_tv);
        private TextView location_tv = findViewById(R.id.location_tv);

        private ViewHolder() {
            super(R.layout.banner_item);
        }

        @Override
        public void onBindView(int position) {
            CareBean.CareListBean careList = getItem(position);
            home_name_tv.setText(careList.getNotes());
            // The avatar is the user's base URL plus the relative avatar path, as in FindAdapter.
            // ic_default_photo is shown if loading fails.
            GlideApp.with(getContext()).load(MyApplication.userInfoBean.getBaseurl()+careList.getAvatar()).error(R.mipmap.ic_default_photo).into(mImageView);
            home_time_tv.setText(careList.getTrackTime());
            // When the site is empty, position 0 shows a non-null MyApplication.site, even an
            // empty one, and otherwise the fixed text; any other position shows the fixed text. A
            // non-empty site is shown at every position.
            if (position == 0) {
                if (TextUtils.isEmpty(careList.getSite())) {
                    if (MyApplication.site != null) {
                        location_tv.setText(MyApplication.site);
                    } else {
                        location_tv.setText("暂无位置信息");
                    }
                } else {
                    location_tv.setText(careList.getSite());
                }
            } else {
                if (TextUtils.isEmpty(careList.getSite())) {
                    location_tv.setText("暂无位置信息");
                } else {
                    location_tv.setText(careList.getSite());
                }
            }
        }
    }
}
