package com.drasadex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.drasadex.app.bean.UserInfoEntity;
import com.drasadex.app.net.HttpClient;
import com.drasadex.app.utils.AppSP;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * The stub API server on the port the build gives the app (surefire's drasadex.api.url), started
 * once, and the waits a test needs while requests run on their own threads.
 */
public final class TestServer {

    private static ApiServer server;

    public static synchronized ApiServer get() {
        if (server == null) {
            server = new ApiServer(URI.create(System.getProperty(HttpClient.BASE_URL_KEY)).getPort());
            server.start();
        }
        return server;
    }

    /** Runs the main looper, its clock following real time, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        get();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The latest toast's text: utilcode's ToastUtils shows it in its own view, Toast.makeText in the toast. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    public static void assertToast(String text) throws Exception {
        waitUntil(() -> text.equals(toastText()));
    }

    /**
     * Ends a test: signs out and runs what the test left on the main looper, among it ButterKnife's
     * re-enabling of clicks after a bound click (a static flag that would drop later tests' clicks).
     */
    public static void signOut() {
        AppSP.getInstance().removeUserEntity();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a seeded user of the stub server in, as LoginActivity stores it. */
    public static UserInfoEntity signIn(String userId, String mobile, int userType) {
        get();
        UserInfoEntity user = new UserInfoEntity();
        user.setUser_id(userId);
        user.setUser_mobile(mobile);
        user.setUser_type(userType);
        user.setUser_name("user" + userId);
        user.setOpen_id("wx-" + userId);
        AppSP.getInstance().setLoginUserEntity(user);
        return user;
    }
}
