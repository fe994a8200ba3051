/*
 * Exercises file sharing from the personal-space list against a local DriveServer started in each
 * test. Each test logs a user in, creates a file with makeFile, and opens the share sheet with
 * openSharePopup. openSharePopup ticks the file's row and taps 分享 in the bottom menu. The tests
 * then check the copied link, toasts, the QR page and the share's expiry on the detail page. The
 * helpers are package-visible static methods, and SaveSharedFileJobTest reuses makeFile,
 * openSharePopup and id. makeFile reads the logged-in session's team id, so it must run after
 * StartApp.home.
 */
package com.alranix.drivepro.pages.fileShareAndSquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.databinding.FileShareQrcodeLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.shareLits.SharedFileListPage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.session.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/**
 * A file's share link made from its menu in the personal space (SharePopup), then found
 * under "my shares" (MePage -> ShareAndSquarePage -> SharedFileListPage -> FileShareDetailPage).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        // The null check lets teardown run even when a test failed before starting its server.
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void copiesAThirtyDayLinkAndFindsItInMyShares() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13880000001");
        makeFile("plan.txt");

        PopupWindow popup = openSharePopup(home, "plan");
        // Picks the 30-day period before copying; the detail page checked later must show the date
        // 30 days ahead.
        popup.getContentView().findViewById(id("tv_30day")).performClick();
        StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), "复制链接").performClick();
        // clipboard() returns null until the app sets a primary clip, so a non-null result means
        // the copy has happened.
        StartApp.waitFor(() -> clipboard() != null);
        // The copied text must hold the label and a link to the local server's port followed by
        // /s/ and the share key; the whole text is the failure message.
        assertTrue(clipboard(), clipboard().contains("链接：http://localhost:" + server.getPort() + "/s/"));
        // Copying the link also closes the sheet.
        assertTrue(!popup.isShowing());

        StartApp.click(home, "me_tab");
        Activity shares = StartApp.click(home, "statefulLayoutThree");
        assertEquals("ShareAndSquarePage", shares.getClass().getSimpleName());
        RecyclerView list = (RecyclerView) StartApp.find(page(shares, SharedFileListPage.class).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(list, "plan") != null);
        StartApp.find(page(shares, SharedFileListPage.class).getView(), "textWithIcon").performClick();
        // Tapping textWithIcon must bring up a PickerPopup; it is dismissed so the next tap
        // reaches the list row.
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof app.picker.PickerPopup);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof app.picker.PickerPopup);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        StartApp.row(list, "plan").performClick();
        Activity detail = StartApp.follow(shares);
        assertEquals("FileShareDetailPage", detail.getClass().getSimpleName());
        // The expected date is formatted as yyyy-MM-dd in the default locale. The L suffix keeps
        // 30 * 86400000 = 2,592,000,000 ms in long, since that value is above the int maximum of
        // 2,147,483,647.
        String in30Days = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 30 * 86400_000L));
        StartApp.waitFor(() -> text(detail, "infoText").contains(in30Days));
        StartApp.show(detail, "detail");
        assertTrue(text(detail, "infoText"), text(detail, "infoText").contains(in30Days));
    }

    @Test
    public void weChatAndQqAreMissingACodedLinkCarriesItsCodeAndTheQrPageShowsTheLink() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13880000002");
        makeFile("photo-list.txt");

        // Under Robolectric neither of the first two targets is installed, so each tap must end in
        // a toast; share() resets toasts first, so the wait sees only this tap's toast.
        share(home, "微信");
        StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        share(home, "QQ");
        StartApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败：QQ is not installed", ShadowToast.getTextOfLatestToast());

        PopupWindow popup = openSharePopup(home, "photo-list");
        // btn_encrypt adds an extraction code; the copied text must then end in a newline, 提取码：
        // and four digits, and (?s) lets .* run across the line breaks.
        popup.getContentView().findViewById(id("btn_encrypt")).performClick();
        StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), "复制链接").performClick();
        StartApp.waitFor(() -> clipboard() != null);
        assertTrue(clipboard(), clipboard().matches("(?s).*\n提取码：\\d{4}$"));

        // The sheet is opened again because copying closed it.
        popup = openSharePopup(home, "photo-list");
        StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), "生成二维码").performClick();
        Activity qr = StartApp.follow(home);
        assertEquals("FileShareQRCodePage", qr.getClass().getSimpleName());
        FileShareQrcodeLayoutBinding page = ReflectionHelpers.getField(qr, "binding");
        // No period is picked this time, so the QR page's subtitle must show the date seven days
        // ahead: 7 * 86400000 = 604,800,000 ms.
        String in7Days = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 7 * 86400_000L));
        StartApp.waitFor(() -> page.subtitleText.getText().toString().contains(in7Days));
        assertTrue(page.subtitleText.getText().toString(), page.subtitleText.getText().toString().contains(in7Days));
        StartApp.waitFor(() -> page.qrcodeImage.getDrawable() != null);
        assertTrue("no QR code drawn", page.qrcodeImage.getDrawable() != null);
    }

    /**
     * DingTalk: the file sheet lists no DingTalk (or square) entry (SharePopupPresenter builds its
     * adapter without the square and the adapter has no DD item), so DingTalk is reached where the
     * code offers it, the QR page; the DingTalk stand-in is not installed.
     */
    @Test
    public void dingTalkFromTheQrPageReportsItIsNotInstalled() throws Exception {
        server = StartApp.serve();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Adds an sdcard external directory and allows MANAGE_EXTERNAL_STORAGE for this app's uid
        // before the QR page opens.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        Activity home = StartApp.home(server, "15970070001");
        makeFile("photo-list.txt");

        PopupWindow popup = openSharePopup(home, "photo-list");
        // row returns null here, meaning the sheet has no 发布到广场 entry.
        assertEquals(null, StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), "发布到广场"));
        StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), "生成二维码").performClick();
        Activity qr = StartApp.follow(home);
        FileShareQrcodeLayoutBinding page = ReflectionHelpers.getField(qr, "binding");
        StartApp.waitFor(() -> page.qrcodeImage.getDrawable() != null);
        // Clears earlier toasts so the assertion reads only the toast raised by copy_link.
        ShadowToast.reset();
        StartApp.click(qr, "copy_link");
        assertEquals("未安装钉钉", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the file's share sheet and taps a target. */
    static void share(Activity home, String target) throws Exception {
        // Reset first so a caller's wait on a non-null toast sees only the toast from this tap.
        ShadowToast.reset();
        // Always shares "photo-list", so callers must have made photo-list.txt first.
        PopupWindow popup = openSharePopup(home, "photo-list");
        StartApp.row((RecyclerView) popup.getContentView().findViewById(id("rv_share_list")), target).performClick();
    }

    /** A file made the way the app makes a document, in the personal space. */
    static void makeFile(String name) throws Exception {
        // Each callback stores its outcome in out: a response, a failure message or a throwable.
        // Waiting on non-null waits for any of them, and the assert shows the stored value as text
        // when it is not an ESResponse.
        AtomicReference<Object> out = new AtomicReference<>();
        RequestController.INSTANCE.makeDirOrWiki(AccountManager.getInstance().getSharedTeamId(), 0, name, true, new SimpleHttpCallback() {
            public void onSuccess(ESResponse r, boolean cache) { out.set(r); }
            public void onFailure(int err, String msg) { out.set(msg); }
            public void onException(Throwable t, String msg) { out.set(t); }
            // onSameData stores nothing, so out stays null.
            public void onSameData() { }
        });
        StartApp.waitFor(() -> out.get() != null);
        assertTrue(String.valueOf(out.get()), out.get() instanceof ESResponse);
    }

    /** Personal space tab, tick the file's check box, then "分享" in the bottom menu: the share sheet. */
    static PopupWindow openSharePopup(Activity home, String file) throws Exception {
        StartApp.click(home, "mine_tab");
        Fragment page = StartApp.shown(home);
        // The shown page may hold several child fragments; the loop keeps the recycler_view of the
        // last visible one.
        RecyclerView files = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) files = (RecyclerView) StartApp.find(f.getView(), "recycler_view");
        }
        // Copied into a final local so the lambdas below can capture it.
        RecyclerView fileList = files;
        StartApp.waitFor(() -> StartApp.row(fileList, file) != null);
        // The row's check box is its view holder's private thumbView field, read by reflection.
        // Clicking it selects the file, which makes the bottom operationRecycler offer 分享.
        View check = ReflectionHelpers.getField(fileList.getChildViewHolder(StartApp.row(fileList, file)), "thumbView");
        check.performClick();
        // Lets the selection reach the bottom menu before the menu is searched for 分享.
        StartApp.idle();
        StartApp.row((RecyclerView) StartApp.find(home.getWindow().getDecorView(), "operationRecycler"), "分享").performClick();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Measures the sheet at exactly 1080 wide and at most 1920 tall, then lays it out at that
        // width, so its rows have sizes and positions before callers look them up and click them.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return popup;
    }

    /** The page of that class among the screen's fragments. */
    static Fragment page(Activity screen, Class<? extends Fragment> type) {
        // Returns the first support fragment that is an instance of type and throws an
        // AssertionError naming the class when none is.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when there is no primary clip, else the first item's text; String.valueOf
        // turns a null text into "null".
        return clip.hasPrimaryClip() ? String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    static String text(Activity screen, String idName) {
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), idName)).getText().toString();
    }

    static int id(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves an id name in the app's package; getIdentifier gives 0 when no id of that name
        // exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
