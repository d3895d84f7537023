/*
 * Shows an activity-share screen with a fixed title and a blue status bar, and closes it when the
 * back icon is tapped.
 */
package com.drasadex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasadex.app.R;

public class ShareActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound before tvTitle is used just below.
        ButterKnife.bind(this);
        setStatusBar(Color.parseColor("#4FB8F6"),true);
        tvTitle.setText("活动分享");
    }


    /**
     * ShareActivity_ViewBinding wires this handler to the back icon.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    finish();
    }
}
