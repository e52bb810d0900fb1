/*
 * Lists location alert entries in the same item_greetings_layout rows that the greetings list
 * uses. onBindView loads the entry's image and shows ic_greetings_default if that fails. It fills
 * the tip and then hides it, shows either the title or a fixed custom-add label, and always shows
 * the ic_location2 button icon.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.LocationBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;

import java.util.List;

public class LocationAlertAdapter extends MyAdapter<LocationBean.LocationsBean> {

    private List<LocationBean.LocationsBean> mLocationBean;

    public LocationAlertAdapter(Context context, List<LocationBean.LocationsBean> locationBean) {
        super(context);
        mLocationBean = locationBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView mImageView = findViewById(R.id.item_greetings_iv);
        private TextView item_title = findViewById(R.id.item_title);
        private ImageView item_btn = findViewById(R.id.item_btn);
        private TextView item_tip = findViewById(R.id.item_tip);

        private ViewHolder() {
            super(R.layout.item_greetings_layout);
        }

        @Override
        public void onBindView(int position) {
            LocationBean.LocationsBean locationsBean = getItem(position);
            // The image URL is the base URL of MyApplication.userInfoBean followed by the entry's
            // relative image path.
            GlideApp.with(getContext())
                    .load(MyApplication.userInfoBean.getBaseurl()+locationsBean.getImg())
                    .error(R.mipmap.ic_greetings_default)
                    .into(mImageView);
            item_tip.setText(locationsBean.getDes());
            // The tip keeps its text but is always GONE, so it takes no space in these rows.
            item_tip.setVisibility(View.GONE);
            // A null or empty title shows the fixed label. Both branches write item_title, so a
            // recycled row never keeps an old title.
            if (TextUtils.isEmpty(locationsBean.getTitle())) {
                item_title.setText("自定义添加");
            }else {
                item_title.setText(locationsBean.getTitle());
            }
            item_btn.setImageResource(R.mipmap.ic_location2);

        }
    }
}
