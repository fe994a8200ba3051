/*
 * Drives the app under Robolectric against a stub drive server that each test starts with
 * StartApp.serve and tearDown stops, covering logout from the settings, password login with its
 * SMS check, the login form's validation toasts, the captcha that gates a fourth SMS code, and a
 * session the server no longer knows. Screens are reached by tapping views by id name through
 * StartApp, which returns the activity then in front. The tests share the AccountManager
 * singleton, the latest toast and dialog shadows, and the server's SMS codes and passwords. The
 * static helpers wait for slow answers, follow started activities and log in by password.
 */
package com.alranix.drivepro.pages.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.login.codeLogin.LoginActivity;
import com.alranix.drivepro.widget.captchaPopup.CaptchaPopup;
import com.alranix.drivepro.widget.loginVerify.LoginVerifyDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** Log out from the settings, log in by password (with its SMS check) and by SMS code (with its captcha). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Not final: the session test swaps in a new server, and tearDown stops whichever instance is
     * held at that point.
     */
    private DriveServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        // This reads the field, so a server started mid-test is the one stopped; StartApp.fresh
        // runs only after it.
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void logOutFromTheSettingsAndLogBackInWithThePassword() throws Exception {
        String phone = "13810000002";
        Activity home = StartApp.home(server, phone);
        // The password is set after the SMS login into home, so it is used only by the password
        // login later in this test.
        server.setPassword(phone, "Secret2026");

        StartApp.click(home, "me_tab");
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        StartApp.click(settings, "itemNinth");
        // Each click returns the activity then in front, so the chain walks me tab, settings,
        // logout item, confirm.
        Activity login = StartApp.click(settings, "tv_confirm");
        // One-tap sign-in is unavailable here, so the login root falls back to the SMS-code screen.
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertFalse(AccountManager.getInstance().hasSessionCookie());
        // The view with id passwordInput holds the phone number on both login screens, here
        // prefilled with the account just logged out.
        assertEquals(phone, text(login, "passwordInput"));
        // The server leaves the WeChat login off.
        assertEquals(View.INVISIBLE, StartApp.find(login.getWindow().getDecorView(), "actionIcon").getVisibility());

        Activity byPassword = StartApp.click(login, "hintText_2");
        assertEquals("PwdLoginActivity", byPassword.getClass().getSimpleName());
        assertEquals(phone, text(byPassword, "passwordInput"));
        home = logInByPassword(byPassword, "Secret2026");
        assertEquals("HomePage", home.getClass().getSimpleName());
        assertTrue(AccountManager.getInstance().hasSessionCookie());
        until(() -> "用户0002".equals(AccountManager.getInstance().getUserName()));
        assertEquals("用户0002", AccountManager.getInstance().getUserName());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheNextLoginIsConfirmedBySmsCode() throws Exception {
        String phone = "13810000003";
        server.setPassword(phone, "Secret2026");
        // Launch, accept the consent dialog and skip the introduction to reach the login screen
        // with no account.
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        ((TextView) StartApp.find(login.getWindow().getDecorView(), "passwordInput")).setText(phone);
        Activity byPassword = StartApp.click(login, "hintText_2");

        // The lowercase "s" differs from the stored "Secret2026", so no screen starts and the
        // helper hands back byPassword itself.
        assertEquals(byPassword, logInByPassword(byPassword, "secret2026"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // After a wrong password the right one asks for the SMS check.
        assertEquals(byPassword, logInByPassword(byPassword, "Secret2026"));
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof LoginVerifyDialog && check.isShowing());
        StartApp.click(byPassword, "message_text");
        // The send button turns disabled once a code has gone out and its countdown runs, so this
        // waits for the send.
        until(() -> !StartApp.find(check.getWindow().getDecorView(), "message_text").isEnabled());
        ((TextView) StartApp.find(check.getWindow().getDecorView(), "editText")).setText(server.lastSmsCode(phone));
        StartApp.click(byPassword, "confirm_button");
        until(() -> follow(byPassword) instanceof HomePage);
        assertEquals("HomePage", MyAppAgent.getInstance().getCurActivity().getClass().getSimpleName());
        assertTrue(AccountManager.getInstance().hasSessionCookie());
    }

    @Test
    public void theButtonsHaveWordsAndThePasswordChecksSayWhatIsWrong() throws Exception {
        Activity splash = StartApp.launch();
        View consent = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("同意", ((TextView) StartApp.find(consent, "confirm_button")).getText().toString());
        assertEquals("不同意", ((TextView) StartApp.find(consent, "tv_cancel")).getText().toString());
        Activity login = StartApp.pastIntroduction(StartApp.agree(splash));
        assertEquals("登录", text(login, "loginButton"));
        assertTrue("the login button is laid out", StartApp.find(login.getWindow().getDecorView(), "loginButton").getWidth() > 0);
        assertEquals("获取验证码", text(login, "message_text"));
        Activity byPassword = StartApp.click(login, "hintText_2");
        assertEquals("登录", text(byPassword, "loginButton"));
        assertEquals("忘记密码", text(byPassword, "smsLoginText"));

        // LoginModel checks the phone first, then the password; each check names what is wrong.
        TextView phone = (TextView) StartApp.find(byPassword.getWindow().getDecorView(), "passwordInput");
        phone.setText("");
        logInByPassword(byPassword, "Secret2026");
        // The four calls follow the check order: empty phone, a 7-digit phone, empty password,
        // then "123456", which has no letters.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1381000");
        logInByPassword(byPassword, "Secret2026");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13810000006");
        logInByPassword(byPassword, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logInByPassword(byPassword, "123456");
        assertEquals("密码需为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFourthCodeWithinTenMinutesIsSentOnlyAfterTheCaptcha() throws Exception {
        String phone = "13810000004";
        Activity login = StartApp.pastIntroduction(StartApp.agree(StartApp.launch()));
        ((TextView) StartApp.find(login.getWindow().getDecorView(), "passwordInput")).setText(phone);
        // Three sends, each followed by 61 idle seconds, take about three minutes, so the fourth
        // tap still falls inside the ten-minute window.
        for (int i = 0; i < 3; i++) {
            String before = server.lastSmsCode(phone);
            StartApp.click(login, "message_text");
            // The send button counts down a minute before it can be tapped again.
            until(() -> !StartApp.find(login.getWindow().getDecorView(), "message_text").isEnabled());
            assertNotEquals(before, server.lastSmsCode(phone));
            assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
            // 61 seconds outlasts the one-minute countdown, so the button is enabled again for the
            // next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        String third = server.lastSmsCode(phone);
        StartApp.click(login, "message_text");
        until(() -> ShadowDialog.getLatestDialog() instanceof CaptchaPopup);
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha instanceof CaptchaPopup);
        android.view.View spinner = StartApp.find(captcha.getWindow().getDecorView(), "loading_view");
        // The spinner must sit in the horizontal middle: for a 1080-pixel-wide window, 540 must
        // equal its left plus half its width, both sides using integer division.
        assertEquals(captcha.getWindow().getDecorView().getWidth() / 2, spinner.getLeft() + spinner.getWidth() / 2);
        // While the captcha shows, no new code is sent: the last one is still the third.
        assertEquals(third, server.lastSmsCode(phone));

        // The captcha page: what its "verify" link reports is what the page's WebView hands the app.
        WebView page = (WebView) StartApp.find(captcha.getWindow().getDecorView(), "web_view");
        String html;
        // The page the WebView last loaded is fetched again over plain HTTP from the stub server
        // to read its markup.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the href of the element whose id is verify; the assert message below prints the
        // whole page when it is missing.
        Matcher verify = Pattern.compile("id=\"verify\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, verify.find());
        // A true return means the app's WebViewClient takes the link itself, which here must send
        // the fourth code and close the captcha.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, verify.group(1)));
        until(() -> !StartApp.find(login.getWindow().getDecorView(), "message_text").isEnabled());
        assertNotEquals(third, server.lastSmsCode(phone));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(captcha.isShowing());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsEndsOnTheLoginScreen() throws Exception {
        Activity home = StartApp.home(server, "13810000005");
        // A new server (as after a restart) knows no session: its next answer to the app is err 98.
        server.stop();
        // Port 0 lets the system pick a free port; the new server's properties then replace the
        // old host.
        server = DriveServer.start(0);
        server.appProperties().forEach(System::setProperty);
        // BASE_HOST is a static field, so it is reassigned from the property for the app's next
        // request to reach the new server.
        ApiUrl.BASE_HOST = System.getProperty("drivepro.host");
        StartApp.click(home, "me_tab");
        until(() -> follow(home) instanceof LoginActivity);
        Activity login = MyAppAgent.getInstance().getCurActivity();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertEquals("您的登录已失效, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().hasSessionCookie());
    }

    /** StartApp.waitFor, longer: answers are slow on a busy machine. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most four StartApp.waitFor rounds, stopping as soon as the condition holds; if it
        // never holds this returns quietly and the caller's assert fails instead.
        for (int i = 0; i < 4 && !condition.getAsBoolean(); i++) StartApp.waitFor(condition);
    }

    /** Follows what the app started; the activity now in front. */
    static Activity follow(Activity screen) {
        try {
            // StartApp.follow throws checked exceptions, which are wrapped so the helper can run
            // inside an until condition.
            StartApp.follow(screen);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The result comes from MyAppAgent rather than from follow, so it is whatever activity the
        // app holds as current.
        return MyAppAgent.getInstance().getCurActivity();
    }

    /** On the password screen: the password, the agreement, log in; returns the screen then on top. */
    static Activity logInByPassword(Activity byPassword, String password) throws Exception {
        ((TextView) StartApp.find(byPassword.getWindow().getDecorView(), "passwordInput_2")).setText(password);
        // The view with id forgotPasswordText is the agreement tick here; clicking only when
        // unselected keeps repeated logins from unticking it.
        View agreement = StartApp.find(byPassword.getWindow().getDecorView(), "forgotPasswordText");
        if (!agreement.isSelected()) agreement.performClick();
        // Counting toasts first lets the wait below tell a new toast from one shown by an earlier
        // attempt.
        int toasts = ShadowToast.shownToastCount();
        Activity next = StartApp.click(byPassword, "loginButton");
        // The click already brought up another screen, so there is nothing to wait for.
        if (next != byPassword) return next;
        // Waits for any of three outcomes: an activity start, a new toast, or the SMS verify
        // dialog.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() instanceof LoginVerifyDialog);
        // When the outcome was a toast or the dialog, the tests above expect this to hand back
        // byPassword itself.
        return StartApp.follow(byPassword);
    }

    static String text(Activity screen, String id) {
        // The id must name a TextView; the cast fails on any other view.
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), id)).getText().toString();
    }
}
