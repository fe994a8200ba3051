package com.alranix.drivepro.pages.securitySettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.StartApp;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import app.prefs.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/**
 * The app lock (a PIN set in the security settings, which are opened by the login password)
 * shown on return from the background, and the teenage mode with its passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobTest {

    private DriveServer server;
    /** Activities started and not stopped, as the system would stop them when the app goes to the background. */
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { started.add(a); }
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) { started.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    /** Settings -> account and security -> login password -> security settings -> PIN lock; back from the background the PIN page refuses a wrong PIN and opens on the right one. */
    @Test
    public void pinLockSetInSettingsIsAskedOnReturnFromBackground() throws Exception {
        server.setPassword("13820000011", "abc12345");
        Activity settings = openSettings("13820000011");
        Activity security = verifyPassword(settings, "abc12345");
        assertEquals("SecuritySettingsActivity", security.getClass().getSimpleName());

        StartApp.find(security.getWindow().getDecorView(), "secondSwitch").performClick();
        Activity pinSetting = StartApp.click(security, "thirdSwitch");
        assertEquals("PinLockSettingActivity", pinSetting.getClass().getSimpleName());
        type(pinSetting, "2468");
        com.alranix.drivepro.databinding.PinLockSettingLayoutBinding pinViews = org.robolectric.util.ReflectionHelpers.getField(pinSetting, "binding");
        assertEquals("请再次输入想要设置的锁屏码", pinViews.label5.getText().toString());
        type(pinSetting, "2468");
        assertEquals("锁屏码设置成功", ShadowToast.getTextOfLatestToast());
        // The settings page comes back with its master switch on: the lock is on, no second tap.
        security = backTo(security, pinSetting);
        assertTrue(((CompoundButton) StartApp.find(security.getWindow().getDecorView(), "thirdSwitch")).isChecked());
        assertTrue(((CompoundButton) StartApp.find(security.getWindow().getDecorView(), "secondSwitch")).isChecked());
        assertTrue(AppPrefs.getInstance().isAppLockOpen());

        Activity lock = backgroundAndReturnTo(security);
        assertEquals("PinLockPageActivity", lock.getClass().getSimpleName());

        type(lock, "1357");
        assertEquals("锁屏码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        type(lock, "2468");
        assertTrue(lock.isFinishing());
    }

    /** Security settings -> gesture lock drawn twice; back from the background a wrong gesture is refused and the right one unlocks. */
    @Test
    public void gestureLockSetInSettingsIsAskedOnReturnFromBackground() throws Exception {
        server.setPassword("13820000014", "abc12345");
        Activity security = verifyPassword(openSettings("13820000014"), "abc12345");
        StartApp.find(security.getWindow().getDecorView(), "secondSwitch").performClick();
        Activity gestureSetting = StartApp.click(security, "firstSwitch");
        assertEquals("GestureLockSettingActivity", gestureSetting.getClass().getSimpleName());
        com.alranix.drivepro.databinding.GestureLockSettingLayoutBinding setting = org.robolectric.util.ReflectionHelpers.getField(gestureSetting, "binding");
        draw(setting.confirmPatternView, 0, 3, 6, 7, 8);
        assertEquals("请再次绘制解锁手势图案以确认", setting.tipText.getText().toString());
        draw(setting.confirmPatternView, 0, 3, 6, 7, 8);
        assertEquals("解锁手势设置成功", ShadowToast.getTextOfLatestToast());
        security = backTo(security, gestureSetting);
        assertEquals(1, AppPrefs.getInstance().getAppLockType());
        assertTrue(AppPrefs.getInstance().isAppLockOpen());

        Activity lock = backgroundAndReturnTo(security);
        assertEquals("GestureLockPageActivity", lock.getClass().getSimpleName());
        com.alranix.drivepro.databinding.GestureLockPageLayoutBinding page = org.robolectric.util.ReflectionHelpers.getField(lock, "binding");
        draw(page.patternLockView, 0, 1, 2, 5);
        assertEquals("解锁手势不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        draw(page.patternLockView, 0, 3, 6, 7, 8);
        assertTrue(lock.isFinishing());
    }

    /** A wrong login password keeps the security settings closed. */
    @Test
    public void wrongLoginPasswordIsRefused() throws Exception {
        server.setPassword("13820000012", "abc12345");
        Activity settings = openSettings("13820000012");
        Activity verify = verifyPassword(settings, "abc99999");
        assertEquals("VerifyPasswordActivity", verify.getClass().getSimpleName());
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }

    /** Settings -> teenage mode: a passcode typed twice turns it on (home opens on the personal tab without the tab bar); a mismatch is told; only that passcode turns it off. */
    @Test
    public void teenageModeTurnsOnWithAPasscodeTypedTwice() throws Exception {
        Activity settings = openSettings("13820000013");
        Activity management = StartApp.click(settings, "itemFirst_2");
        assertEquals("儿童/青少年模式未开启", text(management, "textView1"));
        assertEquals("开启儿童/青少年模式", text(management, "managementBtnView"));
        Activity passcode = StartApp.click(management, "managementBtnView");
        assertEquals("TeenageModePasscode", passcode.getClass().getSimpleName());

        type(passcode, "1234");
        assertEquals("确认密码", text(passcode, "secondaryText_2"));
        type(passcode, "4321");
        assertEquals("两次输入不一致，请重设置", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getInstance().isTeenageMode());

        type(passcode, "1234");
        type(passcode, "1234");
        assertEquals("已开启儿童/青少年模式", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.getInstance().isTeenageMode());
        Activity home = StartApp.follow(passcode);
        assertEquals("HomePage", home.getClass().getSimpleName());
        assertEquals(View.GONE, StartApp.find(home.getWindow().getDecorView(), "bottom_bar").getVisibility());

        // The personal file list offers the way out: the management page, then the passcode.
        StartApp.waitFor(() -> home.findViewById(home.getResources().getIdentifier("thirdIcon", "id", home.getPackageName())) != null);
        management = StartApp.click(home, "thirdIcon");
        assertEquals("退出儿童/青少年模式", text(management, "managementBtnView"));
        passcode = StartApp.click(management, "managementBtnView");
        type(passcode, "0000");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.getInstance().isTeenageMode());
        assertFalse(passcode.isFinishing());
        type(passcode, "1234");
        assertFalse(AppPrefs.getInstance().isTeenageMode());
        Activity back = StartApp.follow(passcode);
        assertEquals(View.VISIBLE, StartApp.find(back.getWindow().getDecorView(), "bottom_bar").getVisibility());
    }

    /** Teenage mode on with a file in the personal space; after a relaunch (a new process, the saved data kept) its only tab lists the file. */
    @Test
    public void teenageModeShowsThePersonalFilesAfterARelaunch() throws Exception {
        Activity management = StartApp.click(openSettings("13820000015"), "itemFirst_2");
        Activity passcode = StartApp.click(management, "managementBtnView");
        type(passcode, "1234");
        type(passcode, "1234");
        StartApp.follow(passcode);
        server.putFile("13820000015", "作业.txt", new byte[8]);

        StartApp.fresh();
        Activity home = StartApp.launch();
        StartApp.waitFor(() -> StartApp.shows(home.getWindow().getDecorView(), "作业.txt"));
        assertTrue(StartApp.shows(home.getWindow().getDecorView(), "作业.txt"));
        assertFalse(StartApp.shows(home.getWindow().getDecorView(), "群组ID: 0"));
    }

    private Activity openSettings(String phone) throws Exception {
        Activity home = StartApp.home(server, phone);
        StartApp.click(home, "me_tab");
        return StartApp.click(home, "statefulLayoutSix");
    }

    /** Account and security -> the row that verifies the login password; types it and taps "下一步". */
    private Activity verifyPassword(Activity settings, String password) throws Exception {
        Activity account = StartApp.click(settings, "item_third");
        assertEquals("AccountAndSecurityPage", account.getClass().getSimpleName());
        StartApp.waitFor(() -> text(account, "emailText").equals("修改密码"));
        View row = StartApp.find(account.getWindow().getDecorView(), "deviceRow");
        assertTrue("the security settings row is laid out with its word", row.getHeight() > 0 && StartApp.shows(row, "安全设置"));
        Activity verify = StartApp.click(account, "deviceRow");
        assertEquals("VerifyPasswordActivity", verify.getClass().getSimpleName());
        StartApp.waitFor(() -> Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(verify, "hasPassword")));
        ((TextView) StartApp.find(verify.getWindow().getDecorView(), "et_input")).setText(password);
        StartApp.find(verify.getWindow().getDecorView(), "tv_right_title").performClick();
        StartApp.waitFor(() -> verify.isFinishing() || "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        return StartApp.follow(verify);
    }

    /**
     * The setup page starts the security settings that lie under it and finishes. Robolectric keeps
     * no task, so this does what the system does by the manifest's launch mode: singleTask brings
     * the page that is there back (onNewIntent); singleTop, with the setup page on top, opens another.
     */
    private static Activity backTo(Activity security, Activity setup) throws Exception {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(security.getComponentName(), next.getComponent());
        int mode = security.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
        if (mode != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return StartApp.follow(setup);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(setup.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(security, next);
        StartApp.idle();
        return security;
    }

    /** Home button: every activity stops; then the user comes back to screen. Returns the screen on top. */
    private Activity backgroundAndReturnTo(Activity screen) throws Exception {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        for (Activity a : new ArrayList<>(started)) {
            system.callActivityOnPause(a);
            system.callActivityOnStop(a);
        }
        assertEquals(0, MyAppAgent.getInstance().getRealActivityCount());
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
        return StartApp.follow(screen);
    }

    /** Draws a pattern through the cells (row * 3 + column) of a 3x3 pattern view with the finger. */
    private static void draw(View pattern, int... cells) {
        pattern.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pattern.layout(0, 0, 300, 300);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == cells.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pattern.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, action, (cell % 3 + 0.5f) * 100, (cell / 3 + 0.5f) * 100, 0));
        }
        StartApp.idle();
    }

    /** Types the digits into the page's input field (the keyboard's work). */
    private static void type(Activity page, String digits) {
        int id = page.getResources().getIdentifier("editText", "id", page.getPackageName());
        TextView field = page.findViewById(id);
        field.setText(digits);
        StartApp.idle();
    }

    private static String text(Activity screen, String id) {
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), id)).getText().toString();
    }
}
