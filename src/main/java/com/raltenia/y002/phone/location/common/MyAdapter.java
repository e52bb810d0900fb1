/*
 * Keeps an adapter's rows in mDataSet and calls notifyDataSetChanged after every change. Reads go
 * through getItemCount, getData and getItem. Writes go through setData, addData and clearData, so
 * mDataSet is never null.
 */
package com.raltenia.y002.phone.location.common;

import android.content.Context;

import com.raltenia.fei.phone.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; setData takes the caller's list as it is, addData appends to it.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mDataSet = new ArrayList<>();

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        return mDataSet.get(position);
    }

    public void setData(List<T> data) {
        // Because the caller's list is kept, a later addData or clearData changes that same list
        // object.
        mDataSet = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Null or empty input returns early, with no refresh.
        if (data == null || data.isEmpty()) {
            return;
        }
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }
}
