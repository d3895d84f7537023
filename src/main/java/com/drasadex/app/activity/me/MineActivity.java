package com.drasadex.app.activity.me;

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
        setTitleBar("我的");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, MeFragment.getInstance())
                .commit();
    }
}
