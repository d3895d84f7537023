/*
 * Shows the name, address and head image of the teacher passed in the intent extra. This is filled
 * in initView once the title bar is set. Without the extra, it returns early and the layout's own
 * views are left unchanged.
 */
package com.drasadex.app.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.bean.HotTeachersBean;

/**
 * Shows the hot teacher passed as the "teacherData" extra.
 */
public class TeacherInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar("老师详情");
        HotTeachersBean.HotTeachersDetail teacher =
                (HotTeachersBean.HotTeachersDetail) getIntent().getSerializableExtra("teacherData");
        if (teacher == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(teacher.getHot_teacher_name());
        ((TextView) findViewById(R.id.tv_address)).setText(teacher.getHot_teacher_address());
        // Glide is only called with a non-empty URL; otherwise iv_head keeps the layout's image.
        if (!TextUtils.isEmpty(teacher.getHot_teacher_head())) {
            Glide.with(this).load(teacher.getHot_teacher_head()).into((ImageView) findViewById(R.id.iv_head));
        }
    }
}
