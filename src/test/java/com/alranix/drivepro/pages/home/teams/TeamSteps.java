package com.alranix.drivepro.pages.home.teams;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.home.HomePage;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps the team tests share: waiting with the looper's clock, popups, dialogs and list rows. */
public final class TeamSteps {
    private TeamSteps() {
    }

    /** Runs the main looper and moves its clock on (the app retries on delayed handlers) until cond holds. */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        StartApp.idle();
    }

    /**
     * Starts what the app asked for, as StartApp.follow does, except that HomePage (launchMode
     * singleTask) gets the intent through onNewIntent of the one that runs.
     */
    public static Activity follow(Activity screen, Activity home) throws Exception {
        StartApp.idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {

            if (next.getComponent().getClassName().equals(HomePage.class.getName())) {
                ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, next));
                screen = home;
            } else {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            StartApp.idle();
        }
        return screen;
    }

    /** Clicks the item at index of the latest popup menu (DropdownMenu, ActionMenu). */
    public static void popupItem(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
        StartApp.idle();
    }

    /** Clicks the item of the latest popup menu whose text is title. */
    public static void popupItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (hasText(items.getChildAt(i), title)) {
                items.getChildAt(i).performClick();
                StartApp.idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The latest dialog's view of that id name. */
    public static View inDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return StartApp.find(dialog.getWindow().getDecorView(), idName);
    }

    /** On the team list: "more", create, the name, confirm; waits for the new team's file list. */
    public static void createTeam(Activity home, String name) throws Exception {
        StartApp.click(home, "moreIcon");
        popupItem("创建群组");
        ((TextView) inDialog("editText")).setText(name);
        inDialog("tvDown").performClick();
        until(() -> "创建成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        follow(home, home);
    }

    /** The owner's new team, its more button on the teams tab, 邀请成员: the invite popup's content, the album allowed. */
    public static View invitePopup(Activity home, String name) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        StartApp.click(home, "home_tab");
        createTeam(home, name);
        home.onBackPressed();
        StartApp.idle();
        RecyclerView list = (RecyclerView) StartApp.find(home.getWindow().getDecorView(), "recycler_view");
        StartApp.find(rowOf(list, name), "imageSecond").performClick();
        popupItem("邀请成员");
        until(() -> shadowOf(app).getLatestPopupWindow() instanceof com.alranix.drivepro.widget.sharepopup.teamShare.SharePopupWindow);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /**
     * What a web page of the app sends: a form POST to the server with the session cookie that the
     * app hands its pages (AppPrefs' cookie, passed to setCookieToJs). Returns the answer's JSON.
     */
    public static String postForm(stubs.driveserver.DriveServer server, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + server.getPort() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", app.prefs.AppPrefs.getInstance().getCookie());
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            org.junit.Assert.assertTrue(answer, answer.startsWith("{\"err\":0"));
            return answer;
        }
    }

    /** Lays the list out and returns the row that shows text. */
    public static View rowOf(RecyclerView list, String text) {
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) return holder.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    /** Lays the list out and returns the item view at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
