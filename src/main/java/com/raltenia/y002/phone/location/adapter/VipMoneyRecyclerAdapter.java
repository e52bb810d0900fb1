/*
 * Shows recharge options as selectable rows and reports which one the user taps. notifyAdapter
 * replaces or extends listBeans, and onBindViewHolder draws each bean's title, amount, description
 * and selected state. A tap on a row's content view marks that row alone as selected, tells the
 * registered OnItemClickListener and redraws every row. Selection is stored in the beans, not in
 * the holders, so rebinding restores it.
 */
package com.raltenia.y002.phone.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltenia.y002.phone.location.R;
import com.raltenia.y002.phone.location.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class VipMoneyRecyclerAdapter extends RecyclerView.Adapter<VipMoneyRecyclerAdapter.MyViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before the first notifyAdapter call.
     */
    List<VipBean.RechargeListBean> listBeans = new ArrayList<>();

    Context mContext;

    public VipMoneyRecyclerAdapter(Context context) {
        mContext = context;

    }

    /**
     * When isNotify is false, the data is replaced: the list held so far is cleared in place unless
     * it is beans itself, then beans is kept, not copied. When isNotify is true, beans is appended to
     * the held list, which may be a list the caller passed earlier. Either way every row is redrawn.
     */
    public void notifyAdapter(List<VipBean.RechargeListBean> beans,boolean isNotify){
        if (!isNotify){
            // If beans is already the held list, clearing it would empty the very data about to be
            // kept.
            if (listBeans != beans) {
                listBeans.clear();
            }
            listBeans=beans;
        }else {
            listBeans.addAll(beans);
        }
        notifyDataSetChanged();



    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_money_recyler_layout, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        VipBean.RechargeListBean levelsBean = listBeans.get(holder.getAdapterPosition());
        // A null bean leaves the row's views as they were and sets no click listener.
        if (levelsBean!=null){
            holder.mType.setText(levelsBean.getTitle());
            holder.money.setText(levelsBean.getMoney()+"");
            holder.item_preferential.setText(levelsBean.getDesc());
            // Each branch sets all three views, so a recycled holder shows only this bean's state.
            if (levelsBean.isSelected()){
                holder.imageView.setSelected(true);
                holder.money_layout.setSelected(true);
                holder.item_preferential.setSelected(true);
            }else {
                holder.money_layout.setSelected(false);
                holder.imageView.setSelected(false);
                holder.item_preferential.setSelected(false);
            }

            // Each bind replaces the old listener with a new one. With four beans and a tap at
            // position 2, bean 2 becomes selected and beans 0, 1 and 3 are cleared. The listener
            // is then called once with 2, and notifyDataSetChanged redraws every row with the new
            // states.
            holder.mContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (i == position) {
                            listBeans.get(i).setSelected(true);
                            if (mOnItemClickListener!=null){
                                mOnItemClickListener.onItemClickListener(position);
                            }
                        } else {
                            listBeans.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }


    }

    /**
     * May stay null; the click handler checks it before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Follows whatever list notifyAdapter last set or extended.
        return listBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type)
        TextView mType;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.content_ll)
        View mContentLl;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.money_layout)
        View money_layout;
        @BindView(R.id.item_preferential)
        TextView item_preferential;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
