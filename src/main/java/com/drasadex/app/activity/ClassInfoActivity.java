/*
 * Fills the name, description and image from the class passed in the intent extra. This happens in
 * initView, right after the title bar is set. When the extra is missing or its data list is null
 * or empty, it returns early and the layout's own views stay as they are.
 */
package com.drasadex.app.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasadex.app.R;
import com.drasadex.app.bean.HotClassBean;

/**
 * Shows the class held by the "classData" extra, a HotClassBean with the tapped class.
 */
public class ClassInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar("课程详情");
        HotClassBean classData = (HotClassBean) getIntent().getSerializableExtra("classData");
        if (classData == null || classData.getData() == null || classData.getData().isEmpty()) {
            return;
        }
        // Only the first entry is shown, and any further entries in the list are ignored.
        HotClassBean.HotClassDetail detail = classData.getData().get(0);
        ((TextView) findViewById(R.id.tv_name)).setText(detail.getHot_class_name());
        ((TextView) findViewById(R.id.tv_content)).setText(detail.getHot_class_content());
        // Without an image URL, iv_pic keeps the layout's own image.
        if (!TextUtils.isEmpty(detail.getHot_class_image())) {
            Glide.with(this).load(detail.getHot_class_image()).into((ImageView) findViewById(R.id.iv_pic));
        }
    }
}
