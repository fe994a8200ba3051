/*
 * Drives an avatar change from the profile page through the camera and crop screens to the upload,
 * with Robolectric standing in for the system. Robolectric records activities started for a result
 * but never launches them, so each test builds every screen from the intent it was handed and
 * feeds the result back to the screen that asked. Each test sets the shared server field, and
 * tearDown stops it. Small helpers make a JPEG, fetch the profile page's HTML and pick a link out
 * of it, tap a menu entry by its text, and read a stream to its end.
 */
package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.transferList.Transfers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import app.prefs.AppPrefs;
import app.session.AccountManager;
import stubs.driveserver.DriveServer;

/**
 * The picker's camera (com.prirevio.filepicker OpenCameraActivity), where the code uses it: the profile page's avatar
 * link -> AvatarPreview -> "拍照" -> OpenCameraActivity -> UCrop -> the avatar upload. The camera app is the device's:
 * the test writes a picture where the camera intent says and returns RESULT_OK, as a camera app would. Needs a test
 * JVM with java.io opened to Robolectric (--add-opens java.base/java.io=ALL-UNNAMED): the app copies the picture
 * from its content URI (MediaFileUtils.copyUriToCache), and closing that ParcelFileDescriptor fails without it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAvatarJobTest {
    /**
     * The account both tests log in with; the me tab shows this number once the account has
     * loaded, and the tests wait for that.
     */
    private static final String PHONE = "15970030004";
    /**
     * Set by each test and stopped in tearDown; it stays null if a test fails before starting the
     * server.
     */
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
        // FileProvider keeps the storage roots it first read; the next test's storage is another folder
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    @Test
    public void photoTakenWithTheCameraBecomesTheAvatar() throws Exception {
        server = StartApp.serve();
        // Moves the public storage folders under the external storage root, so the Pictures folder
        // the camera writes into is one the test can write to as well.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        Transfers.storage();
        Activity home = StartApp.home(server, PHONE);
        StartApp.click(home, "me_tab");
        StartApp.waitFor(() -> PHONE.equals(((TextView) StartApp.find(home.getWindow().getDecorView(), "textSeven")).getText().toString()));
        Activity settings = StartApp.click(home, "statefulLayoutSix");
        Activity profile = StartApp.click(settings, "statefulRelativeLayout3");
        WebView web = (WebView) StartApp.find(profile.getWindow().getDecorView(), "web_view");
        // The WebView runs none of its page's script or links here, so the test fetches the page
        // itself, takes the href of the element with id changeAvatar and passes it to the app's
        // WebViewClient as a tap on that link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(page(web), "changeAvatar"));
        Activity preview = StartApp.follow(profile);
        assertEquals("AvatarPreview", preview.getClass().getSimpleName());
        // Layout check: the top edge of the avatar image must be at or below the bottom edge of
        // the toolbar.
        assertTrue(StartApp.find(preview.getWindow().getDecorView(), "photo_view").getTop() >= StartApp.find(preview.getWindow().getDecorView(), "toolbarPicture").getBottom()); // the avatar below the title bar

        // Granted before the menu opens, so tapping the take-photo entry goes straight to the
        // camera screen and does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
        StartApp.find(preview.getWindow().getDecorView(), "iv_right_icon").performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "拍照");
        ShadowActivity.IntentForResult toCamera = shadowOf(preview).getNextStartedActivityForResult();
        // Removes everything up to the last dot, so the check is on the simple class name alone.
        assertEquals("OpenCameraActivity", toCamera.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // setup() takes the camera screen through create, start and resume; on resume it starts
        // the image-capture intent that the next line reads.
        Activity camera = Robolectric.buildActivity(Class.forName(toCamera.intent.getComponent().getClassName()).asSubclass(Activity.class), toCamera.intent).setup().get();

        // the device's camera app: takes the picture into the file the URI it was handed names
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The test writes the JPEG into Pictures/quqi under the last segment of this output URI,
        // so it relies on that URI naming a file in that folder.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] jpeg = jpeg();
        java.nio.file.Files.write(new File(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "quqi"), output.getLastPathSegment()).toPath(), jpeg);
        // Empties the queue of requests started for a result, so the next one read after the
        // result comes in is the crop request.
        while (shadowOf(camera).getNextStartedActivityForResult() != null) {
            // earlier screens' requests, already followed
        }
        // receiveResult finds the pending request through the intent it was started with;
        // RESULT_OK with no data is what a camera app returns after writing to EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Waits until the camera screen either starts its next screen or finishes.
        StartApp.waitFor(() -> shadowOf(camera).peekNextStartedActivityForResult() != null || camera.isFinishing());
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName()); // 800 x 800: UCrop
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.intent.getComponent().getClassName()).asSubclass(Activity.class), crop.intent).setup().get();
        StartApp.find(cropper.getWindow().getDecorView(), "menu_crop").performClick(); // the user accepts the crop
        StartApp.waitFor(cropper::isFinishing);
        // The crop screen's result code and intent go back by hand to the camera screen, which
        // then finishes with its own result.
        shadowOf(camera).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StartApp.waitFor(camera::isFinishing);
        // The camera screen's result goes back to the preview, which starts the avatar upload; the
        // next line waits until the account's avatar address contains the server's /image/ path.
        shadowOf(preview).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        StartApp.waitFor(() -> AccountManager.getInstance().getUserAvatar().contains("/image/"));
        String avatar = AccountManager.getInstance().getUserAvatar();
        assertTrue(avatar, avatar.startsWith(ApiUrl.getHost() + "/image/"));
        File cropped = new File(com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath());
        assertTrue(cropped.length() > 0);
        // The bytes the server returns at the avatar address must equal the cropped file byte for
        // byte, not the full 1200 x 900 photo.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()), read(new URL(avatar).openStream())); // the server holds the cropped picture
    }

    /**
     * Takes the same route to the camera screen, then rebuilds that screen while the capture is
     * still open, as a screen rotation would.
     */
    @Test
    public void photoTakenWhileTheScreenTurnsStillGoesToTheCrop() throws Exception {
        server = StartApp.serve();
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        Transfers.storage();
        Activity home = StartApp.home(server, PHONE);
        StartApp.click(home, "me_tab");
        StartApp.waitFor(() -> PHONE.equals(((TextView) StartApp.find(home.getWindow().getDecorView(), "textSeven")).getText().toString()));
        Activity profile = StartApp.click(StartApp.click(home, "statefulLayoutSix"), "statefulRelativeLayout3");
        WebView web = (WebView) StartApp.find(profile.getWindow().getDecorView(), "web_view");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(page(web), "changeAvatar"));
        Activity preview = StartApp.follow(profile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StartApp.find(preview.getWindow().getDecorView(), "iv_right_icon").performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        ShadowActivity.IntentForResult toCamera = shadowOf(preview).getNextStartedActivityForResult();
        // The controller is kept so that recreate() can be called on it later.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(toCamera.intent.getComponent().getClassName()).asSubclass(Activity.class), toCamera.intent).setup();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new File(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "quqi"), output.getLastPathSegment()).toPath(), jpeg());
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
            // earlier screens' requests, already followed
        }

        // recreate() destroys the camera screen and builds a new one from its saved state; the new
        // one must not start a second capture.
        Activity camera = controller.recreate().get(); // the screen turns while the camera app is open
        assertEquals(null, shadowOf(camera).getNextStartedActivityForResult()); // no second camera
        // Sends the result by request code straight to onActivityResult, because the rebuilt
        // screen did not itself start the capture that receiveResult would look up.
        shadowOf(camera).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        StartApp.waitFor(() -> shadowOf(camera).peekNextStartedActivityForResult() != null || camera.isFinishing());
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName()); // the photo taken goes to the crop
    }

    private static byte[] jpeg() {
        // A blank 1200 x 900 bitmap, compressed as JPEG at quality 90, serves as the photo.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1200, 900, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void clickText(View root, String text) {
        // contentEquals compares the characters themselves, so it also matches styled text, not
        // only plain String text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            // Runs the work the click posted, such as starting the next screen, before the test
            // goes on.
            StartApp.idle();
            return;
        }
        if (root instanceof ViewGroup) {
            // Searching goes on past a match, so every view whose text matches is clicked.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** The page the WebView loaded, as the server serves it with the app's cookie. */
    private static String page(WebView web) throws Exception {
        // Rebuilds the address from the API host and the path of the last loaded URL, dropping any
        // query, and sends the app's cookie so the server serves the logged-in page.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrl.getHost() + new URL(shadowOf(web).getLastLoadedUrl()).getPath()).openConnection();
        c.setRequestProperty("Cookie", AppPrefs.getInstance().getCookie());
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    private static String href(String html, String id) {
        // The id must come before the href inside the same tag: for <a id="changeAvatar"
        // href="/p?a=1&amp;b=2"> the group is /p?a=1&amp;b=2.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("id=\"" + id + "\"[^>]*?href=\"([^\"]*)\"").matcher(html);
        // The page's HTML is the failure message, so a missing link shows what the server actually
        // returned.
        assertTrue(html, m.find());
        // Unescapes the HTML entity, so /p?a=1&amp;b=2 becomes /p?a=1&b=2.
        return m.group(1).replace("&amp;", "&");
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading it throws.
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
