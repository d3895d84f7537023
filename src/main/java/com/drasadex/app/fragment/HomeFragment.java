/*
 * Home screen built on BaseFragment: onActivityCreated starts three HTTP requests, for banner
 * images, hot teachers and hot classes. Each request is moved onto the default schedulers and
 * registered in subscriptions. Their onNext callbacks fill an auto-looping banner, a horizontal
 * teacher list and a non-scrolling class list, and hide any section whose list is null or empty.
 * onResume loads the logged-in user's portrait into the mine icon, and taps open the profile,
 * teacher or class screen with the chosen item as an extra. The fragment keeps its own view
 * binding beside BaseFragment's and releases it in onDestroyView.
 */
package com.drasadex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.activity.ClassInfoActivity;
import com.drasadex.app.activity.TeacherInfoActivity;
import com.drasadex.app.activity.me.MineActivity;
import com.drasadex.app.adapter.utils.MultiItemTypeAdapter;
import com.drasadex.app.adapter.utils.QuickRecyclerAdapter;
import com.drasadex.app.adapter.utils.RecyclerViewHolder;
import com.drasadex.app.bean.BannerListBean;
import com.drasadex.app.bean.HotClassBean;
import com.drasadex.app.bean.HotTeachersBean;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.widget.RoundImageViewByXfermode;
import com.drasadex.app.widget.bannerview.BannerAdapter;
import com.drasadex.app.widget.bannerview.BannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.rv_hot_teacher)
    RecyclerView rvHotTeacher;
    @BindView(R.id.ll_hot_teacher)
    LinearLayout llHotTeacher;
    @BindView(R.id.rv_hot_class)
    RecyclerView rvHotClass;
    /**
     * Second binding of this fragment's views, made in onCreateView and released in onDestroyView;
     * BaseFragment keeps its own binding separately.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_hot_class)
    LinearLayout llHotClass;
    @BindView(R.id.iv_mine)
    RoundImageViewByXfermode ivMine;

    /**
     * Image URLs from the latest banner response, read by mBannerAdapter at draw time; null before
     * the first response.
     */
    private List<String> listBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started after onCreateView has run, so the bound views already exist when results
        // arrive.
        subscriptions.add(HttpClient.getInstance().getBannerList()
                .compose(TransformUtils.<BannerListBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<BannerListBean>(){
                    @Override
                    public void onNext(BannerListBean bean) {
                        // super.onNext stores the bean so getData can return it later.
                        super.onNext(bean);
                        List<BannerListBean.BannerBena> data = bean.getData();
                        // Passed on even when null; setTopBannerView hides the banner in that
                        // case.
                        setTopBannerView(data);

                    }
                }));


        subscriptions.add(HttpClient.getInstance().getHotTeachers()
                .compose(TransformUtils.<HotTeachersBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<HotTeachersBean>(){
                    @Override
                    public void onNext(HotTeachersBean bean) {
                        super.onNext(bean);
                        List<HotTeachersBean.HotTeachersDetail> data = bean.getData();
                        if(data != null && data.size() > 0){
                            setHotTeacherView(data);
                        }else{
                            // Hides the whole ll_hot_teacher container rather than only the
                            // RecyclerView.
                            llHotTeacher.setVisibility(View.GONE);
                        }
                    }
                }));

        subscriptions.add(HttpClient.getInstance().getHotClass()
                .compose(TransformUtils.<HotClassBean>defaultSchedulers())
                .subscribe(new SimpleSubscriber<HotClassBean>(){
                    @Override public void onNext(HotClassBean bean) {
                        super.onNext(bean);
                        List<HotClassBean.HotClassDetail> data = bean.getData();
                        if(data != null && data.size() > 0){
                            setHotClassView(data);
                        }else{
                            llHotClass.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @OnClick(R.id.iv_mine)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine:
                startActivity(new Intent(getActivity(), MineActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a portrait changed elsewhere shows when the user returns; a
        // null or empty URL leaves the current image in place.
        String user_head_portrait = AppSP.getInstance().getLoginUserEntity().getUser_head_portrait();
        if(!StringUtils.isEmpty(user_head_portrait))
            Glide.with(getActivity()).load(user_head_portrait).into(ivMine);
    }

    public static HomeFragment getInstance() {
        // The arguments bundle is empty, and no shown code reads arguments.
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setTopBannerView(List<BannerListBean.BannerBena> data) {
        // Rebuilt on each response. For example, two banners give two URLs and a getCount of 2,
        // while none hides bannerView and skips the setup below.
        listBanner = new ArrayList<>();
        if(data == null || data.size() <= 0){
            bannerView.setVisibility(View.GONE);
        }else{
            for (int i = 0; i < data.size(); i++) {
                listBanner.add(data.get(i).getImage());
            }
        }

        if(listBanner != null && listBanner.size() > 0) {
            // The adapter, the 3000 ms scroller duration and looping are set only when at least
            // one URL exists.
            bannerView.setAdapter(mBannerAdapter);
            bannerView.setScrollerDuration(3000);
            bannerView.startLoop();
        }
    }

    /**
     * Reads listBanner at call time, so it shows whatever list the last response installed. A
     * recycled convertView reuses the ViewHolder kept in its tag instead of being inflated again.
     */
    private BannerAdapter mBannerAdapter = new BannerAdapter() {
        @Override
        public View getView(int position, View convertView) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.item_banner, null);
                holder.ivPic = view.findViewById(R.id.iv_pic);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Position indexes listBanner directly, so it must stay below getCount.
            Glide.with(getActivity()).load(listBanner.get(position)).into(holder.ivPic);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return listBanner.size();
        }
    };

    /**
     * Lays the teachers out in one horizontal row; data is final so the click listener can index
     * it by the clicked position.
     */
    private void setHotTeacherView(final List<HotTeachersBean.HotTeachersDetail> data){
        //创建布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //创建适配器
        QuickRecyclerAdapter<HotTeachersBean.HotTeachersDetail> mAdapter =
                new QuickRecyclerAdapter<HotTeachersBean.HotTeachersDetail>(getActivity(),R.layout.adapter_hot_teachers,data) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, HotTeachersBean.HotTeachersDetail bean, int position) {
                        holder.setText(R.id.tv_name,bean.getHot_teacher_name());

                        String pic = bean.getHot_teacher_head();
                        // Items with an empty URL skip loading.
                        if(!StringUtils.isEmpty(pic))
                        Glide.with(getActivity()).load(pic).into((RoundImageViewByXfermode)holder.getView(R.id.riv_pic));
                    }
                };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
                // The clicked HotTeachersDetail itself travels under the key teacherData.
                intent.putExtra("teacherData",data.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //将布局管理填充给RecyclerView
        rvHotTeacher.setLayoutManager(mLayoutManager);
        //将适配器填充给RecyclerView
        rvHotTeacher.setAdapter(mAdapter);
    }
    /**
     * The class list lays out vertically with vertical scrolling switched off, and setHasFixedSize
     * declares that adapter changes do not change the RecyclerView's size.
     */
    private void setHotClassView(final List<HotClassBean.HotClassDetail> data){
        //创建布局管理
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()){
            //滚动开关
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        //创建适配器
        QuickRecyclerAdapter<HotClassBean.HotClassDetail> mAdapter = new
                QuickRecyclerAdapter<HotClassBean.HotClassDetail>(getActivity(),R.layout.adapter_hot_class,data) {
                    @Override
                    protected void convert(RecyclerViewHolder holder, HotClassBean.HotClassDetail bean, int position) {
                        String hot_class_image = bean.getHot_class_image();
                        if(!StringUtils.isEmpty(hot_class_image))
                        Glide.with(getActivity()).load(hot_class_image)
                                .into((RoundImageViewByXfermode)holder.getView(R.id.riv_pic));

                        holder.setText(R.id.tv_title,bean.getHot_class_name());
                        holder.setText(R.id.tv_des,bean.getHot_class_content());

                    }
                };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Wraps the one clicked item in a new HotClassBean, so ClassInfoActivity receives
                // the same shape as a hot-class response; clicking position 2 sends a bean whose
                // data list holds only data.get(2).
                HotClassBean classData = new HotClassBean();
                List<HotClassBean.HotClassDetail> classList = new ArrayList<>();
                classList.add(data.get(position));
                classData.setData(classList);
                Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                intent.putExtra("classData",classData);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //将布局管理填充给RecyclerView
        rvHotClass.setHasFixedSize(true);
        rvHotClass.setLayoutManager(mLayoutManager);
        //将适配器填充给RecyclerView
        rvHotClass.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates or reuses the root and binds it for BaseFragment; this line binds the
        // same root again for this class's unbinder.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView has cleared the request subscriptions; BaseFragment's own
        // binding stays until onDestroy.
        unbinder.unbind();
    }

    /**
     * Holds a banner item's image view in the item's tag, so recycled views skip findViewById.
     */
    class ViewHolder {
        RoundImageViewByXfermode ivPic;
    }
}
