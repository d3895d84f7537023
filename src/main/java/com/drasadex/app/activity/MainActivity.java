/*
 * Hosts five tab fragments in one container and switches between them when a RadioGroup tab is
 * checked. Each switch hides all the fragments and shows one, within a single transaction.
 * getFragments builds the list in an order that matches FRAGMENT_TAG and prefers fragments the
 * FragmentManager already holds under those tags. showFragment adds a fragment only while its tag
 * is not yet found, and it posts an event saying whether MeFragment is the one now shown. Back
 * must be pressed twice within two seconds to finish.
 */
package com.drasadex.app.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.drasadex.app.R;
import com.drasadex.app.fragment.HomeFragment;
import com.drasadex.app.fragment.MeFragment;
import com.drasadex.app.fragment.PrivateTeachingClassFragment;
import com.drasadex.app.fragment.PublicTeachingClassFragment;
import com.drasadex.app.fragment.SixClassFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabs_rg)
    RadioGroup tabsRg;

    public static Activity instance = null;


    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private final int EXIT_DURATION = 2000;
    private long mExitTime = 0;


    private ArrayList<Fragment> fragments;
    /**
     * Index i names fragments.get(i); this order must match the add order in getFragments and the
     * indices used by the tab listener.
     */
    private static final String[] FRAGMENT_TAG = {"home", "private", "six", "public", "video"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        instance = this;

        fragments = getFragments();


        // The first fragment, HomeFragment, is shown before any tab is checked.
        showFragment(0);



        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                // Tab ids do not map to indices in the order the cases appear; for example
                // settings_tab maps to 2, SixClassFragment, and record_tab maps to 1,
                // PrivateTeachingClassFragment.
                switch(checkId){
                    case R.id.today_tab:
                        showFragment(0);
                        break;
                    case R.id.settings_tab:
                        showFragment(2);
                        break;
                    case R.id.contact_tab:
                        showFragment(3);
                        break;
                    case R.id.record_tab:
                        showFragment(1);
                        break;
                    case R.id.yugaplay_tab:
                        showFragment(4);
                        break;

                }
            }
        });

    }




    private ArrayList<Fragment> getFragments() {
        // The list is only rebuilt when it is missing or incomplete.
        if (fragments != null && fragments.size() == FRAGMENT_TAG.length) {
            return fragments;
        }

        ArrayList<Fragment> list = new ArrayList<>();
        HomeFragment homeFragment = HomeFragment.getInstance();
        PrivateTeachingClassFragment privateClassFragment = PrivateTeachingClassFragment.getInstance("私教课");
        SixClassFragment sixClassFragment = SixClassFragment.getInstance("小班课");
        PublicTeachingClassFragment publicTeachingClassFragment = PublicTeachingClassFragment.getInstance("公开课");
        MeFragment meFragment = MeFragment.getInstance();
        list.add(homeFragment);
        list.add(privateClassFragment);
        list.add(sixClassFragment);
        list.add(publicTeachingClassFragment);
        list.add(meFragment);
        // After a restart the manager brings back the fragments it had; those are the ones shown.
        for (int i = 0; i < FRAGMENT_TAG.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG[i]);
            if (restored != null) list.set(i, restored);
        }

        return list;
    }


    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // index must lie between 0 and 4; fragments must already be filled by initView.
        Fragment frag = fragments.get(index);

        boolean justShow = (frag instanceof MeFragment);
        // The event is posted before the transaction commits, and it carries true only when
        // MeFragment is the target.
        EventBus.getDefault().post(new MeFragment.FragmentChanged(justShow));
        hideAllFragment(transaction);

        String targetTag = FRAGMENT_TAG[index];
        // The lookup goes by tag so that restored or previously added fragments are not added a
        // second time.
        Fragment tempFrag = fm.findFragmentByTag(targetTag);
        if (tempFrag == null) {
            transaction.add(R.id.fragment_container, frag, targetTag);
        }
        transaction.show(frag);
        // Allowing state loss lets a switch run even after the state has been saved, although such
        // a switch may be lost if the activity is later recreated.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        for (int i=0; i<fragments.size(); i++)
            fragmentTransaction.hide(fragments.get(i));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    public void onBackPressed() {
        // If the first press comes at time t, it shows the toast and records t; a press before
        // t+2000 finishes the screen, and a later one shows the toast again and restarts the
        // window.
        if(System.currentTimeMillis() - mExitTime > EXIT_DURATION){
            ToastUtils.showShort("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        }else {
            finish();
        }
    }
}
