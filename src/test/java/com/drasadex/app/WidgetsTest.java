/*
 * Robolectric tests of the app's widgets and helpers: the share screen, the comment sheet, three
 * dialogs, the class popup, HeadImageUtils, AppSP's stored user, the WeChat callback activity and
 * two custom views. A freshly built ShareActivity serves as the window and context for every
 * dialog, popup and view. Parts that load comments or images talk to the stub server and wait for
 * answers with TestServer.waitUntil; popups are checked partly through the host window's alpha,
 * which they lower to 0.5 while shown and set back to 1 on closing. The @After method clears the
 * stored user and drains the looper.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drasadex.app.activity.ShareActivity;
import com.drasadex.app.bean.UserInfoEntity;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.utils.AppSP;
import com.drasadex.app.utils.HeadImageUtils;
import com.drasadex.app.widget.DialogPay;
import com.drasadex.app.widget.MyEditDialog;
import com.drasadex.app.widget.MySelectItemDialog;
import com.drasadex.app.widget.NoScrollListView;
import com.drasadex.app.widget.PopSelectClass;
import com.drasadex.app.widget.PopShowComment;
import com.drasadex.app.widget.RoundImageViewByXfermode;
import com.drasadex.app.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @After
    public void signOut() {
        TestServer.signOut();
    }

    /**
     * Builds a new activity each call, taken through create, start and resume so dialogs and
     * popups can attach to its window.
     */
    private static ShareActivity host() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    /**
     * The window's alpha is how the popups dim the screen behind them.
     */
    private static float windowAlpha(Activity activity) {
        return activity.getWindow().getAttributes().alpha;
    }

    @Test
    public void shareScreenShowsItsTitleAndBackFinishesIt() {
        ShareActivity share = host();
        assertEquals("活动分享", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(share.isFinishing());
        share.findViewById(R.id.iv_back).performClick();
        assertTrue(share.isFinishing());
    }

    // ---------------------------------------------------------------- PopShowComment

    private static String rowText(ListView list, int row, int id) {
        // The row index is a child of the ListView, i.e. a position on screen; it equals the
        // adapter position only while the list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void commentSheetListsTheVideosCommentsPostsANewOneAndDimsUntilClosed() throws Exception {
        TestServer.get();
        // The server is started once per JVM and keeps comments, so a unique video id keeps
        // earlier runs and tests out of the counts.
        String video = "widgets-" + System.nanoTime();
        // Posts the first comment directly as user "1", blocking until the server answers; the
        // name shown for it at 369 is the server's for that user.
        assertTrue(HttpClient.getInstance().yogaSendComment("1", video, "第一条").toBlocking().first().isCodeOk());
        // Signing in only afterwards makes the sheet's own post come from user "4", shown under a
        // different name at 376.
        TestServer.signIn("4", "13800000001", 2);
        ShareActivity host = host();
        PopShowComment sheet = new PopShowComment(host, video);
        int[] submitted = {0};
        sheet.setOnSubmitClickListener(() -> submitted[0]++);
        sheet.show(host.getWindow().getDecorView());
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, windowAlpha(host), 0f);
        View content = sheet.getContentView();
        TextView title = content.findViewById(R.id.tv_title);
        ListView list = content.findViewById(R.id.lv_list);
        // The title carries the count, e.g. "1条评论" for one comment; both it and the row fill in
        // after the load answer arrives.
        TestServer.waitUntil(() -> "1条评论".contentEquals(title.getText()) && list.getChildCount() == 1);
        assertEquals("王老师", rowText(list, 0, R.id.tv_comment_name));
        assertEquals("第一条", rowText(list, 0, R.id.tv_comment_content));

        EditText input = content.findViewById(R.id.et_content);
        input.setText("讲得真好");
        // A successful send reloads the list to two rows, empties the input, calls the submit
        // listener once and shows a toast, all checked below.
        content.findViewById(R.id.iv_send).performClick();
        TestServer.waitUntil(() -> "2条评论".contentEquals(title.getText()) && list.getChildCount() == 2);
        assertEquals("小明", rowText(list, 1, R.id.tv_comment_name));
        assertEquals("讲得真好", rowText(list, 1, R.id.tv_comment_content));
        assertEquals("", input.getText().toString());
        assertEquals(1, submitted[0]);
        assertEquals("发送评论成功", ShadowToast.getTextOfLatestToast());

        // Closing must both dismiss the sheet and give the window back its full alpha.
        content.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, windowAlpha(host), 0f);
    }

    @Test
    public void emptyCommentIsRefusedWithAToastAndNoRequest() throws Exception {
        TestServer.signIn("4", "13800000001", 2);
        // A new video id has no comments, so the title must read the zero count.
        PopShowComment sheet = new PopShowComment(host(), "widgets-" + System.nanoTime());
        boolean[] submitted = {false};
        sheet.setOnSubmitClickListener(() -> submitted[0] = true);
        TextView title = sheet.getContentView().findViewById(R.id.tv_title);
        // Waiting for the first load first keeps its request out of the log captured below, so the
        // log only shows what the click causes.
        TestServer.waitUntil(() -> "0条评论".contentEquals(title.getText()));

        PrintStream out = System.out; // the stub server logs each request it answers there
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        // Autoflush and UTF-8 make every log line reach the buffer and decode correctly when read
        // back.
        System.setOut(new PrintStream(serverLog, true, "UTF-8"));
        try {
            sheet.getContentView().findViewById(R.id.iv_send).performClick();
            assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
            long quietUntil = System.currentTimeMillis() + 1000; // time enough for a request to arrive
            // Keeps the looper running for a full second of real time so a request, if the click
            // made one, would reach the server and be logged.
            TestServer.waitUntil(() -> System.currentTimeMillis() >= quietUntil);
        } finally {
            // Restored in finally so a failed assertion does not leave later tests writing into
            // this buffer.
            System.setOut(out);
        }
        // The whole log is the failure message, showing which requests did arrive.
        assertFalse(serverLog.toString("UTF-8"), serverLog.toString("UTF-8").contains("POST /comments"));
        assertEquals("0条评论", title.getText().toString());
        assertFalse(submitted[0]);
    }

    // ---------------------------------------------------------------- dialogs

    @Test
    public void editDialogHandsTheTrimmedTextToConfirmAndCancelClosesSilently() {
        ShareActivity host = host();
        List<String> sent = new ArrayList<>();
        // The title and starting text come from the constructor.
        MyEditDialog dialog = new MyEditDialog(host, "修改昵称", "旧昵称");
        dialog.setOnEditDialogBtClickListener(sent::add);
        dialog.show();
        assertEquals("修改昵称", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The edit box is the first child of ll_content.
        EditText edit = (EditText) ((LinearLayout) dialog.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals("旧昵称", edit.getText().toString());
        // Leading spaces, trailing space and newline are all trimmed, so confirm must hand over
        // exactly "新昵称".
        edit.setText("  新昵称 \n");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Confirm passes the trimmed text to the listener and closes the dialog.
        assertEquals(Arrays.asList("新昵称"), sent);
        assertFalse(dialog.isShowing());

        dialog.show();
        // Cancel on the same dialog, shown again, closes it without calling the listener, so the
        // list stays at one entry.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, sent.size());
    }

    @Test
    public void selectDialogShowsOneRowPerItemAndReportsTheTappedIndex() {
        ShareActivity host = host();
        List<String> items = Arrays.asList("拍照", "从相册选择", "取消");
        MySelectItemDialog dialog = new MySelectItemDialog(host, "更换头像", items);
        List<View> chosen = new ArrayList<>();
        dialog.setOnSelectClickListener(chosen::add);
        dialog.show();
        LinearLayout content = (LinearLayout) dialog.findViewById(R.id.ll_content);
        List<TextView> rows = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) { // the rest are the dividers
                rows.add((TextView) content.getChildAt(i));
                shown.add(rows.get(rows.size() - 1).getText().toString());
            }
        }
        assertEquals(items, shown);
        // Taps the second item; the listener gets the row view itself, whose id is its index, 1.
        rows.get(1).performClick();
        assertEquals(1, chosen.size());
        assertEquals(1, chosen.get(0).getId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payDialogCloseDismissesAndTheWechatRowSignsThenDismisses() {
        ShareActivity host = host();
        int[] signed = {0};
        // setOnSignClickListener returns the dialog, which lets construction and listener setting
        // chain.
        DialogPay closed = new DialogPay(host).setOnSignClickListener(() -> signed[0]++);
        closed.show();
        // Closing must not count as signing.
        closed.findViewById(R.id.iv_close).performClick();
        assertFalse(closed.isShowing());
        assertEquals(0, signed[0]);

        DialogPay paid = new DialogPay(host).setOnSignClickListener(() -> signed[0]++);
        paid.show();
        // rl_1 is the WeChat row: one tap calls the sign listener once and then dismisses.
        paid.findViewById(R.id.rl_1).performClick();
        assertEquals(1, signed[0]);
        assertFalse(paid.isShowing());
    }

    @Test
    public void classPopupShowsAtTheBottomDimmedAndDismissUndims() {
        ShareActivity host = host();
        PopSelectClass popup = new PopSelectClass(host);
        popup.show(host.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        // The popup's root view carries the WindowManager params it was added with; masking keeps
        // the vertical part of the gravity only, which must be BOTTOM.
        WindowManager.LayoutParams lp =
                (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(0.5f, windowAlpha(host), 0f);
        popup.dismiss();
        assertEquals(1f, windowAlpha(host), 0f);
    }

    // ---------------------------------------------------------------- HeadImageUtils

    private static ImageView[] headViews(Activity host) {
        // The views are added with fixed sizes, head 100x100 and background 300x150, so the image
        // loaders have a size to load into.
        ImageView head = new ImageView(host);
        ImageView background = new ImageView(host);
        host.addContentView(head, new FrameLayout.LayoutParams(100, 100));
        host.addContentView(background, new FrameLayout.LayoutParams(300, 150));
        return new ImageView[] {head, background};
    }

    private static String image(String name) {
        // The base URL property is used as given, so its value supplies any slash before "img/".
        return System.getProperty(HttpClient.BASE_URL_KEY) + "img/" + name;
    }

    @Test
    public void headImageShowsThePictureAndABlurredBackground() throws Exception {
        ShareActivity host = host();
        ImageView[] views = headViews(host);
        // Loads one URL twice: into the head as is and into the background blurred.
        new HeadImageUtils().getHeadImageBackgroud(host, image("teacher1.png"), views[0], views[1]);
        // Both images arrive asynchronously, so the wait covers both.
        TestServer.waitUntil(() -> views[0].getDrawable() != null && views[1].getDrawable() != null);
        // the head: Glide's decode of the downloaded picture, not the ic_header fallback
        assertTrue(views[0].getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        // the background: Blurry's copy of the same file, sampled down by 2 (legacy graphics keeps
        // no pixels, but the shadow bitmap records how it was made)
        String background = shadowOf(((BitmapDrawable) views[1].getDrawable()).getBitmap()).getDescription();
        // The description names Glide's disk cache file and the 0.5 scale, proving the blur read
        // the downloaded copy at half size.
        assertTrue(background, background.contains("image_manager_disk_cache") && background.contains("scaled by (0.5,0.5)"));
    }

    @Test
    public void failedHeadImageShowsTheFallbackAndLeavesTheBackground() throws Exception {
        ShareActivity host = host();
        ImageView[] views = headViews(host);
        // The server has no file by this name, so the download fails.
        new HeadImageUtils().getHeadImageBackgroud(host, image("missing.png"), views[0], views[1]);
        TestServer.waitUntil(() -> views[0].getDrawable() != null);
        // The head falls back to ic_header, while the background is never set and stays null.
        assertEquals(R.mipmap.ic_header, shadowOf(views[0].getDrawable()).getCreatedFromResId());
        assertNull(views[1].getDrawable());
    }

    // ---------------------------------------------------------------- AppSP

    private static void restart() throws Exception {
        // AppSP keeps the user in the static field userInfoEntity; clearing it by reflection makes
        // the next read come from storage, as after a process restart.
        Field cache = AppSP.class.getDeclaredField("userInfoEntity");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void signedInUserSurvivesARestartWithItsNewHeadUntilRemoved() throws Exception {
        AppSP sp = AppSP.getInstance();
        UserInfoEntity saved = TestServer.signIn("4", "13800000001", 2);
        restart();
        UserInfoEntity restored = sp.getLoginUserEntity();
        // A different object proves the user was rebuilt from storage rather than returned from
        // the cache.
        assertTrue(restored != saved);
        assertEquals(saved.getUser_id(), restored.getUser_id());
        assertEquals(saved.getUser_mobile(), restored.getUser_mobile());
        assertEquals(saved.getUser_type(), restored.getUser_type());
        assertEquals(saved.getOpen_id(), restored.getOpen_id());

        String head = image("student4.png");
        // The head URL is stored with the user, so it must be there after the cache is cleared.
        sp.setUserHead(head);
        assertEquals(head, sp.getUserHead());
        restart();
        assertEquals(head, sp.getLoginUserEntity().getUser_head_portrait());

        // Removal must clear storage as well as the cache: the user is null both before and after
        // the restart.
        sp.removeUserEntity();
        assertNull(sp.getLoginUserEntity());
        restart();
        assertNull(sp.getLoginUserEntity());
    }

    // ---------------------------------------------------------------- WeChat callback

    @Test
    public void wechatCallbackActivityIsRegisteredExportedAndStarts() throws Exception {
        // The component is named by strings, not by the class, so the lookup depends on the
        // manifest's declaration.
        ComponentName name = new ComponentName("com.drasadex.app", "com.drasadex.app.wxapi.WXEntryActivity");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        assertEquals(WXEntryActivity.class.getName(), info.name);
        // Exported lets another app, here WeChat, start this activity.
        assertTrue(info.exported);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Started with an Intent that holds no WeChat data, the activity finishes itself during
        // setup.
        assertTrue(entry.isFinishing());
    }

    // ---------------------------------------------------------------- custom views

    private static RoundImageViewByXfermode roundImage(AttributeSetBuilder attrs) {
        // Each view gets its own host activity and the attributes built by the caller.
        return new RoundImageViewByXfermode(host(), attrs.build());
    }

    @Test
    public void roundImageMeasuresByTypeAndReadsItsAttributes() {
        int exact = View.MeasureSpec.EXACTLY;
        // Measured at exactly 200x80, circle and square force the height to the width, 200, while
        // round keeps 80.
        for (String type : new String[] {"circle", "square", "round"}) {
            RoundImageViewByXfermode view = roundImage(Robolectric.buildAttributeSet().addAttribute(R.attr.type, type));
            view.measure(View.MeasureSpec.makeMeasureSpec(200, exact), View.MeasureSpec.makeMeasureSpec(80, exact));
            assertEquals(type, 200, view.getMeasuredWidth());
            assertEquals(type, "round".equals(type) ? 80 : 200, view.getMeasuredHeight());
        }
        // Pixel units pass through unscaled, so the getters must return exactly 7 and 3; "#ff0000"
        // parses to Color.RED.
        RoundImageViewByXfermode bordered = roundImage(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borderRadius, "7px")
                .addAttribute(R.attr.driverColor, "#ff0000")
                .addAttribute(R.attr.driverRadius, "3px"));
        assertEquals(7f, bordered.getmBorderRadius(), 0f);
        assertEquals(Color.RED, bordered.getDriverColor());
        assertEquals(3f, bordered.getMdriverRadius(), 0f);
    }

    /** Lays the view out at size x size and draws it, returning the canvas it drew on. */
    private static Canvas draw(RoundImageViewByXfermode view, int size) {
        // The view must have a size before drawing, since it draws from its laid-out width and
        // height.
        view.layout(0, 0, size, size);
        // Robolectric's shadow canvas records the draw calls, which the test reads back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void roundImageFillsItsShapeAndItsRingMeetsTheImage() {
        // A 50x50 drawable in a 100x100 round view must end up stretched to the whole view, 0,0 to
        // 100,100.
        ShapeDrawable square = new ShapeDrawable();
        square.setIntrinsicWidth(50);
        square.setIntrinsicHeight(50);
        RoundImageViewByXfermode round = roundImage(Robolectric.buildAttributeSet().addAttribute(R.attr.type, "round"));
        round.setImageDrawable(square);
        draw(round, 100);
        assertEquals(new Rect(0, 0, 100, 100), square.getBounds());

        // With a 100px circle and an 8px ring, the image is 100 - 2 * 8 = 84px wide, radius 42;
        // the ring's stroke is centred 4px in from the edge, at radius 50 - 4 = 46, so it spans 42
        // to 50 and meets the image.
        RoundImageViewByXfermode circle = roundImage(Robolectric.buildAttributeSet().addAttribute(R.attr.type, "circle")
                .addAttribute(R.attr.driverRadius, "8px"));
        circle.setImageDrawable(new ShapeDrawable());
        // the ring, 8px wide, reaches in to the 84px image's edge
        assertEquals(46f, shadowOf(draw(circle, 100)).getDrawnCircle(0).radius, 0f);
    }

    @Test
    public void noScrollListMeasuresEveryRowPastAHeightLimit() {
        ShareActivity host = host();
        NoScrollListView list = new NoScrollListView(host, null);
        // No divider makes the total height exactly the sum of the rows.
        list.setDivider(null);
        // The resource id 0 is never used because getView is overridden; each row is 40px high.
        list.setAdapter(new ArrayAdapter<String>(host, 0, Arrays.asList("1", "2", "3", "4", "5")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(host);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return row;
            }
        });
        // An AT_MOST limit of 100 would stop a plain ListView at 100; this list must still measure
        // all five rows, 5 * 40 = 200.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(5 * 40, list.getMeasuredHeight());
    }
}
