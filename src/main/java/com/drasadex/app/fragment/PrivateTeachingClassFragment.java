/*
 * Shows a Sunday-to-Saturday strip for the current week and lists the classes for the selected
 * day, loaded through HttpClient. onActivityCreated fills four parallel lists indexed 0..6, builds
 * the two grids and loads today's classes. Tapping a day cell changes the shared week index,
 * redraws the highlight and the headers, and calls getData again. getData picks the request and
 * the empty-result message by the logged-in user's type. On a "200" reply it swaps in a new
 * MyAdapter over the shared data list, or it shows the no-data panel. Views are bound in
 * onCreateView and unbound in onDestroyView, so all the work in between runs against bound views.
 */
package com.drasadex.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasadex.app.R;
import com.drasadex.app.activity.AppointmentTeacherActivity;
import com.drasadex.app.adapter.utils.MultiItemTypeAdapter;
import com.drasadex.app.adapter.utils.QuickRecyclerAdapter;
import com.drasadex.app.adapter.utils.RecyclerViewHolder;
import com.drasadex.app.bean.PublicClassBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrivateTeachingClassFragment extends BaseFragment {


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
    @BindView(R.id.tv_go_private_class)
    TextView tvGoPrivateClass;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    Unbinder unbinder;
    /**
     * Index 0..6 of the selected day, with Sunday first; it indexes all four parallel lists and
     * picks the highlighted day cell.
     */
    private int week;
    /**
     * Holds the latest "200" result; MyAdapter reads this field directly, so it is reassigned
     * before a new adapter is set.
     */
    private List<PublicClassBean.DataEntity> data;
    /**
     * Reset to 1 on pull-down and incremented on pull-up.
     */
    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_teaching_class;
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //得到今天星期
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6 to match
        // listWeek, whose index 0 is 日; for example, Wednesday's 4 becomes 3.
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        //得到时间戳
        listCurrentTime.clear();
        listDay.clear();
        listDate.clear();
        listWeek.clear();
        // week must already be set, and the lists must be filled before the get(week) lookups
        // below.
        getDay(week);
        listWeek.add("日");
        listWeek.add("一");
        listWeek.add("二");
        listWeek.add("三");
        listWeek.add("四");
        listWeek.add("五");
        listWeek.add("六");

        tvWeek.setText("星期" + listWeek.get(week));
        tvDate.setText(listDate.get(week));
        setWeekView(listWeek);
        setDayView(listDay);
        getData();
        // Both pull directions end in getData, whose onNext and onError stop the refresh
        // indicator.
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getData();
            }
        });
    }

    /**
     * Four parallel lists with one entry per day from Sunday to Saturday; listCurrentTime holds
     * each day's local midnight in epoch seconds, and that is the value sent as the day key.
     */
    List<Long> listCurrentTime = new ArrayList<>();
    List<String> listDay = new ArrayList<>();
    List<String> listDate = new ArrayList<>();
    List<String> listWeek = new ArrayList<>();
    /**
     * Builds the week from offsets around today. Calendar.getInstance is lenient, so an
     * HOUR_OF_DAY outside 0..23 rolls the date: -24 is midnight yesterday and 48 is midnight two
     * days ahead. With mWay 3 (Wednesday), the first loop runs i=3,2,1 for Sunday to Tuesday and
     * the second runs i=0..3 for Wednesday to Saturday, giving seven entries in date order.
     */
    private void getDay(int mWay) {
        // Counting down puts the earliest day first, so the list index matches the weekday index.
        for (int i = mWay; i > 0; i--) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            calendar.set(Calendar.HOUR_OF_DAY, i * -24);
            // Zeroing the smaller fields makes each value exact midnight rather than midnight plus
            // the current time.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            String format = sdf.format(calendar.getTime());
            // Dividing by 1000 turns milliseconds into the seconds the request expects.
            listCurrentTime.add(calendar.getTime().getTime()/1000);
            listDay.add(format);
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
            String format1 = formatDate.format(calendar.getTime());
            listDate.add(format1);
        }
        // Runs 7 - mWay times, covering today through Saturday; on Sunday (mWay 0) the first loop
        // is skipped and this one runs all seven.
        for (int i = 0; i < 7 - mWay; i++) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            calendar.set(Calendar.HOUR_OF_DAY, i * 24);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            String format = sdf.format(calendar.getTime());
            listCurrentTime.add(calendar.getTime().getTime()/1000);
            listDay.add(format);
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
            String format1 = formatDate.format(calendar.getTime());
            listDate.add(format1);
        }
    }

    private void getData() {
        // A newer day's request replaces the pending one, so a late reply cannot show another day.
        subscriptions.clear();
        // User type 1 hides the booking button and sends the mobile number with the request; every
        // other type shows the button and sends only the day.
        if (AppSP.getInstance().getLoginUserEntity().getUser_type()==1){
            tvGoPrivateClass.setVisibility(View.GONE);
            subscriptions.add(HttpClient.getInstance().getPublicClasses(3,listCurrentTime.get(week),AppSP.getInstance().getLoginUserEntity().getUser_mobile())
                    .compose(TransformUtils.<PublicClassBean>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<PublicClassBean>() {

                        @Override
                        public void onNext(PublicClassBean bean) {
                            super.onNext(bean);
                            // Runs before any check, so the spinner stops whatever the reply
                            // holds.
                            lvList.onRefreshComplete();
                            if (bean.getCode().equals("200")){
                                data = bean.getData();
                                if (data!=null&&data.size()>0){
                                    lvList.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                    // A new adapter is set for every reply because data now refers
                                    // to a different list.
                                    lvList.setAdapter(new MyAdapter());
                                }else {
                                    lvList.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), "暂时没有课程", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                // A non-"200" code shows the panel but no toast.
                                lvList.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Only the indicator is reset here; the list and the panel keep
                            // whatever the last successful reply set.
                            lvList.onRefreshComplete();
                        }
                    }));
        }else {
            tvGoPrivateClass.setVisibility(View.VISIBLE);
            subscriptions.add(HttpClient.getInstance().getPublicClasses(3,listCurrentTime.get(week))
                    .compose(TransformUtils.<PublicClassBean>defaultSchedulers())
                    .subscribe(new SimpleSubscriber<PublicClassBean>() {

                        @Override
                        public void onNext(PublicClassBean bean) {
                            super.onNext(bean);
                            lvList.onRefreshComplete();
                            if (bean.getCode().equals("200")){
                                data = bean.getData();
                                if (data!=null&&data.size()>0){
                                    lvList.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                    lvList.setAdapter(new MyAdapter());
                                }else {
                                    lvList.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), "您还没有预约课程", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                lvList.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            lvList.onRefreshComplete();
                        }
                    }));
        }

    }

    private void setWeekView(List<String> listData) {
        // Seven columns put the whole week on one row, and disabling vertical scrolling keeps the
        // grid fixed inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        QuickRecyclerAdapter<String> quickRecyclerAdapter = new QuickRecyclerAdapter<String>(getActivity(), R.layout.adapter_week_day, listData) {
            @Override
            protected void convert(RecyclerViewHolder helper, String item, int position) {
                helper.setText(R.id.tv, item);
            }
        };
        quickRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvWeek.setLayoutManager(layoutManager);
        rvWeek.setAdapter(quickRecyclerAdapter);
    }

    private void setDayView(final List<String> listData) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        final QuickRecyclerAdapter mAdapter = new QuickRecyclerAdapter<String>(getActivity(), R.layout.adapter_week_day, listData) {
            @Override
            protected void convert(RecyclerViewHolder helper, String item, int position) {
                // The comparison is against the shared week, so the notifyDataSetChanged call
                // after a tap moves the highlight.
                if (position == week) {
                    helper.setBackgroundRes(R.id.tv, R.drawable.bg_week_day);
                    helper.setTextColor(R.id.tv, Color.parseColor("#0098F0"));
                } else {
                    // Both branches set the background and the colour, so a recycled cell never
                    // keeps an earlier highlight.
                    helper.setBackgroundRes(R.id.tv, 0);
                    helper.setTextColor(R.id.tv, Color.parseColor("#ffffff"));
                }
                helper.setText(R.id.tv, item);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // week is updated first because convert, the header texts and getData all read it.
                week = position;
                mAdapter.notifyDataSetChanged();
                tvWeek.setText("星期" + listWeek.get(week));
                tvDate.setText(listDate.get(week));
                getData();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvDay.setLayoutManager(layoutManager);
        rvDay.setAdapter(mAdapter);
    }

    @OnClick(R.id.tv_go_private_class)
    public void onViewClicked() {
        startActivity(AppointmentTeacherActivity.class);
    }

    /**
     * Reads the fragment's data field on each call instead of keeping its own copy; getData sets a
     * fresh instance after each successful reply.
     */
    private class MyAdapter extends BaseAdapter {

        ViewHolder holder;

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates its views once and caches them in the tag; a recycled row reuses
            // them.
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
            PublicClassBean.DataEntity dataEntity = data.get(position);
            holder.tv_title.setText(dataEntity.getTeacher_name() + " - " + dataEntity.getClass_name()+"  教练");
            holder.tv_des.setText("预约人数："+dataEntity.getAppointment_num()+"人");
            // Times are epoch seconds, so the current time is divided by 1000. If endtime has
            // passed, the row shows 已完成; if class_time is still ahead, it shows 预约学习; otherwise it
            // shows 正在学习. For example, with class_time 1000, endtime 4600 and now 2000, the third
            // case applies.
            if (dataEntity.getEndtime()<System.currentTimeMillis()/1000){
                holder.tv_status.setText("已完成");
                holder.tv_status.setTextColor(Color.parseColor("#999999"));
            }else if (Long.parseLong(dataEntity.getClass_time())>System.currentTimeMillis()/1000){
                holder.tv_status.setText("预约学习");
                holder.tv_status.setTextColor(Color.parseColor("#999999"));
            }else {
                holder.tv_status.setText("正在学习");
                holder.tv_status.setTextColor(Color.parseColor("#0098F0"));
            }
            // Appending "000" to the seconds string multiplies it by 1000 as text, so "1000"
            // becomes 1000000 ms, the unit getHMS takes. A non-numeric class_time throws
            // NumberFormatException here and above.
            holder.tv_time.setText(getHMS(Long.parseLong(dataEntity.getClass_time()+"000")));
            if (!StringUtils.isEmpty(dataEntity.getTeacher_head())) {
                Glide.with(getActivity()).load(dataEntity.getTeacher_head()).into(holder.riv_pic);
            } else {
                // Clearing cancels any pending load into this recycled view, so an earlier row's
                // image cannot arrive after the default image is set.
                Glide.clear(holder.riv_pic);
                holder.riv_pic.setImageResource(R.drawable.img_default_logo);
            }
            return convertView;
        }

    }

    /**
     * Takes epoch milliseconds and formats them as 24-hour HH:mm in the device's default time
     * zone.
     */
    public static String getHMS(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, right after the base class inflates the layout, because
        // onActivityCreated uses the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    class ViewHolder {
        RoundImageViewByXfermode riv_pic;
        TextView tv_title, tv_time, tv_des ,tv_status;
    }

    /**
     * The title is stored under "text" in the arguments, which Android restores when it recreates
     * the fragment.
     */
    public static PrivateTeachingClassFragment getInstance(String title) {
        PrivateTeachingClassFragment privateTeachingClassFragment = new PrivateTeachingClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", title);
        privateTeachingClassFragment.setArguments(bundle);
        return privateTeachingClassFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; a second unbind on the same binding throws.
        unbinder.unbind();
    }
}
