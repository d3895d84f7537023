/*
 * Robolectric tests of the main screen's bottom tabs, back button and home page, each run as the
 * seeded user "4" that TestServer.signIn stores before MainActivity is built, so the activity
 * starts signed in. Clicks and network answers only take effect once the main looper runs, so
 * every check goes through TestServer.waitUntil, which runs the looper in 20 ms steps. Activities
 * started by a click are not launched by Robolectric: nextStarted takes their Intent, and the test
 * builds the next screen from it. The @After method clears the stored user between tests.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasadex.app.activity.ClassInfoActivity;
import com.drasadex.app.activity.MainActivity;
import com.drasadex.app.activity.TeacherInfoActivity;
import com.drasadex.app.activity.me.MineActivity;
import com.drasadex.app.bean.UserInfoEntity;
import com.drasadex.app.utils.AppSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void signOut() {
        // Runs after each test, pass or fail, so the next test starts with no stored user and an
        // idle looper.
        TestServer.signOut();
    }

    @Test
    public void tabsSwitchFragmentsAndSecondBackExits() throws Exception {
        // The stored user's name is "user" plus the id, here "user4"; the returned entity is the
        // same object later edited.
        UserInfoEntity user = TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // The two arrays are parallel: clicking tabs[i] must leave only the fragment tagged
        // tags[i] visible, e.g. record_tab shows "private" and yugaplay_tab shows "video".
        int[] tabs = {R.id.record_tab, R.id.settings_tab, R.id.contact_tab, R.id.yugaplay_tab, R.id.today_tab};
        String[] tags = {"private", "six", "public", "video", "home"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A condition that is already true makes waitUntil run the looper once for 20 ms,
            // enough to commit the fragment transaction the click queued.
            TestServer.waitUntil(() -> true);
            for (String tag : tags) {
                boolean shown = tag.equals(tags[i]);
                // A tab not yet visited has no fragment, so the null check counts it as hidden
                // rather than failing; the tag is the assertion message.
                assertEquals(tag, shown, fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).isVisible());
            }
        }
        // the me tab refreshes each time it is shown
        TextView name = fm.findFragmentByTag("video").getView().findViewById(R.id.tv_name);
        // The loop ended on today_tab, so "video" is hidden now but keeps its view, which still
        // shows the name from its last showing.
        assertEquals(user.getUser_name(), name.getText().toString());
        user.setUser_name("改过的名字");
        // Only the stored entity changes; the view updates only if the fragment re-reads it when
        // shown again.
        AppSP.getInstance().setLoginUserEntity(user);
        // Switching back from home to the "video" tab is what must trigger the re-read awaited
        // below.
        main.findViewById(R.id.yugaplay_tab).performClick();
        TestServer.waitUntil(() -> "改过的名字".equals(name.getText().toString()));

        // The first back press only shows the toast and keeps the activity; the second one, right
        // after it, finishes it.
        main.onBackPressed();
        TestServer.assertToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        // The controller is kept, not just the activity, because recreate() must be called on it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.settings_tab).performClick();
        TestServer.waitUntil(() -> true);
        // recreate() destroys this instance and builds a new one from saved state, with "six"
        // (settings) visible before it.
        MainActivity main = screen.recreate().get();
        main.findViewById(R.id.today_tab).performClick();
        TestServer.waitUntil(() -> true);
        FragmentManager fm = main.getSupportFragmentManager();
        // The click on the new instance must show "home" and hide the restored "six", so the
        // restored fragments are still managed by the tab switching.
        assertTrue(fm.findFragmentByTag("home").isVisible());
        assertFalse(fm.findFragmentByTag("six").isVisible());
    }

    @Test
    public void homeShowsBannerTeachersAndClassesAndOpensThem() throws Exception {
        UserInfoEntity user = TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = main.findViewById(R.id.bannerView);
        RecyclerView teachers = main.findViewById(R.id.rv_hot_teacher);
        RecyclerView classes = main.findViewById(R.id.rv_hot_class);
        // All three lists fill from server answers on other threads; the first class row must also
        // be laid out, since findViewHolderForAdapterPosition returns null before layout.
        TestServer.waitUntil(() -> banner.getAdapter() != null && teachers.getAdapter() != null
                && classes.getAdapter() != null && classes.findViewHolderForAdapterPosition(0) != null);
        // Both counts are the stub server's seeded data.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, teachers.getAdapter().getItemCount());

        // Opens the second teacher; the name and address checked below are the seeded values for
        // that teacher.
        teachers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent teacher = TestServer.nextStarted();
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        TeacherInfoActivity teacherInfo = Robolectric.buildActivity(TeacherInfoActivity.class, teacher).setup().get();
        assertEquals("李老师", ((TextView) teacherInfo.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("上海市浦东新区", ((TextView) teacherInfo.findViewById(R.id.tv_address)).getText().toString());

        // The title is read from the row before clicking, so the detail screen is compared with it
        // rather than with a fixed class name.
        String className = ((TextView) classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString();
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent classIntent = TestServer.nextStarted();
        ClassInfoActivity classInfo = Robolectric.buildActivity(ClassInfoActivity.class, classIntent).setup().get();
        assertEquals(className, ((TextView) classInfo.findViewById(R.id.tv_name)).getText().toString());

        // the banner loops: after its interval it turns to the next page
        int page = banner.getCurrentItem();
        // The modulo wraps the last page to the first, e.g. page 2 expects 0; waitUntil gives up
        // after 500 steps of 20 ms, so the loop interval must be shorter than 10 s.
        TestServer.waitUntil(() -> banner.getCurrentItem() == (page + 1) % 3);

        main.findViewById(R.id.iv_mine).performClick();
        Intent mine = TestServer.nextStarted();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        MineActivity mineActivity = Robolectric.buildActivity(MineActivity.class, mine).setup().get();
        // Lets MineActivity's own loading run before its fields are read.
        TestServer.waitUntil(() -> true);
        assertEquals(user.getUser_name(), ((TextView) mineActivity.findViewById(R.id.tv_name)).getText().toString());
        // The mobile number is the one passed to signIn above.
        assertEquals("13800000001", ((TextView) mineActivity.findViewById(R.id.tv_mobile)).getText().toString());
    }
}
