/*
 * Lists the teachers the server offers for private booking. BaseActivity calls initView first,
 * which sets up the title bar and a vertical list, and then initData, which sends the request. The
 * request runs on the io scheduler, and the reply is handled on the main thread. A reply with the
 * OK code and a non-null data list becomes a QuickRecyclerAdapter whose rows show each teacher's
 * name, description and head image. Any other reply shows the server's message as a toast.
 */
package com.drasadex.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.adapter.utils.QuickRecyclerAdapter;
import com.drasadex.app.adapter.utils.RecyclerViewHolder;
import com.drasadex.app.bean.AppointmentTeacherBean;
import com.drasadex.app.bean.BaseResponse;
import com.drasadex.app.common.SimpleSubscriber;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.net.TransformUtils;

/**
 * 预约私教: lists the teachers the server offers.
 */
public class AppointmentTeacherActivity extends BaseActivity {

    private RecyclerView rvTeacher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_teacher;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar("预约私教");
        rvTeacher = findViewById(R.id.recyclerView);
        // The list cannot lay out any row without a layout manager, so it is set here, before
        // initData's reply can attach an adapter.
        rvTeacher.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        HttpClient.getInstance().getAppointmentTeachers()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new SimpleSubscriber<AppointmentTeacherBean>() {
                    @Override
                    public void onNext(AppointmentTeacherBean bean) {
                        super.onNext(bean);
                        // code is compared directly, as the bean has no isCodeOk().
                        if (bean.getCode() == BaseResponse.RESULT_CODE_OK && bean.getData() != null) {
                            // A new adapter is built on each OK reply and holds the reply's data
                            // list itself.
                            rvTeacher.setAdapter(new QuickRecyclerAdapter<AppointmentTeacherBean.DataEntity>(
                                    AppointmentTeacherActivity.this, R.layout.adapter_appointment_teacher, bean.getData()) {
                                @Override
                                protected void convert(RecyclerViewHolder holder, AppointmentTeacherBean.DataEntity teacher, int position) {
                                    holder.setText(R.id.tv_name, teacher.getTeacher_nickname());
                                    holder.setText(R.id.tv_content, teacher.getTeacher_content());
                                    // Glide is only called with a non-empty URL. Otherwise riv_pic
                                    // keeps the image it already shows, either the layout's own or
                                    // one from an earlier row bound to this holder.
                                    if (!TextUtils.isEmpty(teacher.getHead_porarait())) {
                                        Glide.with(AppointmentTeacherActivity.this).load(teacher.getHead_porarait())
                                                .into((ImageView) holder.getView(R.id.riv_pic));
                                    }
                                }
                            });
                        } else {
                            // Reached when the code is not OK or when the code is OK but data is
                            // null.
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }
}
