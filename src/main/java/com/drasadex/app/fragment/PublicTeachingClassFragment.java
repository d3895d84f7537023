/*
 * Shows one week of public live classes, Sunday to Saturday, with a row of weekday names above a
 * row of day numbers, and lists the selected day's classes. onActivityCreated fills the four
 * parallel per-day lists through getDay, builds both grids and loads today's classes. Tapping a
 * day number or pulling down calls getData, which fetches that day's classes into the shared data
 * field and installs a new MyAdapter over it. The selected weekday index `week` ties together the
 * highlight, the date labels, the request timestamp and the lists. Tapping a class opens a
 * PopOpenLive popup, or shows a toast if the class has ended.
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
import android.widget.AdapterView;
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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drasadex.app.R;
import com.drasadex.app.adapter.utils.MultiItemTypeAdapter;
import com.drasadex.app.adapter.utils.QuickRecyclerAdapter;
import com.drasadex.app.adapter.utils.RecyclerViewHolder;
import com.drasadex.app.bean.PublicClassBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.widget.PopOpenLive;
import com.drasadex.app.widget.RoundImageViewByXfermode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PublicTeachingClassFragment extends BaseFragment {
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_view)
    LinearLayout mainView;

    /**
     * Start of each day of this week as epoch seconds at local midnight, with index 0 for Sunday;
     * it lines up index for index with listDay and listDate.
     */
    List<Long> listCurrentTime = new ArrayList<>();
    List<String> listDay = new ArrayList<>();
    List<String> listDate = new ArrayList<>();
    List<String> listWeek = new ArrayList<>();
    /**
     * Latest successful non-empty reply, read by MyAdapter and by the list's item click handler;
     * it is reassigned on every "200" reply.
     */
    private List<PublicClassBean.DataEntity> data;

    Unbinder unbinder;
    /**
     * Selected weekday index from 0 (Sunday) to 6 (Saturday), used to index all four per-day
     * lists.
     */
    private int week;


    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText("公开课");
        Calendar cd = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives a list index;
        // on a Wednesday, 4 becomes 3.
        week = cd.get(Calendar.DAY_OF_WEEK) - 1;
        // getDay and the adds below only append, so clearing first keeps every list at exactly
        // seven entries if this runs again on the same instance.
        listCurrentTime.clear();
        listDay.clear();
        listDate.clear();
        listWeek.clear();
        getDay(week);
        // Names are added from Sunday onward to match the Calendar-based index, so
        // listWeek.get(week) names the selected day.
        listWeek.add("日");
        listWeek.add("一");
        listWeek.add("二");
        listWeek.add("三");
        listWeek.add("四");
        listWeek.add("五");
        listWeek.add("六");
        tvWeek.setText("星期" + listWeek.get(week));
        // Depends on getDay having already filled listDate for all seven days.
        tvDate.setText(listDate.get(week));
        setWeekView(listWeek);
        setDayView(listDay);
        // Only pull-down is enabled, which is why onPullUpToRefresh can stay empty.
        lvList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        getData();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row, so list position p maps to data
                // index p - 1.
                if (data != null && data.get(position - 1) != null) {
                    PublicClassBean.DataEntity entity = data.get(position - 1);
                    // Server times are epoch seconds, so the current time is divided by 1000
                    // before comparing.
                    if (entity.getEndtime() < System.currentTimeMillis() / 1000) {
                        ToastUtils.showShort("已结束直播");
                    } else {
                        // class_time arrives as a decimal string of seconds; a non-numeric value
                        // makes parseLong throw NumberFormatException.
                        if (Long.parseLong(entity.getClass_time()) > System.currentTimeMillis() / 1000) {
                            // User type 1 always gets popup mode 3. Other users get mode 2 before
                            // class_time and mode 1 once the class has started.
                            if (AppSP.getInstance().getUserType() == 1) {
                                new PopOpenLive(getActivity(), "public",3, entity).show(mainView);
                            } else {
                                new PopOpenLive(getActivity(), "public",2, entity).show(mainView);
                            }
                        } else {
                            if (AppSP.getInstance().getUserType() == 1) {
                                new PopOpenLive(getActivity(), "public",3, entity).show(mainView);
                            } else {
                                new PopOpenLive(getActivity(), "public",1, entity).show(mainView);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads the public classes of the selected day; for user type 1 the user's mobile number is sent too.
     */
    private void getData() {
        // A newer day's request replaces the pending one, so a late reply cannot show another day.
        subscriptions.clear();
        // Only user type 1 adds the mobile number to the request.
        if (AppSP.getInstance().getLoginUserEntity().getUser_type() == 1) {
            // The selected day's midnight in seconds selects which day's classes the server
            // returns.
            subscriptions.add(HttpClient.getInstance().getPublicClasses(1, listCurrentTime.get(week),
                    AppSP.getInstance().getLoginUserEntity().getUser_mobile())
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<PublicClassBean>() {
                        @Override
                        public void onNext(PublicClassBean bean) {
                            super.onNext(bean);
                            // The spinner is stopped before the reply is checked, so it stops
                            // whatever the outcome.
                            lvList.onRefreshComplete();
                            // Only the code "200" counts as success. Any other code hides the list
                            // but leaves data as it was.
                            if (bean.getCode().equals("200")) {
                                data = bean.getData();
                                if (data != null && data.size() > 0) {
                                    lvList.setVisibility(View.VISIBLE);
                                    // The new adapter reads the data field live, so it is
                                    // installed only once data holds at least one entry.
                                    lvList.setAdapter(new MyAdapter());
                                } else {
                                    lvList.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "暂时没有课程", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                lvList.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure only the spinner stops; the list keeps whatever it showed
                            // before.
                            lvList.onRefreshComplete();
                        }
                    }));
        } else {

            // Same handling as the branch above, but the request carries no mobile number.
            subscriptions.add(HttpClient.getInstance().getPublicClasses(1,
                    listCurrentTime.get(week))
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new SimpleSubscriber<PublicClassBean>() {
                        @Override
                        public void onNext(PublicClassBean bean) {
                            super.onNext(bean);
                            lvList.onRefreshComplete();
                            if (bean.getCode().equals("200")) {
                                data = bean.getData();
                                if (data != null && data.size() > 0) {
                                    lvList.setVisibility(View.VISIBLE);
                                    lvList.setAdapter(new MyAdapter());
                                } else {
                                    lvList.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "暂时没有课程", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                lvList.setVisibility(View.GONE);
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

    /**
     * Fills day numbers, dates and timestamps (seconds) for the current week, starting on Sunday.
     */
    private void getDay(int week) {
        // Days before today: Calendar is lenient, so hour -24*i rolls back i days to that day's
        // hour 0, and minute, second and millisecond are set to 0. Example: on Wednesday
        // (week = 3), i = 3 lands on Sunday.
        for (int i = week; i > 0; i--) {
            Calendar now = Calendar.getInstance();
            DateFormat sfd = new SimpleDateFormat("dd");
            now.set(Calendar.HOUR_OF_DAY, i * -24);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            String time = sfd.format(now.getTime());
            // Dividing by 1000 truncates to whole seconds; the value is that day's local midnight.
            listCurrentTime.add(now.getTime().getTime() / 1000);
            listDay.add(time);

            DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String time2 = sdf2.format(now.getTime());
            listDate.add(time2);
        }
        // Adds today (i = 0) through Saturday after the earlier days. On a Wednesday (week = 3)
        // this runs for i = 0 to 3, so the totals come to 3 + 4 = 7.
        for (int i = 0; i < 7 - week; i++) {
            Calendar now = Calendar.getInstance();
            DateFormat sfd = new SimpleDateFormat("dd");
            // At i = 0 this only moves today to hour 0; each larger i moves forward one more day.
            now.set(Calendar.HOUR_OF_DAY, i * 24);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            String time = sfd.format(now.getTime());
            listCurrentTime.add(now.getTime().getTime() / 1000);
            listDay.add(time);

            DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String time2 = sdf2.format(now.getTime());
            listDate.add(time2);
        }
    }

    /**
     * Builds the fixed header of weekday names.
     */
    private void setWeekView(List<String> listDay) {
        // Seven columns hold the seven entries in one row, and vertical scrolling is turned off so
        // the grid stays put.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        QuickRecyclerAdapter<String> adapter = new QuickRecyclerAdapter<String>(getActivity(),
                R.layout.adapter_week_day, listDay) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s, int position) {
                holder.setText(R.id.tv, s);
            }
        };

        // Taps on the weekday names do nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvWeek.setLayoutManager(layoutManager);
        rvWeek.setAdapter(adapter);
    }

    /**
     * Builds the row of day numbers, which acts as the day picker.
     */
    private void setDayView(List<String> listDay) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        QuickRecyclerAdapter mAdapter = new QuickRecyclerAdapter<String>(getActivity(), R.layout.adapter_week_day, listDay) {
            @Override
            protected void convert(RecyclerViewHolder holder, String s, int position) {
                // Cells are recycled, so the else branch has to reset the background and colour
                // that an earlier highlight may have left.
                if (position == week) {
                    holder.setBackgroundRes(R.id.tv, R.drawable.bg_week_day);
                    holder.setTextColor(R.id.tv, Color.parseColor("#0098F0"));
                } else {
                    // Resource id 0 removes the background.
                    holder.setBackgroundRes(R.id.tv, 0);
                    holder.setTextColor(R.id.tv, Color.parseColor("#ffffff"));
                }
                holder.setText(R.id.tv, s);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The grid position is also the weekday index, because every per-day list is
                // ordered Sunday first.
                week = position;
                // Rebinding every cell moves the highlight to the new day.
                mAdapter.notifyDataSetChanged();
                tvWeek.setText("星期" + listWeek.get(week));
                tvDate.setText(listDate.get(week));
                // Loads the chosen day's classes; getData reads the updated week.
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


    /**
     * Caches a row's child views on the row through setTag, so that rows being reused skip
     * findViewById.
     */
    class ViewHolder {
        public RoundImageViewByXfermode riv_pic;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_des;
        public TextView tv_status;
    }


    /**
     * Adapter for the class list. It reads the fragment's data field on every call, so it always
     * shows the most recent reply.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Reassigned on every getView call, so it is valid only for the row being bound in that
         * call.
         */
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
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated only when no recycled view is offered; otherwise its cached holder
            // is taken from the tag.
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
            holder.tv_title.setText(entity.getTeacher_name() + " - " +
                    entity.getClass_name() + "  教练");
            holder.tv_des.setText("预约人数：" + entity.getAppointment_num() + "人");

            // Same time thresholds as the click handler: ended after endtime, upcoming before
            // class_time, in progress in between.
            if (entity.getEndtime() < System.currentTimeMillis() / 1000) {
                holder.tv_status.setText("已完成");
                holder.tv_status.setTextColor(Color.parseColor("#999999"));
            } else {
                if (Long.parseLong(entity.getClass_time()) > System.currentTimeMillis() / 1000) {
                    holder.tv_status.setText("预约学习");
                    holder.tv_status.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.tv_status.setText("正在学习");
                    holder.tv_status.setTextColor(Color.parseColor("#0098F0"));
                }
            }
            // Appending "000" turns the seconds string into milliseconds, so "1234" becomes
            // 1234000 before formatting.
            holder.tv_time.setText(getHMS(Long.parseLong(entity.getClass_time() + "000")));
            // When there is no avatar URL, any pending Glide load on this recycled view is
            // cancelled first, so it cannot later overwrite the default image.
            if (!StringUtils.isEmpty(entity.getTeacher_head())) {
                Glide.with(getActivity()).load(entity.getTeacher_head()).into(holder.riv_pic);
            } else {
                Glide.clear(holder.riv_pic);
                holder.riv_pic.setImageResource(R.drawable.img_default_logo);
            }

            return convertView;
        }
    }

    /**
     * Formats an epoch time in milliseconds as hours and minutes in the device's default time
     * zone.
     */
    public static String getHMS(long timestamps) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamps);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(calendar.getTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_teaching_class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class returns the view; until then the bound view fields
        // are null, and onActivityCreated relies on them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the fragment with the given text stored under the argument key "text".
     */
    public static PublicTeachingClassFragment getInstance(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        PublicTeachingClassFragment fragment = new PublicTeachingClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked() {

    }
}
