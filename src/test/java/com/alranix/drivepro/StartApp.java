package com.alranix.drivepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.WebSocketHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.imserver.ImServer;

/**
 * The README's start command: {@code mvn -B test -Dtest=StartApp}. It starts the stand-in drive
 * and IM servers (the IM SDK logs in with the drive server's IM token and pulls from the IM one),
 * lets Robolectric create the app from the manifest, starts the launcher through its
 * MAIN/LAUNCHER intent and prints each screen (every visible view: class, id name, text): the
 * consent of a new install, the introduction and the login after consent, and HomePage with each
 * of its tabs after logging in by SMS code on the login screen (the code is the one the server
 * logs). With -Drobolectric.graphicsMode=NATIVE each screen is also drawn to a PNG in the build
 * folder. Its helpers serve the start tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        DriveServer server = serve();
        ImServer im = serveIm(server);
        try {
            Activity screen = launch();
            show(screen, "1-consent");
            screen = agree(screen);
            if (screen.getClass().getSimpleName().equals("IntroductionPageActivity")) {
                show(screen, "2-introduction");
                screen = pastIntroduction(screen);
            }
            show(screen, "2-login");
            screen = logIn(screen, server, System.getProperty("start.phone", "13800000000"));
            show(screen, "3-home");
            for (View tab : tabs(screen)) {
                tab.performClick();
                idle();
                show(screen, "4-tab-" + idName(tab));
            }
            assertEquals("HomePage", screen.getClass().getSimpleName());
            long me = app.session.AccountManager.getInstance().getUserId();
            waitFor(() -> com.bytedance.im.core.api.BIMClient.getInstance().getCurrentUserID() == me);
            assertEquals("IM login", me, com.bytedance.im.core.api.BIMClient.getInstance().getCurrentUserID());
        } finally {
            com.bytedance.im.core.api.BIMClient.getInstance().logout();
            im.stop();
            server.stop();
        }
    }

    /** Starts the stand-in server and points the app at it; clears what the last test left. */
    public static DriveServer serve() throws Exception {
        DriveServer server = DriveServer.start(Integer.getInteger("start.port", 0));
        server.appProperties().forEach(System::setProperty);
        ApiUrl.SCHEME = System.getProperty("drivepro.scheme");
        ApiUrl.BASE_HOST = System.getProperty("drivepro.host");
        // EventBus's default bus outlives a test too: Robolectric empties the main looper between
        // tests, and a delivery posted to it as the last test ended leaves the bus's main-thread
        // poster marked busy for ever, so no later socket push reaches a page; each test gets a new bus.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        fresh();
        return server;
    }

    /**
     * The app's singletons outlive a test in Robolectric's class loader, while each test gets a
     * new application: those holding its preferences or session start again.
     */
    public static void fresh() throws Exception {
        for (String name : new String[] {"app.prefs.AppPrefs", "app.prefs.FlutterPrefs", "app.session.AccountManager",
                "app.session.SessionState", "app.env.PreviewDataCache", "app.env.JsonDataCache",
                "app.cache.FileCache"}) {
            ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
        }
    }

    /**
     * Ends a test whose app opened the file-change socket: the socket helper is a singleton holding
     * this server's address, so the next test starts it afresh.
     */
    public static void stop(DriveServer server) throws Exception {
        WebSocketHelper.getInstance().disconnect();
        ReflectionHelpers.setStaticField(WebSocketHelper.class, "webSocketHelper", null);
        if (server != null) server.stop();
        fresh();
    }

    /** Starts the IM stand-in server and points the app and the drive server's IM tokens at it; IM's friends are the drive server's. */
    public static ImServer serveIm(DriveServer server) throws Exception {
        ImServer im = ImServer.start(0);
        im.appProperties().forEach(System::setProperty);
        return joinIm(server, im);
    }

    /** Joins a drive stand-in to an IM stand-in: IM tokens, users' profiles and friends come from the drive server. */
    public static ImServer joinIm(DriveServer server, ImServer im) {
        server.setImTokenIssuer(im::issueToken);
        server.setImProfiles(im::setProfile);
        im.setFriendSource(server::friendsOf);
        return im;
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        main.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return follow(start(main));
    }

    /** Clicks the consent dialog's confirm button. */
    public static Activity agree(Activity screen) throws Exception {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no consent dialog", consent);
        find(consent.getWindow().getDecorView(), "confirm_button").performClick();
        return follow(screen);
    }

    /** Pages to the end of the introduction (a new install sees it after consent) and taps its button. */
    public static Activity pastIntroduction(Activity intro) throws Exception {
        ViewPager pager = (ViewPager) find(intro.getWindow().getDecorView(), "pager");
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        find(pager, "action_button").performClick();
        return follow(intro);
    }

    /** On the login screen: phone, "get code", the code from the server's log, agreement, log in. */
    public static Activity logIn(Activity login, DriveServer server, String phone) throws Exception {
        ((TextView) find(login.getWindow().getDecorView(), "passwordInput")).setText(phone);
        find(login.getWindow().getDecorView(), "message_text").performClick();
        waitFor(() -> server.lastSmsCode(phone) != null);
        ((TextView) find(login.getWindow().getDecorView(), "accountInput")).setText(server.lastSmsCode(phone));
        View agreement = find(login.getWindow().getDecorView(), "forgotPasswordText");
        if (!agreement.isSelected()) agreement.performClick();
        find(login.getWindow().getDecorView(), "loginButton").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(login);
    }

    /** A session without the login screen: the SMS-code login through the app's own RequestController. */
    public static void signIn(DriveServer server, String phone) throws Exception {
        answer(cb -> RequestController.INSTANCE.getVerify(phone, "login_and_register", null, null, null, cb));
        answer(cb -> RequestController.INSTANCE.loginByVerifyCode(phone, server.lastSmsCode(phone), cb));
    }

    /** Sends a request and runs the main looper until it answers with err 0. */
    private static void answer(java.util.function.Consumer<SimpleHttpCallback> request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.accept(new SimpleHttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCacheData) {
                if (!isCacheData) outcome.set(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                outcome.set(errCode + " " + msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                outcome.set(throwable + " " + msg);
            }

            @Override
            public void onSameData() {
            }
        });
        StartApp.waitFor(() -> outcome.get() != null);
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof ESResponse);
    }

    /** A new install up to HomePage: launcher, consent, introduction, SMS-code login as phone. */
    public static Activity home(DriveServer server, String phone) throws Exception {
        Activity screen = agree(launch());
        if (screen.getClass().getSimpleName().equals("IntroductionPageActivity")) screen = pastIntroduction(screen);
        return logIn(screen, server, phone);
    }

    /** Clicks the view of that id name on the screen (or in its latest dialog) and follows what it starts. */
    public static Activity click(Activity screen, String idName) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = screen.getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        if (root.findViewById(id) == null && dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        find(root, idName).performClick();
        return follow(screen);
    }

    /** The fragment that is shown on the screen (the last visible one). */
    public static androidx.fragment.app.Fragment shown(Activity screen) {
        androidx.fragment.app.Fragment shown = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().isShown()) shown = f;
        }
        return shown;
    }

    /** The row of a list that shows the text (after laying the list out), or null. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether a text view under view contains the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The tab buttons (ETabView) of HomePage's bottom bar. */
    public static List<View> tabs(Activity home) {
        List<View> tabs = new ArrayList<>();
        ViewGroup bar = (ViewGroup) find(home.getWindow().getDecorView(), "bottom_bar");
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (tab.isShown() && tab.getClass().getSimpleName().equals("ETabView")) tabs.add(tab);
        }
        return tabs;
    }

    /** Starts each activity the app asked for, in turn; returns the last one that stays open (or screen). */
    public static Activity follow(Activity screen) throws Exception {
        idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Activity started = start(next);
            if (screen == null || !started.isFinishing() || screen.isFinishing()) screen = started;
            idle();
        }
        return screen;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers come from the server's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root with the resource id of that name. */
    public static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        assertNotNull("no view @id/" + idName, view);
        return view;
    }

    /** Prints the screen's visible views (and any dialog over it); draws it to a PNG with native graphics. */
    public static void show(Activity screen, String name) throws Exception {
        StringBuilder out = new StringBuilder("==== " + name + ": " + screen.getClass().getName() + "\n");
        List<View> windows = new ArrayList<>();
        windows.add(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the screen's own dialogs: one an activity under it left open is not seen.
            android.content.Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (owner == screen || !(owner instanceof Activity))) windows.add(dialog.getWindow().getDecorView());
        }
        for (View window : windows) {
            if (window != windows.get(0)) out.append("-- dialog\n");
            print(window, 0, out);
        }
        System.out.print(out);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = windows.get(0);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : windows) {
                WindowManager.LayoutParams attrs = (WindowManager.LayoutParams) window.getLayoutParams();
                if (window != root && attrs != null && (attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (attrs.dimAmount * 255), 0, 0, 0));
                }
                int save = canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restoreToCount(save);
            }
            File png = new File(System.getProperty("buildDir", "target"), "start-" + name + ".png");
            try (FileOutputStream file = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            System.out.println("screenshot: " + png);
        }
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (!view.isShown()) return;
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) out.append(" @id/").append(idName(view));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
