package com.raltenia.fei.phone.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: holders inflate their own row layout, and item, long and child
 * clicks are reported with the holder's position. Not generic itself, so that the adapters'
 * {@code extends BaseAdapter.ViewHolder} keeps findViewById's generic return type.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    private final Context mContext;
    /** Set while attached; rows are inflated against it. */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /** Child view id -> listener, wired in every bound row. */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindListeners();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A layout manager given by the layout or the caller is kept.
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * Layout manager used when the RecyclerView has none: a vertical list.
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Clicks on the view with this id in any row go to the listener.
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBindView(int position);

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        /** Hooks this row up to the listeners set on the adapter. */
        void bindListeners() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                View child = findViewById(mChildClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view == itemView) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }
            OnChildClickListener listener = mChildClickListeners.get(view.getId());
            if (listener != null) {
                listener.onChildClick(mRecyclerView, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getLayoutPosition();
            return mItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
