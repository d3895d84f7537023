/*
 * Lists RoomIMInfo entries from the live room, one row each. setData keeps the given list, and
 * getItemCount treats a null list as empty. Each bind sets the person's name and their avatar.
 * When the URL is empty, and also when Glide fails to load it, the default ic_header image is
 * shown.
 */
package com.drasadex.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomIMInfo;
import com.drasadex.app.R;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.util.List;

/**
 * One cell per online person: head and name.
 */
public class LiveRoomOnlinePersonAdapter extends RecyclerView.Adapter<LiveRoomOnlinePersonAdapter.PersonHolder> {

    /**
     * Null until setData is called, and it is the caller's own list. Any change the caller makes
     * needs a notify call before the rows match it.
     */
    private List<RoomIMInfo> mList;

    /**
     * Keeps the caller's list itself; call notifyDataSetChanged after changing it.
     */
    public void setData(List<RoomIMInfo> mList) {
        this.mList = mList;
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_online_person, parent, false));
    }

    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {
        // The position is bounded by the size getItemCount last reported, so the list must not
        // shrink without a notify call.
        RoomIMInfo info = mList.get(position);
        holder.tv_name.setText(info.getUserName());
        if (TextUtils.isEmpty(info.userAvatar)) {
            // The default is set explicitly, so a recycled holder never keeps the previous
            // person's avatar.
            holder.iv_head.setImageResource(R.mipmap.ic_header);
        } else {
            Glide.with(holder.itemView.getContext()).load(info.userAvatar).error(R.mipmap.ic_header).into(holder.iv_head);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * PersonHolder is an inner class, so each holder keeps a reference to its adapter.
     */
    public class PersonHolder extends RecyclerView.ViewHolder {
        public RoundImageViewByXfermode iv_head;
        public TextView tv_name;

        public PersonHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
