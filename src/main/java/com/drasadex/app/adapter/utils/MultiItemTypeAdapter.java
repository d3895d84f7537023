/*
 * Base for the app's list adapters, holding a context and a data list. A null list counts as zero
 * rows. Subclasses create the holders and call setListener on each one. Clicks and long clicks
 * then go to a single OnItemClickListener, which can be set or replaced at any time because it is
 * read at tap time.
 */
package com.drasadex.app.adapter.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Base list adapter over a data list, passing row taps to an OnItemClickListener with the row's
 * position in that list.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    /**
     * The caller's list is kept as given and may be null.
     */
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The position is read at tap time, so it stays right after the list changes.
     */
    protected void setListener(final RecyclerViewHolder viewHolder) {
        // Listeners are attached once per holder when it is created, not on every bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // getAdapterPosition is NO_POSITION while a holder is being removed or awaiting
                // layout, and a tap at that moment is ignored.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // With no listener or no position this returns false, which leaves the long press
                // unconsumed. Otherwise the listener's own return value decides.
                return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, viewHolder, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
