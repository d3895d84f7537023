/*
 * Makes each row by inflating mLayoutId with the adapter's context. setListener wires the base
 * class's click handling once per new holder. On each bind, the item at that position is handed to
 * convert to fill the row.
 */
package com.drasadex.app.adapter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One layout for every row; subclasses fill a row in convert.
 */
public abstract class QuickRecyclerAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public QuickRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the row root's layout params, and
        // RecyclerView adds the view itself.
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // mDatas is read directly, which is fine because getItemCount reports zero rows for a null
        // list, so no bind happens then.
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(RecyclerViewHolder holder, T t, int position);
}
