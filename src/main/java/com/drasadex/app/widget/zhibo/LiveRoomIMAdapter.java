/*
 * Shows chat messages in a RecyclerView: setData supplies the list, onCreateViewHolder inflates
 * one row and IMHolder caches its three text views, and onBindViewHolder fills in the sender name,
 * message text and time of each entry.
 */
package com.drasadex.app.widget.zhibo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.RoomIMInfo;
import com.drasadex.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LiveRoomIMAdapter extends RecyclerView.Adapter<LiveRoomIMAdapter.IMHolder> {

    private Context mContext;
    private List<RoomIMInfo> mList;

    /**
     * Keeps the caller's list by reference and does not notify the view, so callers must notify
     * afterwards; it must run before getItemCount reads mList.
     */
    public void setData(List<RoomIMInfo> mList){
        this.mList = mList;
    }

    @Override
    public IMHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_im_info, parent, false);
        return new IMHolder(view);
    }

    @Override
    public void onBindViewHolder(IMHolder holder, int position) {
        RoomIMInfo imi = mList.get(position);
        holder.tv_nickname.setText(imi.getUserName());

        holder.tv_content.setText(imi.message);
        holder.tv_date.setText(getHMS(imi.time));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Formats epoch milliseconds as 24-hour time in the default zone and drops the date, so
     * messages from different days can show the same time.
     */
    public String getHMS(long v) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(v);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");// 时间格式
        return sdf.format(date.getTime());
    }

    public class IMHolder extends RecyclerView.ViewHolder {
        public TextView tv_content, tv_nickname, tv_date;

        public IMHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_nickname = itemView.findViewById(R.id.tv_nickname1);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
