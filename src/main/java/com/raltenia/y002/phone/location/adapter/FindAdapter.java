/*
 * Lists CareListBean entries as vertical rows of avatar, note and phone number. onCreateViewHolder
 * makes a holder built on item_find_card_layout, its field initializers look up the row views, and
 * onBindView fills the avatar, note and phone from the item at the row's position. The avatar URL
 * is the base URL of MyApplication.userInfoBean joined to the item's relative avatar path.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenia.fei.phone.base.BaseAdapter;
import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.CareBean;
import com.raltenia.y002.phone.location.common.MyAdapter;
import com.raltenia.y002.phone.location.common.MyApplication;
import com.raltenia.y002.phone.location.http.glide.GlideApp;

import java.util.List;

public class FindAdapter extends MyAdapter<CareBean.CareListBean> {

    private List<CareBean.CareListBean> mCareBean;

    public FindAdapter(Context context,List<CareBean.CareListBean> careBean) {
        super(context);
        mCareBean = careBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Vertical and not reversed, so the first item sits at the top.
        return new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        /**
         * Field initializers run after super(R.layout.item_find_card_layout) returns, so these
         * lookups search the view that constructor set up.
         */
        private ImageView mImageView = findViewById(R.id.home_photo_iv);
        private TextView mName = findViewById(R.id.home_name_tv);
        private TextView mPhone = findViewById(R.id.home_time_tv);
        private ConstraintLayout item_top_layout = findViewById(R.id.item_top_layout);
        private ImageView home_item_more = findViewById(R.id.home_item_more);

        private ViewHolder() {
            super(R.layout.item_find_card_layout);
        }

        @Override
        public void onBindView(int position) {
            CareBean.CareListBean careList = getItem(position);
            GlideApp.with(getContext()).load(MyApplication.userInfoBean.getBaseurl()+careList.getAvatar()).into(mImageView);
            // The phone number goes into the view with id home_time_tv, held as mPhone.
            mPhone.setText(careList.getTelphone());
            mName.setText(careList.getNotes());


        }
    }
}
