/*
 * Exercises SMS and WeChat sign-in through LoginActivity and BindMobileActivity against
 * TestServer. Each test sets the wechat.openid system property before TestServer.get(), and the
 * WeChat step then yields that value as the openid. The property is cleared after each test, along
 * with the session. Tests check the validation toasts in order, the code button's countdown state,
 * which screen starts next, and what AppSP stores.
 */
package com.drasadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drasadex.app.activity.BindMobileActivity;
import com.drasadex.app.activity.LoginActivity;
import com.drasadex.app.activity.MainActivity;
import com.drasadex.app.utils.AppSP;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void signOut() {
        TestServer.signOut();
        // Clearing the property keeps one test's openid from reaching the next test's WeChat step.
        System.clearProperty("wechat.openid");
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // An always-true condition, used so the click's posted work gets a turn.
        TestServer.waitUntil(() -> true);
    }

    @Test
    public void smsLoginChecksEachInputThenSignsInABoundUser() throws Exception {
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_get_verifycode);

        click(login, R.id.tv_login);
        TestServer.assertToast("请输入手机号！");
        // An 11-digit number starting with 12 fails the format check, and the code button stays
        // enabled.
        type(login, R.id.et_mobile, "12345678901");
        click(login, R.id.tv_get_verifycode);
        TestServer.assertToast("请输入正确手机号！");
        assertTrue(getCode.isEnabled());

        type(login, R.id.et_mobile, "13800000001");
        click(login, R.id.tv_get_verifycode);
        // A valid number disables the button while its text counts down, ending in the seconds
        // unit.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒"));
        // the app's own answer to 获取, so that its toast can't land after the ones checked next
        TestServer.assertToast("验证码已发送");
        // The code the server issued for this number, read back so the test can type it.
        String code = TestServer.get().codeFor("13800000001");

        click(login, R.id.tv_login);
        TestServer.assertToast("请输入验证码！");
        // Chooses a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_verifycode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        TestServer.assertToast("验证码错误");
        // A wrong code must start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login, R.id.et_verifycode, code);
        click(login, R.id.tv_login);
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // A successful SMS login stores the account's openid.
        assertEquals("wx-student-1", AppSP.getInstance().getOpenid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void mobileWithoutWeChatIsBoundThroughWeChatAuth() throws Exception {
        System.setProperty("wechat.openid", "wx-test-5004");
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_mobile, "13811115004");
        click(login, R.id.tv_get_verifycode);
        TestServer.assertToast("验证码已发送");
        type(login, R.id.et_verifycode, TestServer.get().codeFor("13811115004"));
        click(login, R.id.tv_login);
        // 5004 "请先绑定微信" -> WeChat auth -> bind that mobile -> signed in
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        assertEquals("wx-test-5004", AppSP.getInstance().getOpenid());
        // After binding through WeChat, both the openid and the mobile number are stored.
        assertEquals("13811115004", AppSP.getInstance().getMobile());
    }

    @Test
    public void newWeChatAccountBindsAMobileThenSignsInByWeChat() throws Exception {
        System.setProperty("wechat.openid", "wx-test-new");
        TestServer.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_wechat_login);
        Intent bind = TestServer.nextStarted();
        assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
        // the openid that wechatLogin looked up is the one to bind
        assertEquals("wx-test-new", bind.getStringExtra("openid"));

        BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        click(bindMobile, R.id.tv_bind);
        TestServer.assertToast("请输入手机号！");
        // A seven-digit number fails the format check on the bind screen too.
        type(bindMobile, R.id.et_mobile, "1381111");
        click(bindMobile, R.id.tv_bind);
        TestServer.assertToast("请输入正确手机号！");
        type(bindMobile, R.id.et_mobile, "13811110001");
        click(bindMobile, R.id.tv_bind);
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        assertEquals("wx-test-new", AppSP.getInstance().getOpenid());
        // Binding finishes the login screen that started the bind flow.
        assertTrue(login.isFinishing());

        // Removing the stored user signs out locally, so the second WeChat login now finds the
        // account already bound and goes straight to the main screen.
        AppSP.getInstance().removeUserEntity();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.tv_wechat_login);
        assertEquals(MainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        assertEquals("13811110001", AppSP.getInstance().getMobile());
    }

    @Test
    public void bindingAnAlreadyBoundMobileShowsTheServersMessage() throws Exception {
        TestServer.get();
        // The bind screen is given the extras it expects from a WeChat lookup, here for an openid
        // other than the one bound to this number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class)
                .putExtra("openid", "wx-test-other").putExtra("nickname", "n").putExtra("sex", "男").putExtra("headimgurl", "");
        BindMobileActivity bindMobile = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        type(bindMobile, R.id.et_mobile, "13800000001");
        click(bindMobile, R.id.tv_bind);
        TestServer.assertToast("该手机号已绑定其他微信");
        // The bind screen stays open and no user is stored when the server refuses the bind.
        assertNotEquals(true, bindMobile.isFinishing());
        assertNull(AppSP.getInstance().getLoginUserEntity());
    }
}
