/*
 * Builds each live-class screen under Robolectric with fixed intent extras, then checks its
 * controls, toasts, timer text and log lines. Room callbacks are driven by reading the listener
 * the activity registered on the shared room object, through reflection, and calling it directly.
 * Push events are driven the same way through the pusher's private listener field. Idling the main
 * looper, either for work already due or forward by a set span, lets posted timers, toasts and
 * delayed hides run. After each test the shared room is destroyed and the user is signed out.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasadex.app.activity.zhibo.StudentLiveRoomActivity;
import com.drasadex.app.activity.zhibo.TeacherLiveRoomActivity;
import com.drasadex.app.activity.zhibo.ZhiboActivity;
import com.drasadex.app.activity.zhibo.ZhiboPlayActivity;
import com.drasadex.app.activity.zhibo.ZhiboPusherActivity;
import com.drasadex.app.widget.zhibo.TCInputTextMsgDialog;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 14-19: the live-class screens, with the licence-less TXLive / MLVB stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @After
    public void dropSharedRoom() {
        // the stand-in's room object is process-wide; the student screen never destroys it
        MLVBLiveRoom.destroySharedInstance();
        TestServer.signOut();
    }

    // 14 teacher
    @Test
    public void teacherLogsInButTheLicenceRefusesTheRoomSoNothingIsPushed() throws Exception {
        TeacherLiveRoomActivity a = teacher();
        // login succeeded, so the room was asked for, and refused
        TestServer.waitUntil(() -> logged("创建直播间失败：{-5：license 校验失败}"));
        // Three seconds of looper time pass, yet the timer still reads zero, so it never started.
        idleFor(3000);
        assertEquals("00:00:00", text(a, R.id.tv_timer));
        assertNotEquals("开始直播", latestToast());
        assertEquals("流瑜伽", text(a, R.id.tv_class_name));
    }

    @Test
    public void teacherSwitchesCameraOpensTheMessageDialogAndGoesBack() throws Exception {
        TeacherLiveRoomActivity a = teacher();
        // Switching the camera must not stop the dialog from opening afterwards.
        click(a, R.id.iv_camera_change);
        assertDialogOpensOn(a);
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
    }

    // 15 student
    @Test
    public void studentFindsNoRoomAndStaysOnTheScreen() throws Exception {
        StudentLiveRoomActivity a = student();
        // The failed room entry is only logged; the screen must stay open.
        TestServer.waitUntil(() -> logged("进入直播间错误"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void studentControlsToggleLikeOpenTheDialogAndGoBack() throws Exception {
        StudentLiveRoomActivity a = student();
        // Each control label toggles between two texts, so two clicks must bring back the first.
        click(a, R.id.tv_qhtc);
        assertEquals("适应", text(a, R.id.tv_qhtc));
        click(a, R.id.tv_qhtc);
        assertEquals("填充", text(a, R.id.tv_qhtc));
        click(a, R.id.tv_qhpm);
        assertEquals("竖屏", text(a, R.id.tv_qhpm));
        click(a, R.id.tv_qhpm);
        assertEquals("横屏", text(a, R.id.tv_qhpm));
        // nothing is playing (no room to enter): pause/resume must not break the screen
        click(a, R.id.tv_qhbf);
        click(a, R.id.tv_qhbf);
        click(a, R.id.iv_like);
        assertEquals("喜欢主播", latestToast());
        assertDialogOpensOn(a);
        click(a, R.id.rl_back);
        assertTrue(a.isFinishing());
    }

    // 16 room messages
    @Test
    public void eachRoomMessageIsListedAndEachNewSenderJoinsTheOnlineList() throws Exception {
        StudentLiveRoomActivity a = student();
        // Messages below are delivered through the room listener as the room would deliver them.
        IMLVBLiveRoomListener room = roomListener(a);
        RecyclerView messages = a.findViewById(R.id.recyclerView);
        RecyclerView online = a.findViewById(R.id.recyclerView_online_person);

        room.onRecvRoomTextMsg("100", "u1", "小明", "", "小明: 老师好");
        assertRows(messages, 1, online, 1);
        assertEquals("小明", text(online.getChildAt(0), R.id.tv_name));

        // A new sender adds both a message row and a second online cell, shown in arrival order.
        room.onRecvRoomTextMsg("100", "u2", "小红", "", "小红: 来了");
        assertRows(messages, 2, online, 2);
        assertEquals("小红", text(online.getChildAt(1), R.id.tv_name));

        // A repeat sender u1 adds a third message row but leaves the online list at two.
        room.onRecvRoomTextMsg("100", "u1", "小明", "", "小明: 开始吧");
        assertRows(messages, 3, online, 2);
    }

    @Test
    public void roomErrorsAreShownToTheUser() throws Exception {
        StudentLiveRoomActivity a = student();
        // The error's message text is what the user sees as the toast.
        roomListener(a).onError(-7, "直播间已解散", new Bundle());
        assertEquals("直播间已解散", latestToast());
    }

    @Test
    public void messageTypedInTheDialogIsNotListedWhenTheRoomRefusesIt() throws Exception {
        StudentLiveRoomActivity a = student();
        // Waiting for the entry failure first means the send below goes to a room that has already
        // refused the entry.
        TestServer.waitUntil(() -> logged("进入直播间错误"));
        RecyclerView messages = a.findViewById(R.id.recyclerView);
        click(a, R.id.iv_dm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("老师好");
        dialog.findViewById(R.id.confirm_area).performClick();
        TestServer.waitUntil(() -> logged("消息发送失败"));
        // The dialog closes on send even though sending then fails, and no message row is added.
        assertFalse(dialog.isShowing());
        assertEquals(0, messages.getAdapter().getItemCount());
    }

    // 17 entry screen
    @Test
    public void entryButtonsOpenTheTeacherAndStudentRoomsOfRoom100() throws Exception {
        ZhiboActivity a = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        click(a, R.id.bt_pusher);
        Intent teacher = TestServer.nextStarted();
        assertEquals(TeacherLiveRoomActivity.class.getName(), teacher.getComponent().getClassName());
        // Both buttons pass room 100 as the roomId extra.
        assertEquals("100", teacher.getStringExtra("roomId"));
        click(a, R.id.bt_play);
        Intent student = TestServer.nextStarted();
        assertEquals(StudentLiveRoomActivity.class.getName(), student.getComponent().getClassName());
        assertEquals("100", student.getStringExtra("roomId"));
    }

    // 18 player
    @Test
    public void playerPlaysTheGivenUrlOrTheDefaultOne() throws Exception {
        // The player must be playing both with a given pushUrl extra and with no extras at all.
        assertTrue(player(play(new Intent().putExtra("pushUrl", "rtmp://127.0.0.1/live/王老师"))).isPlaying());
        assertTrue(player(play(new Intent())).isPlaying());
    }

    @Test
    public void playerPausesResumesTogglesLikesAndOpensTheDialog() throws Exception {
        ZhiboPlayActivity a = play(new Intent());
        TXLivePlayer player = player(a);
        // The same control pauses and resumes, as read from the player's isPlaying.
        click(a, R.id.tv_qhbf);
        assertFalse(player.isPlaying());
        click(a, R.id.tv_qhbf);
        assertTrue(player.isPlaying());
        click(a, R.id.tv_qhtc);
        assertEquals("适应", text(a, R.id.tv_qhtc));
        click(a, R.id.tv_qhtc);
        assertEquals("填充", text(a, R.id.tv_qhtc));
        click(a, R.id.tv_qhpm);
        assertEquals("竖屏", text(a, R.id.tv_qhpm));
        click(a, R.id.tv_qhpm);
        assertEquals("横屏", text(a, R.id.tv_qhpm));
        click(a, R.id.iv_like);
        assertEquals("喜欢主播", latestToast());
        assertDialogOpensOn(a);
    }

    // 19 pusher
    @Test
    public void pusherGetsItsUrlButTheLicenceRefusesThePushSoTheTimerNeverStarts() throws Exception {
        ZhiboPusherActivity a = pusher();
        // startPusher logs under its own tag once the server's URL has come back and been tried
        TestServer.waitUntil(() -> !ShadowLog.getLogsForTag("startPusher").isEmpty());
        idleFor(3000);
        assertEquals("00:00:00", text(a, R.id.tv_timer));
        // Toggling the flash reports its new state in a toast.
        click(a, R.id.iv_sgd);
        assertEquals("打开后置闪光灯", latestToast());
    }

    @Test
    public void pushEventsShowTheBusyTipAndStopThePush() throws Exception {
        ZhiboPusherActivity a = pusher();
        // The private listener field is read by reflection so events can be fed to it directly.
        ITXLivePushListener events = (ITXLivePushListener) field(a, "myPushListener");
        View busy = a.findViewById(R.id.pusher_tv_net_error_warning);
        // Event 1101 shows the busy tip; after 5000 ms of looper time it is hidden again, so the
        // hide runs on a delay posted to the main looper.
        events.onPushEvent(1101, new Bundle());
        assertEquals(View.VISIBLE, busy.getVisibility());
        idleFor(5000);
        assertEquals(View.GONE, busy.getVisibility());
        // Event -1307 hides the camera preview view.
        events.onPushEvent(-1307, new Bundle());
        assertEquals(View.GONE, a.findViewById(R.id.pusher_tx_cloud_view).getVisibility());
    }

    private static TeacherLiveRoomActivity teacher() {
        return room(TeacherLiveRoomActivity.class, "1", "王老师");
    }

    private static StudentLiveRoomActivity student() {
        return room(StudentLiveRoomActivity.class, "4", "小明");
    }

    /** The extras PopOpenLive passes for class 7. */
    private static <T extends Activity> T room(Class<T> screen, String userId, String userName) {
        // Teacher and student screens get the same room, class name and empty avatar, and differ
        // only in user id, name and screen class.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userId", userId)
                .putExtra("userName", userName).putExtra("userAvatar", "").putExtra("roomId", "7")
                .putExtra("className", "流瑜伽");
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static ZhiboPlayActivity play(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhiboPlayActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ZhiboPlayActivity.class, i).setup().get();
    }

    private static ZhiboPusherActivity pusher() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZhiboPusherActivity.class)
                .putExtra("teacher_name", "王老师");
        return Robolectric.buildActivity(ZhiboPusherActivity.class, i).setup().get();
    }

    /** The listener the activity set on the shared room, as the room SDK would call it. */
    private static IMLVBLiveRoomListener roomListener(Activity a) throws Exception {
        // sharedInstance returns the process-wide room object that the activity registered its
        // listener on.
        return (IMLVBLiveRoomListener) field(MLVBLiveRoom.sharedInstance(a), "listener");
    }

    private static TXLivePlayer player(ZhiboPlayActivity a) throws Exception {
        return (TXLivePlayer) field(a, "mLivePlayer");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses, and throws
        // NoSuchFieldException for a name it does not declare.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A click, then the looper turn that re-enables ButterKnife's debounced listeners. */
    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // control is wired.
        assertTrue(a.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDialogOpensOn(Activity a) {
        click(a, R.id.iv_dm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TCInputTextMsgDialog);
        assertTrue(dialog.isShowing());
    }

    private static void assertRows(RecyclerView messages, int messageRows, RecyclerView online, int cells)
            throws Exception {
        // Waits until the online list has laid out exactly the expected number of cells with no
        // layout pending, before the adapter counts are compared.
        TestServer.waitUntil(() -> online.getChildCount() == cells && !online.isLayoutRequested());
        assertEquals(messageRows, messages.getAdapter().getItemCount());
        assertEquals(cells, online.getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String latestToast() {
        // Idling first lets a toast posted to the looper be shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.toastText();
    }

    private static boolean logged(String part) {
        // True if any logged message contains the given text; entries with a null message are
        // skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void idleFor(long millis) {
        // Advances the looper clock by the span and runs delayed tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
