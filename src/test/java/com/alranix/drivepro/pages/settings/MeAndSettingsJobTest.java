/*
 * Drives the me tab and the settings pages from the launcher, against a stub drive server. Each
 * test signs in with its own phone number through openSettings, which also keeps the home activity
 * for later checks. The profile page is the server's HTML, which the shadow WebView does not run,
 * so the test fetches the page itself, parses ids out of it with regular expressions, posts its
 * form with the app's cookie, and hands its links to the WebViewClient as taps would. The other
 * tests check that the theme, notification and cache choices are stored and shown again, and that
 * a picked avatar is uploaded.
 */
package com.alranix.drivepro.pages.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.prirevio.filepicker.PickerResultBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.prefs.AppPrefs;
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

/**
 * The me tab and the settings pages, from the launcher. The profile page is the server's
 * HTML: the test does what its form and links do (sends the change with the cookie the app hands
 * the page, then app://closePage) and the app shows what the server now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsJobTest {

    /**
     * Set by openSettings and read after the profile page closes to see what the me tab shows.
     */
    private DriveServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
        // Gives the shadow environment an external directory before any page touches storage.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    /** Me tab -> settings -> profile page: a new nickname is kept by the server and shown on the me tab and the personal-info list. */
    @Test
    public void nicknameChangedOnTheProfilePageShowsOnTheMeTab() throws Exception {
        Activity settings = openSettings("13820000001");
        Activity profile = StartApp.click(settings, "statefulRelativeLayout3");
        assertEquals("InnerWebPageActivity", profile.getClass().getSimpleName());
        WebView web = (WebView) StartApp.find(profile.getWindow().getDecorView(), "web_view");
        // The message is the loaded URL, so a mismatch shows what was actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches("http://localhost:\\d+/p/profile\\.html\\?user_name=用户0001&.*"));

        // The shadow WebView runs no page, so the HTML is fetched again from the server for the
        // same path with the app's cookie.
        String html = page(web);
        assertEquals("用户0001", attr(html, "name", null));
        // The form's action path is posted as the page's form would post it; the server's err must
        // be 0.
        assertEquals(0, pagePost(attr(html, "rename", "action"), "name=" + URLEncoder.encode("晴天小猫", "UTF-8")));
        // Handing the done link to the WebViewClient does what tapping it would: the app closes
        // the page and the me tab reloads the nickname.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, attr(html, "done", "href"));
        StartApp.waitFor(() -> "晴天小猫".equals(text(home, "textThree")));
        assertTrue(profile.isFinishing());
        assertEquals("晴天小猫", text(home, "textThree"));

        Activity privacy = StartApp.click(settings, "itemSecond_2");
        Activity personal = StartApp.click(privacy, "statefulRelativeLayout2");
        assertEquals("PersonalInfoPage", personal.getClass().getSimpleName());
        com.alranix.drivepro.databinding.PersonalInfoPageLayoutBinding info = org.robolectric.util.ReflectionHelpers.getField(personal, "binding");
        assertEquals("晴天小猫", info.textView8.getText().toString());
        assertEquals("138*****001", info.textView6.getText().toString());
        // A width above zero shows the row was laid out, and the parent is checked for the label
        // next to the number.
        assertTrue("the phone row shows its label", info.textView6.getWidth() > 0 && StartApp.shows((android.view.View) info.textView6.getParent(), "手机号"));
    }

    /** Settings -> 应用主题: turning 跟随系统 on is kept and shows on the next visit. */
    @Test
    public void followingTheSystemThemeIsKept() throws Exception {
        Activity settings = openSettings("13820000005");
        Activity theme = StartApp.click(settings, "item_fourth");
        android.view.View follow = StartApp.find(theme.getWindow().getDecorView(), "btnDarkMode");
        assertTrue(follow.getWidth() > 0 && StartApp.shows((android.view.View) follow.getParent(), "跟随系统"));
        follow.performClick();
        StartApp.idle();
        // The stored values are checked, not just the button, since the next visit reads them
        // back.
        assertEquals(2, app.util.AppPreferences.getInstance(settings).getThemeSwitchMode());
        assertEquals(1, app.util.AppPreferences.getInstance(settings).getThemeMode()); // the light system's mode, not the one before
        theme.finish();
        // A new theme page reads the stored mode, so a checked button there proves the choice was
        // kept.
        theme = StartApp.click(settings, "item_fourth");
        assertTrue(((android.widget.Checkable) StartApp.find(theme.getWindow().getDecorView(), "btnDarkMode")).isChecked());
    }

    /** Profile page -> app://operate/uploadAvatarCamera -> AvatarPreview -> gallery pick -> upload: the server keeps the picture and the app shows its URL. */
    @Test
    public void avatarPickedInAvatarPreviewIsUploaded() throws Exception {
        Activity settings = openSettings("13820000002");
        Activity profile = StartApp.click(settings, "statefulRelativeLayout3");
        WebView web = (WebView) StartApp.find(profile.getWindow().getDecorView(), "web_view");
        // The changeAvatar link is handed to the WebViewClient as a tap would hand it, and the app
        // starts AvatarPreview.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, attr(page(web), "changeAvatar", "href"));
        Activity preview = StartApp.follow(profile);
        assertEquals("AvatarPreview", preview.getClass().getSimpleName());

        // The gallery is the device's: the picker answers with a picture the test made.
        assertTrue(StartApp.find(preview.getWindow().getDecorView(), "iv_right_icon").getWidth() > 0); // the menu's icon shows
        StartApp.find(preview.getWindow().getDecorView(), "iv_right_icon").performClick();
        // The latest popup window is the menu that the icon just opened.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "相册上传");
        // The picker's intent is taken from the preview's shadow so the result can be delivered to
        // that same request.
        android.content.Intent picker = shadowOf(preview).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);
        // PickerResultBuilder builds the result data that carries the picture's path, as the
        // picker would return it.
        shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, PickerResultBuilder.build(picture.getPath()));

        // Polls until the account's avatar URL points at the server's image path, which is stored
        // once the upload is answered.
        StartApp.waitFor(() -> AccountManager.getInstance().getUserAvatar().contains("/image/"));
        String avatar = AccountManager.getInstance().getUserAvatar();
        assertTrue(avatar, avatar.startsWith(ApiUrl.getHost() + "/image/"));
        // Fetching the URL proves that the server kept exactly the bytes that were written.
        assertArrayEquals(bytes, get(avatar));
    }

    /** Settings -> preferences: the notification switch is kept (the push notifier reads it) and shown on the next visit. */
    @Test
    public void notificationPreferenceIsKept() throws Exception {
        Activity settings = openSettings("13820000004");
        Activity preferences = StartApp.click(settings, "itemEighth");
        com.alranix.drivepro.databinding.PreferencesPageLayoutBinding page = org.robolectric.util.ReflectionHelpers.getField(preferences, "binding");
        boolean before = page.firstSwitch.isChecked();
        // The click alone must write the new value; no save step is taken before the check.
        page.firstSwitch.performClick();
        assertEquals(!before, app.prefs.FlutterPrefs.getInstance().isNotifyEnabled());
        preferences.finish();
        preferences = StartApp.click(settings, "itemEighth");
        page = org.robolectric.util.ReflectionHelpers.getField(preferences, "binding");
        // The reopened page must show the flipped value read from storage.
        assertEquals(!before, page.firstSwitch.isChecked());
    }

    /** Clearing the cache: with storage access it clears and says so; refusing the permission is told, and nothing is cleared. */
    @Test
    public void clearCacheAsksForStorageAndClears() throws Exception {
        Activity settings = openSettings("13820000003");
        // A 2048-byte file in the doc cache directory shows afterwards whether clearing happened.
        File cached = new File(app.env.FileUtils.getDocCacheDir(settings), "old-preview.html");
        Files.write(cached.toPath(), new byte[2048]);

        // With all-files access denied, the clear asks for storage permissions, which the test can
        // answer.
        allFilesAccess(android.app.AppOpsManager.MODE_ERRORED);
        StartApp.click(settings, "item_fifth");
        // Confirms the clear-cache dialog, which is what leads to the permission request.
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_confirm").performClick();
        StartApp.idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        // Taking the queued intent keeps a later peek or follow from picking it up.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission dialog
        // -1 is PackageManager.PERMISSION_DENIED, once for each of the two requested permissions.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1}); // the user refuses
        StartApp.idle();
        assertEquals("无读写权限，请重试并允许", ShadowToast.getTextOfLatestToast());
        // A refusal must leave the cached file in place.
        assertTrue(cached.exists());

        // With access allowed, the same click clears without asking for permissions.
        allFilesAccess(android.app.AppOpsManager.MODE_ALLOWED);
        StartApp.click(settings, "item_fifth");
        StartApp.waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
    }

    /** The device's "all files access" switch for the app. */
    private static void allFilesAccess(int mode) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the mode that the app reads when it checks the MANAGE_EXTERNAL_STORAGE op for its
        // own uid and package.
        shadowOf(app.getSystemService(android.app.AppOpsManager.class))
                .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private Activity openSettings(String phone) throws Exception {
        home = StartApp.home(server, phone);
        StartApp.click(home, "me_tab");
        // The phone number in textSeven shows that the me tab has loaded the account before its
        // rows are used.
        StartApp.waitFor(() -> text(home, "textSeven").equals(phone));
        android.view.View row = StartApp.find(home.getWindow().getDecorView(), "statefulLayoutSix");
        assertTrue("the settings row is laid out with its word", row.getHeight() > 0 && StartApp.shows(row, "设置"));
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        assertEquals("SystemSettingsPage", settings.getClass().getSimpleName());
        return settings;
    }

    private static String text(Activity screen, String id) {
        return ((TextView) StartApp.find(screen.getWindow().getDecorView(), id)).getText().toString();
    }

    private static void clickText(android.view.View root, String text) {
        // contentEquals compares against the CharSequence as it is, so styled or built text also
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            android.view.View v = root;
            while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
            v.performClick();
            StartApp.idle();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }

    /** The page the WebView loaded, as the server serves it with the app's cookie. */
    private static String page(WebView web) throws Exception {
        // Only the path is kept, and the host comes from ApiUrl.getHost, so the request goes to
        // the server the app talks to.
        String path = new URL(shadowOf(web).getLastLoadedUrl()).getPath();
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrl.getHost() + path).openConnection();
        c.setRequestProperty("Cookie", AppPrefs.getInstance().getCookie());
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    /** An attribute of the page's element with that id (its text when attr is null). */
    private static String attr(String html, String id, String attr) {
        // With attr null the group is the text between the element's closing > and the next <;
        // otherwise it is the first attr value inside the same tag. For example, <a id="x"
        // href="/a?b=1&amp;c=2"> with attr href gives /a?b=1&c=2.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(attr == null
                ? "id=\"" + id + "\"[^>]*>([^<]*)<" : "id=\"" + id + "\"[^>]*?" + attr + "=\"([^\"]*)\"").matcher(html);
        // The failure message is the whole page, so a missing id shows what the server sent.
        assertTrue(html, m.find());
        // Only &amp; is unescaped, which is enough for the query strings in href and action
        // values.
        return m.group(1).replace("&amp;", "&");
    }

    /** What the server's page sends with the cookie the app gives it (setCookieToJs). Returns err. */
    private static int pagePost(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrl.getHost() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The cookie is what the page's own request would carry, so the server sees the signed-in
        // account.
        c.setRequestProperty("Cookie", AppPrefs.getInstance().getCookie());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(read(c.getInputStream()), StandardCharsets.UTF_8);
        // The answer must be a JSON object with an integer err; the tests expect 0.
        return new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("err").getAsInt();
    }

    private static byte[] get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading fails; the whole body is kept in
        // memory.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }
}
