// Host launcher: NOT part of the app. It does the device's part of running the app under
// Robolectric on this machine (no emulator): it keeps the app's SharedPreferences between runs
// (target/launcher-device), starts the manifest's launcher activity, runs the main looper with its
// clock following real time, follows the activities the app starts and finishes, shows each screen
// (target/screens/NN-<Activity>.txt, and .png when native graphics draw) and takes commands from
// stdin. Run it with `bash tools/start.sh`; its name matches no surefire test pattern.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.*;
import android.widget.*;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs an Android app under Robolectric as an interactive session driven from stdin. run()
 * restores preference files, starts the launcher activity, then alternates between reading
 * commands and stepping the main looper in 50 ms slices. Each step idles the looper, lets follow()
 * turn started intents into pushed ActivityControllers and finished activities into pops, and
 * prints new toasts. Commands act on the topmost popup, dialog or activity, all found through the
 * shared stack whose head is the current screen. After a command that changed something, settle()
 * lets the app run on and save() writes the screen. On exit, pending preference writes are flushed
 * and copied back to the device folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone screen: 720x1280 px
public class AppLauncher {
    /**
     * A separate String instance, so the identity check in run() can tell the end-of-input marker
     * from a typed line that reads "<eof>".
     */
    private static final String EOF = new String("<eof>");
    private static final String USAGE = "click ID | type ID TEXT | item ID POS | pull ID | back | open .ACTIVITY | wait SECONDS | show | quit";
    /**
     * push, peek and pop all work at the head, and iteration goes from the top activity downwards.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>(); // first = top
    /**
     * Filled by the stdin thread and polled by the main thread, so the app keeps stepping while no
     * command has arrived.
     */
    private final LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
    private final File screens = new File("target/screens");
    private Application app;
    private boolean exited;
    /**
     * screenNo numbers the saved screens; toastsSeen is how many entries of the shown-toast list
     * have already been printed.
     */
    private int screenNo, toastsSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File device = new File(System.getProperty("launcher.device", "target/launcher-device"), "shared_prefs");
        // Only the parent folder is used: the preference folder the app's own SharedPreferences
        // read and write.
        File prefs = app.getSharedPreferencesPath("x").getParentFile(); // where SharedPreferencesImpl writes
        System.out.println(); // after JUnit's "."
        if (Boolean.getBoolean("launcher.fresh")) System.out.println("device: fresh (no stored data)");
        else System.out.println("device: restored " + copyFiles(device, prefs) + " preference file(s) from " + device);
        screens.mkdirs();
        // Screens from an earlier run are removed, so the numbering in the folder starts again at
        // 01.
        for (File f : screens.listFiles()) f.delete();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        start(launch);
        // Two saves capture the first screen early and again once it has had time to move on,
        // about four seconds in all.
        settle(1500); // the splash, while it shows its image
        save();
        settle(2500);
        save();

        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) input.add(l);
            } catch (IOException ignored) {
            }
            input.add(EOF);
        }, "stdin");
        // Daemon, so a reader still blocked in readLine does not keep the JVM alive once the
        // session ends.
        reader.setDaemon(true);
        reader.start();
        boolean echo = System.console() == null; // commands piped in: show them after the prompt
        while (!exited) {
            System.out.print("> ");
            System.out.flush();
            String line = null;
            while (line == null && !exited) if ((line = input.poll()) == null) step(); // the app keeps running
            // null means the app exited; EOF means stdin was closed.
            if (line == null || line == EOF) { System.out.println(); break; }
            if (echo) System.out.println(line);
            line = line.trim();
            if (line.equals("quit")) break;
            if (line.isEmpty()) continue;
            try {
                // The split limit of 3 keeps spaces in the text of type, e.g. "type name hello
                // world" gives ["type", "name", "hello world"].
                if (command(line.split("\\s+", 3))) { settle(1500); if (!exited) save(); }
            } catch (NumberFormatException e) {
                System.out.println("error: not a number: " + e.getMessage());
            } catch (Throwable t) {
                System.out.println("APP CRASH during '" + line + "':");
                t.printStackTrace(System.out);
            }
        }
        settle(300);
        // Pending apply() writes have to reach the files before they are copied out.
        QueuedWork.waitToFinish(); // pending SharedPreferences.apply() writes
        // The device folder is emptied first, so a preference file the app deleted during the run
        // does not come back next time.
        for (File f : device.exists() ? device.listFiles() : new File[0]) f.delete();
        System.out.println("device: saved " + copyFiles(prefs, device) + " preference file(s) to " + device);
    }

    /** Runs one command; returns true when the screen should be settled and shown afterwards. */
    private boolean command(String[] w) throws Exception {
        // The key joins the command word with its word count capped at 3; "type name" gives
        // "type/2", which falls to default and is reported as unknown.
        switch (w[0] + "/" + Math.min(w.length, 3)) {
            case "back/1":
                // back closes the topmost window first: popup, then dialog, and only then the
                // current activity.
                if (popup() != null) popup().dismiss();
                else if (dialog() != null) dialog().onBackPressed();
                else stack.peek().get().onBackPressed();
                return true;
            case "open/2": // as `am start -n` would: an activity of the app, e.g. .activity.zhibo.ZhiboActivity
                // A leading dot is resolved against the app's package, e.g. ".activity.X" becomes
                // the package name followed by ".activity.X".
                start(new Intent().setClassName(app, w[1].startsWith(".") ? app.getPackageName() + w[1] : w[1]));
                return true;
            // show and wait save on their own and return false, so run() adds no further settle
            // and save.
            case "show/1": save(); return false;
            // Seconds may be fractional: 0.5 becomes 500 ms, i.e. 10 steps of 50 ms.
            case "wait/2": settle((long) (Double.parseDouble(w[1]) * 1000)); save(); return false;
            // These four need a view, so they leave the switch for the lookup below.
            case "click/2": case "pull/2": case "type/3": case "item/3": break;
            default: System.out.println("error: unknown command (" + USAGE + ")"); return false;
        }
        View v = findView(w[1]);
        if (v == null) {
            // The message separates an id the resources do not know from a known id that has no
            // visible view on the screen.
            System.out.println("error: " + (resId(w[1]) == 0 ? "unknown id '" : "no visible view with id '") + w[1] + "' on the screen");
            return false;
        }
        if (w[0].equals("click")) { // a tap lands on the view, or on its nearest clickable parent
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            // If no ancestor is clickable, the tap still goes to the view itself.
            if (!target.isClickable()) target = v;
            if (target.isEnabled()) target.performClick(); // a RadioButton/CheckBox toggles itself
            else System.out.println("(" + w[1] + " is disabled: the tap does nothing)");
        } else if (w[0].equals("type")) {
            if (!(v instanceof EditText)) { System.out.println("error: " + w[1] + " is not an EditText"); return false; }
            // Focus comes first, so focus listeners and the soft-input state see the field as
            // active when its text changes.
            v.requestFocus();
            ((EditText) v).setText(w[2]);
        } else if (w[0].equals("pull")) { // a finger drags the list down from its top and lets go
            if (!(v instanceof PullToRefreshBase)) { System.out.println("error: " + w[1] + " is not a pull-to-refresh view"); return false; }
            long t0 = SystemClock.uptimeMillis();
            // The drag starts a tenth of the way down and moves 10 times by a fifteenth of the
            // height; for a height of 900 it goes from y=90 to y=690 over 200 ms.
            float x = v.getWidth() / 2f, y = v.getHeight() / 10f, dy = v.getHeight() / 15f;
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20 * i, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
            // The UP comes 20 ms after the last MOVE, at the final position.
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 220, MotionEvent.ACTION_UP, x, y + 10 * dy, 0));
            if (!((PullToRefreshBase<?>) v).isRefreshing()) System.out.println("(the pull did not start a refresh)");
        } else { // item: a row as the list counts it (a pull-to-refresh list has its header at 0)
            int pos = Integer.parseInt(w[2].trim());
            // The position is counted by the inner list, so a pull-to-refresh header takes row 0.
            if (v instanceof PullToRefreshBase) v = ((PullToRefreshBase<?>) v).getRefreshableView();
            if (v instanceof AbsListView) {
                AbsListView lv = (AbsListView) v;
                // Without an adapter there are 0 rows, so every position is rejected.
                int n = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
                if (pos < 0 || pos >= n) { System.out.println("error: " + w[1] + " has no row " + pos + " (rows: " + n + ")"); return false; }
                // Children are only the rows on screen, hence the offset from the first visible
                // position; an off-screen row gives null and a row view is built from the adapter
                // instead.
                View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
                lv.performItemClick(row != null ? row : lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
            } else if (v instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) v;
                int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
                if (pos < 0 || pos >= n) { System.out.println("error: " + w[1] + " has no item " + pos + " (items: " + n + ")"); return false; }
                // The holder of an item that is not on screen does not exist until a layout pass
                // after the scroll.
                rv.scrollToPosition(pos);
                settle(200); // lets it lay the item out
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
                if (h == null) { System.out.println("error: item " + pos + " of " + w[1] + " is not laid out"); return false; }
                h.itemView.performClick();
            } else {
                System.out.println("error: " + w[1] + " is no ListView/RecyclerView (" + v.getClass().getName() + ")");
                return false;
            }
        }
        return true;
    }

    // ---- the device: main looper in real time, activities, toasts ----

    private void settle(long ms) throws InterruptedException {
        // Rounds up to whole 50 ms steps (120 ms runs 3 steps) and stops early once the app has
        // exited.
        for (long t = 0; t < ms && !exited; t += 50) step();
    }

    /** 50 ms of app time: run the main looper, follow activities, print new toasts, sleep 50 ms real. */
    private void step() throws InterruptedException {
        // idleFor moves the looper clock by 50 ms and runs what falls due; the real sleep below
        // keeps app time close to wall time.
        crashGuard("on the main looper", () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
        follow();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // The shown-toast list only grows, so toastsSeen marks where the new entries start.
        for (; toastsSeen < toasts.size(); toastsSeen++) System.out.println("toast: " + toastText(toasts.get(toastsSeen)));
        Thread.sleep(50);
    }

    private void follow() {
        // Every intent started since the last step is handled, in the order the app started them.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) start(i);
        // A loop, because the activity revealed by a pop may itself be finishing.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> top = stack.pop();
            crashGuard("closing " + name(top), () -> top.pause().stop().destroy());
            // exited stops settle(), the poll loop and the command loop.
            if (stack.isEmpty()) { System.out.println("app exited: no activity left"); exited = true; return; }
            ActivityController<? extends Activity> below = stack.peek();
            // The activity below was stopped when the one above started, so it is restarted before
            // it resumes.
            crashGuard("resuming " + name(below), () -> below.restart().resume());
            System.out.println("screen: " + name(below));
        }
        // Activities that finished while under the top were already paused and stopped in start(),
        // so only destroy is left.
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next(); // finished while below the top
            if (c.get().isFinishing()) { it.remove(); crashGuard("closing " + name(c), c::destroy); }
        }
    }

    /** An intent for one of the app's activities becomes the new screen; any other is only printed. */
    private void start(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            // An intent without a component is resolved to an activity through the package
            // manager, as an implicit start would be.
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls = null;
        try {
            // Only classes in the app's own package that extend Activity get a screen; anything
            // else leaves cls null and is just printed.
            if (cn != null && cn.getPackageName().equals(app.getPackageName())) cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException ignored) {
        }
        if (cls == null) { System.out.println("started: Intent { " + intent.toShortString(false, true, true, false) + " }"); return; }
        // CLEAR_TASK finishes every activity on the stack; follow() destroys them on a later step.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (ActivityController<?> c : stack) c.get().finish();
        // The order below is pause the old top, create, start and resume the new one, then stop
        // the old one; the new controller is pushed before setup, so it is the top even when setup
        // crashes.
        ActivityController<? extends Activity> below = stack.peek(), ctl = Robolectric.buildActivity(cls, intent);
        if (below != null) crashGuard("pausing " + name(below), below::pause);
        stack.push(ctl);
        crashGuard("starting " + cls.getSimpleName(), ctl::setup);
        if (below != null) crashGuard("stopping " + name(below), below::stop);
        System.out.println("screen: " + cls.getSimpleName());
    }

    /** App code that throws would kill the app on a phone; here it is reported and the run goes on. */
    private static void crashGuard(String what, Runnable r) {
        // Catching Throwable covers Errors from app code as well as exceptions.
        try {
            r.run();
        } catch (Throwable t) {
            System.out.println("APP CRASH " + what + ":");
            t.printStackTrace(System.out);
        }
    }

    /** The latest popup / dialog, if it is showing over the current activity (not over one below it). */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Only a popup that is showing and belongs to the current activity, or to no activity,
        // counts.
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
    }

    private Dialog dialog() {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        // Searches from the end of the list, so the most recently shown dialog that is still
        // showing on the top activity wins.
        for (int i = ds.size() - 1; i >= 0; i--) if (ds.get(i).isShowing() && onTop(ds.get(i).getContext())) return ds.get(i);
        return null;
    }

    private boolean onTop(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // A context tied to no activity counts as on top; one tied to a lower activity does not.
        return !(c instanceof Activity) || (!stack.isEmpty() && c == stack.peek().get());
    }

    private View findView(String idName) { // search order: popup, dialog, activity; visible views only
        int id = resId(idName);
        List<View> roots = new ArrayList<>();
        if (popup() != null) roots.add(popup().getContentView().getRootView());
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(stack.peek().get().getWindow().getDecorView());
        // An unknown id (0) finds nothing in any root, and the first root that has a visible match
        // wins.
        for (View root : roots) { View v = id == 0 ? null : findVisible(root, id); if (v != null) return v; }
        return null;
    }

    private int resId(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // Falls back to framework ids, e.g. "list" finds android's id only when the app has no id
        // of that name.
        return id != 0 ? id : app.getResources().getIdentifier(idName, "id", "android");
    }

    private static View findVisible(View v, int id) {
        // A hidden view hides its whole subtree, so a visible child of a gone parent is never
        // found.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        // Depth first, in child order: the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findVisible(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    /** The toast's text: from its view (how utilcode's ToastUtils shows it) or as Toast.makeText set it. */
    private static String toastText(Toast t) {
        StringBuilder sb = new StringBuilder();
        if (t.getView() != null) texts(t.getView(), sb);
        // Only when the toast's view gave no text is ShadowToast's private field named text read
        // by reflection; a failure shows "?".
        if (sb.length() == 0) try {
            java.lang.reflect.Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            sb.append(f.get(shadowOf(t)));
        } catch (ReflectiveOperationException e) {
            sb.append("?");
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Non-empty TextView texts are joined with single spaces, depth first.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    // ---- the screen: text dump + PNG ----

    private void save() throws IOException {
        // E.g. the third save with MainActivity on top is named "03-MainActivity".
        String base = String.format("%02d-%s", ++screenNo, stack.isEmpty() ? "none" : name(stack.peek()));
        StringBuilder sb = new StringBuilder("---- screen " + base + " ----\n");
        View decor = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        Dialog d = dialog();
        PopupWindow p = popup();
        if (decor != null) dump(decor, 0, sb);
        // Dialog and popup go after the activity, one level indented, in the same order as they
        // are drawn.
        if (d != null) { sb.append("[dialog ").append(d.getClass().getName()).append("]\n"); dump(d.getWindow().getDecorView(), 1, sb); }
        if (p != null) { sb.append("[popup ").append(p.getClass().getName()).append("]\n"); dump(p.getContentView().getRootView(), 1, sb); }
        System.out.print(sb);
        Files.write(new File(screens, base + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        // Without native graphics no pixels are drawn, so only the text file is written.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        try {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            // The bitmap has the display size set by the qualifiers, 720x1280 px.
            Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.BLACK);
            // Windows are drawn bottom to top: activity, then dialog, then popup.
            if (decor != null) draw(c, decor, dm);
            if (d != null) draw(c, d.getWindow().getDecorView(), dm);
            if (p != null) draw(c, p.getContentView().getRootView(), dm);
            try (OutputStream out = new FileOutputStream(new File(screens, base + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(saved " + screens + "/" + base + ".png)");
        } catch (RuntimeException e) { // e.g. the app's own layout code throws while measuring
            System.out.println("(no PNG: drawing the screen failed: " + e + ")");
        }
    }

    /** Draws one window where the window manager puts it, with its alpha and the dimming behind it. */
    private static void draw(Canvas c, View root, DisplayMetrics dm) {
        int w = dm.widthPixels, h = dm.heightPixels;
        WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
        if (root.getWidth() == 0 || root.getHeight() == 0) { // never laid out: do it at the display size
            // MATCH_PARENT gets exactly the display size; anything else may size itself up to it,
            // as a wrap-content dialog does.
            int fw = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            int fh = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, fw), View.MeasureSpec.makeMeasureSpec(h, fh));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // The dim covers everything drawn so far, e.g. a dimAmount of 0.6 gives a black fill with
        // alpha 153.
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
        Rect at = new Rect();
        // Places the window in the display by gravity and offsets, e.g. CENTER for 600x400 in
        // 720x1280 gives left 60, top 440.
        Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
        // A translucent window is drawn into a layer with its alpha; restoreToCount undoes both
        // the layer and the translate.
        int saved = lp.alpha < 1f ? c.saveLayerAlpha(null, (int) (lp.alpha * 255)) : c.save();
        c.translate(at.left, at.top);
        root.draw(c);
        c.restoreToCount(saved);
    }

    /** One line per visible view, indented by depth: class #id "text" / hint:"…" / [image] / [x]. */
    private void dump(View v, int depth, StringBuilder sb) {
        // Views that are not visible are left out together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        String cls = v.getClass().getName();
        // Keeps the part after the last '.' or '$', e.g. "Outer$Inner" becomes "Inner".
        sb.append(cls.substring(Math.max(cls.lastIndexOf('.'), cls.lastIndexOf('$')) + 1));
        if (v.getId() != View.NO_ID) try {
            sb.append(" #").append(app.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException ignored) { // a generated id
        }
        if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Newlines are escaped, so each view stays on one line of the dump.
            if (t.getText().length() > 0) sb.append(" \"").append(t.getText().toString().replace("\n", "\\n")).append('"');
            else if (t.getHint() != null && t.getHint().length() > 0) sb.append(" hint:\"").append(t.getHint().toString().replace("\n", "\\n")).append('"');
        }
        if (v instanceof ImageView) sb.append(((ImageView) v).getDrawable() != null ? " [image]" : " [no image]");
        if (!v.isEnabled()) sb.append(" (disabled)");
        sb.append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
    }

    private static String name(ActivityController<?> c) {
        return c.get().getClass().getSimpleName();
    }

    /**
     * Copies the plain files of one folder into another, replacing existing ones, and returns how
     * many; subfolders are skipped.
     */
    private static int copyFiles(File from, File to) throws IOException {
        File[] fs = from.listFiles();
        int n = 0;
        // A missing source folder gives null from listFiles, so nothing is copied and 0 is
        // returned.
        for (int i = 0; fs != null && i < fs.length; i++) {
            if (!fs[i].isFile()) continue;
            // The target folder is created only when there is at least one file to copy.
            to.mkdirs();
            Files.copy(fs[i].toPath(), new File(to, fs[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }
}
