/*
 * Checks where the splash screen sends the user: with no stored user it opens LoginActivity and
 * finishes, with a stored user it opens MainActivity. TestServer.nextStarted runs the main looper
 * until the splash starts its next screen.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import com.drasadex.app.activity.LoginActivity;
import com.drasadex.app.activity.MainActivity;
import com.drasadex.app.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void signOut() {
        TestServer.signOut();
    }

    @Test
    public void newUserGoesToLoginAfterTheSplashImage() throws Exception {
        // Starts the server but stores no user, so the splash sees a new user.
        TestServer.get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taken after setup; nextStarted advances the looper clock in 20 ms steps until the start
        // happens, so the difference below is the splash's delay.
        long start = SystemClock.uptimeMillis();
        Intent next = TestServer.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // with an image the splash stays 3 s on the looper's clock, without one 0.5 s
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
    }

    @Test
    public void storedUserGoesToMain() throws Exception {
        // Only the stored user differs from the test above, so the user alone picks the target
        // screen.
        TestServer.signIn("4", "13800000001", 2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }
}
