package com.drasadex.app.activity.me;

import android.view.View;
import android.widget.TextView;

import com.drasadex.app.R;
import com.drasadex.app.activity.BaseActivity;
import com.drasadex.app.fragment.MeFragment;

/**
 * 我的, opened from the home avatar: the MeFragment under a title bar.
 */
public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("我的");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MeFragment.getInstance())
                .commit();
    }
}
