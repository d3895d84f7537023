/*
 * Shows the signed-in user read from AppSP. It registers with EventBus in onCreate and unregisters
 * in onDestroy, so FragmentChanged events arrive for its whole life, not only while it is visible.
 * refresh runs on every onResume, and on each FragmentChanged whose justShow is true once the view
 * exists. Each refresh rereads the stored user and starts the head and blurred background load
 * through HeadImageUtils.
 */
package com.drasadex.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasadex.app.R;
import com.drasadex.app.bean.UserInfoEntity;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.utils.HeadImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the signed-in user's head (with a blurred copy behind it), name and mobile. It refreshes
 * on resume and whenever MainActivity shows it.
 */
public class MeFragment extends BaseFragment {

    private ImageView ivHead;
    private ImageView ivBg;
    private TextView tvName;
    private TextView tvMobile;

    public static MeFragment getInstance() {
        MeFragment fragment = new MeFragment();
        // An empty arguments bundle is set, so getArguments is never null here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because this registers in onCreate rather than onStart, events can arrive while the view
        // is gone, which onFragmentChanged has to guard against.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        ivBg = view.findViewById(R.id.iv_bg);
        tvName = view.findViewById(R.id.tv_name);
        tvMobile = view.findViewById(R.id.tv_mobile);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentChanged(FragmentChanged event) {
        // getView is null before onCreateView or after the view is destroyed. In that case the
        // view fields may be unset or stale, so refresh is skipped.
        if (event.justShow && getView() != null) {
            refresh();
        }
    }

    private void refresh() {
        UserInfoEntity user = AppSP.getInstance().getLoginUserEntity();
        // With no stored user, the views keep whatever they showed last.
        if (user == null) {
            return;
        }
        tvName.setText(user.getUser_name());
        tvMobile.setText(user.getUser_mobile());
        new HeadImageUtils().getHeadImageBackgroud(getActivity(), user.getUser_head_portrait(), ivHead, ivBg);
    }

    @Override
    protected void OnRetryCalling() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so this instance gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted by MainActivity on every tab switch; justShow is true when this fragment is shown.
     */
    public static class FragmentChanged {
        /**
         * Set once in the constructor; false means MainActivity switched to a different tab.
         */
        public final boolean justShow;

        public FragmentChanged(boolean justShow) {
            this.justShow = justShow;
        }
    }
}
