package com.alranix.drivepro.pages.comic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.pages.TestPage;
import com.alranix.drivepro.pages.lordeRex.LordeRexJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubs.driveserver.DriveServer;

/**
 * The comic reader (opened from TestPage, the only screen that lists the readers; nothing in the app opens
 * TestPage, so the test starts it after login) shows a chapter's pages, pictures the server serves, and its toolbar's
 * share icon shares the comic's link.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void aComicOpensWithTheServersPages() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13900000011");
        Activity test = Robolectric.buildActivity(TestPage.class).setup().get();
        Activity reader = StartApp.click(test, "thirdText_2");
        assertTrue(reader instanceof ComicReaderPage);

        StartApp.waitFor(() -> pages(reader).size() > 0);
        List<EncryptedInfo> pages = pages(reader);
        assertEquals(3, pages.size());
        // The first page is a picture this server serves.
        byte[] png;
        try (InputStream in = new URL(pages.get(0).url).openStream()) {
            png = in.readAllBytes();
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));

        // The toolbar's share icon opens the share sheet; 复制链接 copies the comic's link that the server gives.
        String link = LordeRexJobTest.copiedLink(reader, "iv_right_icon");
        assertTrue(link, String.valueOf(link).matches("来星河网盘，看高清漫画： http://.*/front/app/comic/share\\?id=1&from=\\d+"));
    }

    /** Chapter 2 is locked for an account that redeemed nothing: the server refuses its pages and the reader says so. */
    @Test
    public void aLockedChapterIsRefused() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13900000012");
        Activity reader = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "thirdText_2");
        StartApp.waitFor(() -> pages(reader).size() > 0);

        StartApp.click(reader, "next_button");
        StartApp.waitFor(() -> "该内容未解锁，请先兑换".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该内容未解锁，请先兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pages(reader).size());
    }

    @SuppressWarnings("unchecked")
    private static List<EncryptedInfo> pages(Activity reader) {
        RecyclerView list = ((com.alranix.drivepro.databinding.ComicReaderPageLayoutBinding)
                org.robolectric.util.ReflectionHelpers.getField(reader, "binding")).pinchZoomRecyclerView;
        return ((ComicReaderAdapter) list.getAdapter()).getItems();
    }
}
