/*
 * Holds one row's view and caches each child view by id the first time it is looked up, so later
 * binds skip findViewById. The setters return the holder so their calls can be chained.
 */
package com.drasadex.app.adapter.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for one row; child views are looked up once and cached by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, one entry per id that has been asked for.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result from findViewById is stored as null, so the next request for that id
        // searches again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong type only shows up as a ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, String text) {
        // The view with this id must be a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 0 removes the background.
     */
    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }
}
