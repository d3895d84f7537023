/*
 * Shows the classes of one day from the current Sunday-to-Saturday week and lets the user switch
 * days. onActivityCreated builds parallel per-day lists with getDay, fills two seven-column grids,
 * and loads the selected day through getData. The field week is the shared index into those lists:
 * it picks the day's start time for the request, the header texts, and the highlighted cell. Each
 * reply replaces data, which MyAdapter and the row click listener both read. A tapped row opens
 * VideoPlayActivity only once that class has ended.
 */
package com.drasadex.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasadex.app.R;
import com.drasadex.app.activity.VideoPlayActivity;
import com.drasadex.app.adapter.utils.MultiItemTypeAdapter;
import com.drasadex.app.adapter.utils.QuickRecyclerAdapter;
import com.drasadex.app.adapter.utils.RecyclerViewHolder;
import com.drasadex.app.bean.PublicClassBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SixClassFragment extends BaseFragment {
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;
    @BindView(R.id.rv_day)
    RecyclerView rvDay;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.lv_list)
    PullToRefreshListView lvList;
    /**
     * These three lists run in parallel, one entry per day from Sunday to Saturday: start of day
     * in epoch seconds, two-digit day of month, and a yyyy-MM-dd date.
     */
    List<Long> listCurrentTime = new ArrayList<>();
    List<String> listDay = new ArrayList<>();
    List<String> listDate = new ArrayList<>();
    List<String> listWeek = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Index 0 to 6 of the selected day in the lists above; it starts at today.
     */
    private int week;
    @BindView(R.id.main_view)
    LinearLayout mainView;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText("小班课");
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week is 0 for Sunday and 6 for
        // Saturday.
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // getDay appends rather than replaces, so the lists are emptied first; otherwise a second
        // call would leave 14 entries and the indexes would point at the previous week.
        listCurrentTime.clear();
        listDay.clear();
        listDate.clear();
        listWeek.clear();
        // This must run before the header texts and getData, which read index week of the lists it
        // fills.
        getDay(week);
        listWeek.add("日");
        listWeek.add("一");
        listWeek.add("二");
        listWeek.add("三");
        listWeek.add("四");
        listWeek.add("五");
        listWeek.add("六");
        // The labels follow the same Sunday-first order, so index week names today.
        tvWeek.setText("星期" + listWeek.get(week));
        tvDate.setText(listDate.get(week));
        setWeekView(listWeek);
        setDayView(listDay);
        getData();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (data != null) {
                    // The row at list position 1 is mapped to data index 0, so every row lookup is
                    // shifted down by one.
                    if (data.get(position - 1) != null) {
                        // Class times are epoch seconds, so the current time is divided by 1000;
                        // only classes whose end has passed open the player.
                        if (data.get(position - 1).getEndtime() < System.currentTimeMillis() / 1000) {
                            Intent mIntent = new Intent(getActivity(), VideoPlayActivity.class);
                            mIntent.putExtra("title", data.get(position - 1).getClass_name());
                            startActivity(mIntent);
                        }
                    }
                }

            }
        });
    }
    private void getData() {
        // A newer day's request replaces the pending one, so a late reply cannot show another day.
        subscriptions.clear();
        // The second argument is the selected day's midnight in seconds, taken from
        // listCurrentTime.
        subscriptions.add(HttpClient.getInstance().getPublicClasses(21,listCurrentTime.get(week)).compose(TransformUtils.<PublicClassBean>defaultSchedulers()).subscribe(new SimpleSubscriber<PublicClassBean>() {
            @Override
            public void onNext(PublicClassBean publicClassBean) {
                super.onNext(publicClassBean);
                if (publicClassBean.getCode().equals("200")) {
                    data = publicClassBean.getData();
                    // An empty or null list hides the view and shows a toast, instead of attaching
                    // an adapter with no rows.
                    if (data != null&&data.size()>0) {
                        lvList.setVisibility(View.VISIBLE);
                        lvList.setAdapter(new MyAdapter());
                    }else{
                        lvList.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "暂时没有课程", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-200 code only hides the list; data keeps whatever the last successful
                    // reply stored.
                    lvList.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Formats a millisecond timestamp as 24-hour hours and minutes in the device's default time
     * zone.
     */
    public static String getHMS(long timeInMillis) {

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(timeInMillis);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(calendar.getTime());
    }

    /**
     * Null until the first successful reply, then replaced by each new one; the adapter and the
     * click listener read it live.
     */
    private List<PublicClassBean.DataEntity> data;

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Kept as a field, but it is reassigned on every getView call, so it only holds the row
         * being bound at that moment.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.adapter_home_private_class, null);
                holder.riv_pic = convertView.findViewById(R.id.riv_pic);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_des = convertView.findViewById(R.id.tv_des);
                holder.tv_status = convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PublicClassBean.DataEntity entity = data.get(position);
            holder.tv_title.setText(entity.getTeacher_name() + " - " + entity.getClass_name() + "  教练");
            holder.tv_des.setText("预约人数：" + entity.getAppointment_num() + "人");

            // The checks run in order: ended first, then not yet started, and anything else is in
            // progress; a class whose end has passed is shown as finished even if its start time
            // were later.
            if (entity.getEndtime() < System.currentTimeMillis() / 1000) {
                holder.tv_status.setText("已完成");
                holder.tv_status.setTextColor(Color.parseColor("#999999"));
            } else if(Long.parseLong(entity.getClass_time()) > System.currentTimeMillis() / 1000) {
                holder.tv_status.setText("预约学习");
                holder.tv_status.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.tv_status.setText("正在学习");
                holder.tv_status.setTextColor(Color.parseColor("#0098F0"));
            }
            // class_time is in seconds, and appending three zeros turns it into milliseconds:
            // "3600" becomes 3600000.
            holder.tv_time.setText(getHMS(Long.parseLong(entity.getClass_time() + "000")));
            if (!StringUtils.isEmpty(entity.getTeacher_head())) Glide.with(getActivity()).load(entity.getTeacher_head()).into(holder.riv_pic);
            else {
                // Clearing the view cancels any load still pending from the item this recycled row
                // showed before, so a late image cannot replace the default logo.
                Glide.clear(holder.riv_pic);
                holder.riv_pic.setImageResource(R.drawable.img_default_logo);
            }
            return convertView;
        }
    }

    class ViewHolder {
        RoundImageViewByXfermode riv_pic;
        TextView tv_title;
        TextView tv_time;
        TextView tv_des;
        TextView tv_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView, which clears the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    public static SixClassFragment getInstance(String title) {
        SixClassFragment sf = new SixClassFragment();
        Bundle b = new Bundle();
        // The title is stored in the arguments under the key "text".
        b.putString("text", title);
        sf.setArguments(b);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_teaching_class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void OnRetryCalling() {

    }

    /**
     * Fills the lists for the days from Sunday up to today, then from today up to Saturday, for
     * week + (7 - week) = 7 entries with today at index week; for Wednesday (week 3) the first
     * loop adds 3, 2 and 1 days ago as indexes 0 to 2, and the second adds today to 3 days later
     * as indexes 3 to 6.
     */
    private void getDay(int week) {
        for (int i = week; i > 0; i--) {
            Calendar calendar = Calendar.getInstance(); //得到日历
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            // Calendar is lenient, so a negative hour rolls back into earlier days: i = 2 gives
            // hour 0 two days ago, and minute, second and millisecond are set to 0.
            calendar.set(Calendar.HOUR_OF_DAY, -24 * i);//i天前的零点
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            String newDate = formatter.format(calendar.getTime());
            listCurrentTime.add(calendar.getTime().getTime() / 1000);
            listDay.add(newDate);
            String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            listDate.add(time);
        }
        // i = 0 sets hour 0 of today, so today's entry holds its own midnight.
        for (int i = 0; i < 7 - week; i++) {
            Calendar calendar = Calendar.getInstance(); //得到日历
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            calendar.set(Calendar.HOUR_OF_DAY, 24 * i);//i天后的零点
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            String newDate = formatter.format(calendar.getTime());
            listCurrentTime.add(calendar.getTime().getTime() / 1000);
            listDay.add(newDate);
            String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            listDate.add(time);
        }
    }

    private void setWeekView(List<String> mData) {
        // The grid has seven columns with vertical scrolling turned off, so the labels form a
        // single fixed row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        QuickRecyclerAdapter<String> mAdapter = new QuickRecyclerAdapter<String>(getActivity(), R.layout.adapter_week_day, mData) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item, int position) {
                holder.setText(R.id.tv, item);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvWeek.setLayoutManager(gridLayoutManager);
        rvWeek.setAdapter(mAdapter);
    }

    private void setDayView(List<String> mData) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        QuickRecyclerAdapter mAdapter = new QuickRecyclerAdapter<String>(getActivity(), R.layout.adapter_week_day, mData) {
            @Override
            protected void convert(RecyclerViewHolder holder, String item, int position) {
                // Recycled cells keep their last style, so the other branch must reset the
                // background and color; otherwise old highlights would remain.
                if (position == week) {
                    holder.setBackgroundRes(R.id.tv, R.drawable.bg_week_day);
                    holder.setTextColor(R.id.tv, Color.parseColor("#0098F0"));
                } else {
                    holder.setBackgroundRes(R.id.tv, 0);
                    holder.setTextColor(R.id.tv, Color.parseColor("#ffffff"));
                }
                holder.setText(R.id.tv, item);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Changing week moves the highlight, the header texts and the request to the
                // tapped day, because all of them read this index.
                week = position;
                mAdapter.notifyDataSetChanged();
                tvWeek.setText("星期" + listWeek.get(week));
                tvDate.setText(listDate.get(week));
                // getData clears the pending subscription before it sends, so only the reply for
                // this day can fill the list.
                getData();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvDay.setLayoutManager(gridLayoutManager);
        rvDay.setAdapter(mAdapter);
    }
    @OnClick(R.id.tv_title)
    public void onViewClicked() {
    }
}
