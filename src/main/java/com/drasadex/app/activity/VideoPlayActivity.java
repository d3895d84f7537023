package com.drasadex.app.activity;

import com.drasadex.app.R;

/**
 * 课程回放: shows the class named by the "title" extra.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(getIntent().getStringExtra("title"));
    }
}
