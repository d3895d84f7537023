/*
 * Drives the main screen's private, public and small-class tabs under Robolectric. Each test signs
 * a user in through TestServer and is signed out afterwards. Helpers find a tab's fragment by its
 * tag and reach past the pull-to-refresh wrapper to the inner ListView. They unwrap the
 * header-wrapping adapter to count data rows, shift data indexes past the refresh header when
 * building or tapping rows, fake a downward pull gesture, and click a cell in the day strip. Tests
 * then check row counts and titles, empty days, reload on pull, view rebuilds, image recycling and
 * replies arriving after destroy. They also check which screen, toast or popup sheet a tap leads
 * to.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drasadex.app.activity.AppointmentTeacherActivity;
import com.drasadex.app.activity.MainActivity;
import com.drasadex.app.activity.VideoPlayActivity;
import com.drasadex.app.activity.zhibo.StudentLiveRoomActivity;
import com.drasadex.app.activity.zhibo.TeacherLiveRoomActivity;
import com.drasadex.app.bean.PublicClassBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;


/**
 * The three class tabs. The stub server lists, for each type, three classes today (ended, running,
 * coming, in that order), none on the days next to today.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListsTest {

    /**
     * Runs after every test so one test's signed-in user does not carry into the next.
     */
    @After
    public void signOut() {
        TestServer.signOut();
    }

    /**
     * Clicks the tab, gives the click's work a turn, then finds the tab's fragment by tag. It
     * waits until the list's adapter reports at least one item. That adapter is the
     * header-wrapping one, so its count includes header and footer views as well as data rows.
     */
    private static View openTab(MainActivity main, int tab, String tag) throws Exception {
        main.findViewById(tab).performClick();
        // The condition is already true, so this call's only effect is whatever waitUntil does
        // before its first check; the tests use it after clicks so posted work can run.
        TestServer.waitUntil(() -> true);
        // findFragmentByTag returns null for a tag no fragment carries, which would make this line
        // throw.
        View root = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.lv_list)).getRefreshableView();
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return root;
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.lv_list)).getRefreshableView();
    }

    /** The rows of data, without the list's refresh header and footer. */
    private static ListAdapter rows(View root) {
        // The cast holds because a ListView wraps its adapter in a HeaderViewListAdapter once it
        // has header or footer views, as this refreshable list does.
        return ((HeaderViewListAdapter) list(root).getAdapter()).getWrappedAdapter();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(View root) {
        View ptr = root.findViewById(R.id.lv_list);
        // One timestamp serves as both down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Sends 89 moves in 10-pixel steps from y=20 to y=900, a drag of 890 pixels below the
        // touch-down at y=10, before the finger lifts at 900.
        for (int y = 20; y <= 900; y += 10) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 900, 0));
    }

    /** Pulls the shown list down and waits until it holds a new reply and has closed its refresh header. */
    private static void pullToReload(View root) throws Exception {
        // The current data adapter object is kept so a reload can be detected by identity: the
        // wait below needs a different wrapped adapter, not just different rows.
        ListAdapter before = rows(root);
        // The list must have child views laid out before the gesture is dispatched to it.
        TestServer.waitUntil(() -> list(root).getChildCount() > 0);
        pullDown(root);
        PullToRefreshListView ptr = root.findViewById(R.id.lv_list);
        // Both conditions must hold at once: a new wrapped adapter has been set, and the list is
        // no longer in its refreshing state.
        TestServer.waitUntil(() -> rows(root) != before && !ptr.isRefreshing());
    }

    /** Taps a data row as a person would: the list counts its refresh header as row 0. */
    private static void tapRow(View root, int dataIndex) {
        ListView list = list(root);
        // With one header view, data row 0 is list position 0 + 1 = 1. The position is passed as
        // both position and id to performItemClick.
        int position = dataIndex + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String rowTitle(View root, int dataIndex) {
        ListView list = list(root);
        // The row view is built fresh from the adapter with no convertView, so it reflects the
        // item's data rather than what is on screen.
        View row = list.getAdapter().getView(dataIndex + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void pickDay(View root, int day) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the picked day cell must already be laid out.
        RecyclerView days = root.findViewById(R.id.rv_day);
        days.findViewHolderForAdapterPosition(day).itemView.performClick();
        TestServer.waitUntil(() -> true);
    }

    private static int emptyDay() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today is 0 to 6 in a Sunday-first
        // count.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Picks the day before today, or day 1 when today is Sunday (0). For example, Wednesday
        // gives 4 - 1 = 3 and returns 2. Either way the result is a day next to today, which the
        // class comment says has no classes.
        return today == 0 ? 1 : today - 1;
    }

    @Test
    public void privateTabListsTodaysClassesAndBooksATeacher() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.record_tab, "private");
        // Three rows are today's ended, running and coming classes for the private type.
        assertEquals(3, rows(root).getCount());
        assertTrue(rowTitle(root, 0).contains("私教课"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_go_private_class).getVisibility());

        // An empty day must both show the toast and reveal the no-data view.
        pickDay(root, emptyDay());
        TestServer.assertToast("您还没有预约课程");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_no_data).getVisibility());

        root.findViewById(R.id.tv_go_private_class).performClick();
        Intent booking = TestServer.nextStarted();
        assertEquals(AppointmentTeacherActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen is built from the very intent that was started, so this checks what
        // that screen loads from its extras.
        AppointmentTeacherActivity teachers = Robolectric.buildActivity(AppointmentTeacherActivity.class, booking).setup().get();
        RecyclerView rv = teachers.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("王老师", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void privateListReloadsOnPullAndKeepsOneWeekWhenItsViewIsRebuilt() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.record_tab, "private");
        // Reloading once first means the rebuilt view below follows a list that has already been
        // refreshed.
        pullToReload(root);

        // a pager taking the page away and bringing it back rebuilds the fragment's view
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment page = fm.findFragmentByTag("private");
        // Detaching and reattaching with commitNow destroys and recreates the fragment's view
        // synchronously, as a pager does when a page leaves and comes back.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // Both strips must still hold seven cells after the rebuild, not a second week added to
        // the first.
        assertEquals(7, ((RecyclerView) page.getView().findViewById(R.id.rv_day)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) page.getView().findViewById(R.id.rv_week)).getAdapter().getItemCount());
    }

    @Test
    public void rowOfAClassWithATeacherPhotoButNoCoverShowsThePhotoWhenRecycled() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.settings_tab, "six");
        ListAdapter rows = rows(root);
        // Row 0's view is built once and then reused below as the convertView for row 1, which is
        // how a list recycles rows.
        View row = rows.getView(0, null, list(root));
        ImageView picture = row.findViewById(R.id.riv_pic);
        // getCurrent unwraps a container drawable, such as a transition, to the one actually
        // shown. The wait ends only once a loaded bitmap is displayed.
        TestServer.waitUntil(() -> picture.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Drawable first = picture.getDrawable().getCurrent();
        ((PublicClassBean.DataEntity) rows.getItem(1)).setVideo_cover("");
        // Rebinding row 1 into row 0's view must replace the bitmap with a new one, not leave row
        // 0's picture in place.
        rows.getView(1, row, list(root));
        TestServer.waitUntil(() -> picture.getDrawable().getCurrent() instanceof GlideBitmapDrawable
                && picture.getDrawable().getCurrent() != first);
    }

    @Test
    public void leavingWhileADaysClassesLoadDropsTheirReply() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View root = openTab(screen.get(), R.id.contact_tab, "public");
        // requests run at once on the calling thread, so the reply waits on the main looper; what
        // the reply throws there would crash the app
        List<Throwable> crashes = new ArrayList<>();
        // With the immediate scheduler, requests run synchronously on the calling thread. Errors
        // routed to the global RxJava error hook are collected instead of being thrown.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        RxJavaHooks.setOnError(crashes::add);
        try {
            RecyclerView days = root.findViewById(R.id.rv_day);
            // Clicking an empty day and destroying the screen before the looper runs leaves the
            // reply queued until after the screen is gone.
            days.findViewHolderForAdapterPosition(emptyDay()).itemView.performClick();
            screen.destroy();
            // Runs everything posted to the main looper, including that late reply.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps the hooks from leaking into other tests even when a step
            // above throws.
            RxJavaHooks.reset();
        }
        // Comparing against an empty list, rather than checking a size, makes a failure print the
        // collected throwables.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void teacherSeesOnlyOwnClassesWithoutBooking() throws Exception {
        TestServer.signIn("1", "13900000001", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.record_tab, "private");
        // A teacher gets no booking link, unlike the student in the first test.
        assertEquals(View.GONE, root.findViewById(R.id.tv_go_private_class).getVisibility());
        int rows = rows(root).getCount();
        // At least one but fewer than the three classes listed for today: only the signed-in
        // teacher's own classes.
        assertTrue(rows >= 1 && rows < 3);
        for (int i = 0; i < rows; i++) {
            // Each title must start with the signed-in teacher's name.
            assertTrue(rowTitle(root, i).startsWith("王老师"));
        }
    }

    @Test
    public void endedSmallClassOpensItsReplay() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.settings_tab, "six");
        assertEquals("小班课", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        // Row 0's class name is read from the data item before tapping, so the replay screen's
        // title can be compared with it.
        String ended = ((PublicClassBean.DataEntity) rows(root).getItem(0)).getClass_name();
        // Tapping row 1, the running class, in this tab must start no activity.
        tapRow(root, 1);
        TestServer.waitUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Row 0 is the ended class, so tapping it must start the replay player.
        tapRow(root, 0);
        Intent replay = TestServer.nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, replay).setup().get();
        assertEquals(ended, ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void publicClassTapsOpenTheLiveSheetByStatus() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.contact_tab, "public");
        ListAdapter before = rows(root);
        pullToReload(root);
        // The pull must have replaced the adapter object, not refilled the old one.
        assertNotSame(before, rows(root));

        tapRow(root, 0);
        // Row 0 is the ended class; tapping it only shows a toast.
        TestServer.assertToast("已结束直播");

        // Row 2 is the coming class; it opens a sheet whose submit button only shows a toast.
        tapRow(root, 2);
        PopupWindow coming = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("直播准备中", ((TextView) coming.getContentView().findViewById(R.id.tv_submit)).getText().toString());
        coming.getContentView().findViewById(R.id.tv_submit).performClick();
        TestServer.assertToast("还未开播");
        coming.dismiss();

        // Row 1 is the running class; its sheet can open the room, the video and the dialer.
        tapRow(root, 1);
        PopupWindow running = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // While the sheet is open the activity window is dimmed to alpha 0.5, and dismissing the
        // sheet restores it to 1.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        View sheet = running.getContentView();
        assertEquals("进入直播间", ((TextView) sheet.findViewById(R.id.tv_submit)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        Intent room = TestServer.nextStarted();
        assertEquals(StudentLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id passed to the student room begins with "c".
        assertTrue(room.getStringExtra("roomId").startsWith("c"));
        sheet.findViewById(R.id.iv_pic).performClick();
        assertEquals(VideoPlayActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        sheet.findViewById(R.id.iv_call).performClick();
        Intent dial = TestServer.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer intent carries a tel: URI for a number starting with 139.
        assertTrue(dial.getData().toString().startsWith("tel:139"));
        running.dismiss();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void teacherStartsTheLiveRoomFromAPublicClass() throws Exception {
        TestServer.signIn("2", "13900000002", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openTab(main, R.id.contact_tab, "public");
        // 李老师 teaches today's running public class
        tapRow(root, 0);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // For a teacher, the sheet's submit button reads differently and opens the teacher room
        // instead of the student room.
        assertEquals("开始直播", ((TextView) sheet.findViewById(R.id.tv_submit)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        assertEquals(TeacherLiveRoomActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }
}
