package com.alranix.drivepro.pages.docPreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.docPreview.picturePreview.PicturePreviewPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.driveserver.DriveServer;

/** A picture opened from the file list shows in PicturePreviewPage. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
        org.robolectric.util.ReflectionHelpers.setStaticField(app.cache.FileCache.class, "instance", null);
    }

    /**
     * A PNG uploaded to "mine" opens from the list in PicturePreviewPage: Glide fetches its bytes
     * from the server's preview urls (through the app's Glide module and its OkHttp client) and
     * the page's image view shows the picture at its own size.
     */
    @Test
    public void aPictureFromTheFileListShowsAtItsSize() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970040001");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "photo.png", PreviewFiles.png(64, 48));

        Activity page = PreviewFiles.openFromList(home, "photo.png");
        assertTrue(page instanceof PicturePreviewPage);
        ImageView photo = (ImageView) StartApp.find(page.getWindow().getDecorView(), "photo_view");
        StartApp.waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 64);

        Drawable shown = photo.getDrawable();
        assertEquals(64, shown.getIntrinsicWidth());
        assertEquals(48, shown.getIntrinsicHeight());
        android.view.View copy = StartApp.find(page.getWindow().getDecorView(), "btn_bottom_copy");
        assertTrue(copy.isShown() && copy.getWidth() > 0 && StartApp.shows(copy, "复制到")); // the bar's copy button has its word
    }

    /** Without VIP a picture over the free preview size (20 MB, the server's preview tip) shows the limit and offers VIP ("提升上限"). */
    @Test
    public void aPictureOverTheFreeSizeShowsTheLimitInstead() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970040002");
        byte[] big = java.util.Arrays.copyOf(PreviewFiles.png(64, 48), 21 * 1024 * 1024);
        PreviewFiles.upload(PreviewFiles.personalTeam(), "poster.png", big);

        Activity page = PreviewFiles.openFromList(home, "poster.png");
        android.view.View window = page.getWindow().getDecorView();
        StartApp.waitFor(() -> StartApp.shows(window, "提升上限"));

        assertTrue(StartApp.shows(window, "提升上限"));
        android.view.View button = StartApp.find(window, "action_button");
        assertTrue(button.getLeft() > 0 && button.getTop() >= StartApp.find(window, "msg_text").getBottom()); // centred under the message
    }
}
