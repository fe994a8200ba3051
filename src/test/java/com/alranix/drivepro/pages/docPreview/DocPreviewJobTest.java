package com.alranix.drivepro.pages.docPreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.utils.bookreader.activities.BookReaderPage;
import com.alranix.drivepro.utils.bookreader.widgets.FBReaderView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** Documents and e-books opened from the file list, and the actions of the preview's menu. */
@RunWith(RobolectricTestRunner.class)
public class DocPreviewJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
        // The file list's cache outlives a test in the same JVM; the next test's server reuses the ids.
        org.robolectric.util.ReflectionHelpers.setStaticField(app.cache.FileCache.class, "instance", null);
    }

    /** A .txt book uploaded to "mine" opens from the list in BookReaderPage; FBReaderView reads it and finds its chapters. */
    @Test
    public void aTxtBookFromTheFileListOpensInTheReader() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000001");
        String text = "第一章 出发\n清晨，他离开了村庄。\n第二章 归来\n傍晚，他回到了家。\n";
        PreviewFiles.upload(PreviewFiles.personalTeam(), "novel.txt", text.getBytes(StandardCharsets.UTF_8));

        BookReaderPage reader = (BookReaderPage) PreviewFiles.openFromList(home, "novel.txt");
        FBReaderView book = (FBReaderView) StartApp.find(reader.getWindow().getDecorView(), "readerView");
        StartApp.waitFor(() -> book.session != null);

        assertTrue(book.isShown());
        List<String> chapters = new ArrayList<>();
        for (TOCTree chapter : book.app.Model.TOCTree.subtrees()) chapters.add(chapter.getText().trim());
        assertEquals(List.of("第一章 出发", "第二章 归来"), chapters);
    }

    /**
     * Without VIP a book over the free preview size (50 MB, the server's VIP rights) is not
     * downloaded: the reader shows the limit instead, and no trial entry (the server grants no trial).
     */
    @Test
    public void aBookOverTheFreeSizeIsNotPreviewedWithoutVip() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000003");
        byte[] big = new byte[51 * 1024 * 1024];
        java.util.Arrays.fill(big, (byte) 'a');
        PreviewFiles.upload(PreviewFiles.personalTeam(), "big.txt", big);

        BookReaderPage reader = (BookReaderPage) PreviewFiles.openFromList(home, "big.txt");
        View window = reader.getWindow().getDecorView();
        TextView tip = (TextView) StartApp.find(window, "tvTips");
        StartApp.waitFor(() -> tip.getText().toString().contains("超过上限"));

        assertTrue(tip.getText().toString(), tip.getText().toString().contains("超过上限"));
        assertTrue(((FBReaderView) StartApp.find(window, "readerView")).session == null);
    }

    /** An online document made with the app ("t-quqi") opens in QuqiDocPreviewPage, which loads its HTML rendering in a WebView over the hidden "can't preview" panel. */
    @Test
    public void anOnlineDocumentOpensInTheWebViewer() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000004");
        long team = PreviewFiles.personalTeam();
        PreviewFiles.makeOnlineDoc(team, "notes");
        Activity doc = PreviewFiles.openFromList(home, "notes");
        assertTrue(doc instanceof QuqiDocPreviewPage);
        android.webkit.WebView web = (android.webkit.WebView) StartApp.find(doc.getWindow().getDecorView(), "web_view");
        StartApp.waitFor(() -> web.getUrl() != null);
        assertTrue(web.getUrl(), web.getUrl().endsWith(".html"));
        // The "can't preview" panel (DocUnableView) hides with all its views: no spinner or size left over the document.
        assertFalse(StartApp.find(doc.getWindow().getDecorView(), "tvTips2").isShown());
        assertFalse(StartApp.find(doc.getWindow().getDecorView(), "loadingBar").isShown());
    }

    /**
     * A type no viewer takes (.zip) goes to UnsupportedDocPage, which shows the server's detail; its
     * menu (FileActionPresenter) favourites the file, refuses an empty new name and renames it.
     */
    @Test
    public void anUnsupportedFileOpensTheFallbackPageWhoseMenuFavouritesAndRenames() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000002");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "tools.zip", new byte[2048]);

        Activity page = PreviewFiles.openFromList(home, "tools.zip");
        assertTrue(page instanceof UnsupportedDocPage);
        StartApp.waitFor(() -> ((TextView) StartApp.find(page.getWindow().getDecorView(), "tvTips2")).getText().toString().contains("2"));

        menuItem(page, "收藏").performClick();
        StartApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        menuItem(page, "取消收藏");

        menuItem(page, "重命名").performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) StartApp.find(dialog, "editText")).setText("");
        StartApp.find(dialog, "tvDown").performClick();
        assertEquals("文件名不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) StartApp.find(dialog, "editText")).setText("toolbox.zip");
        StartApp.find(dialog, "tvDown").performClick();
        StartApp.waitFor(() -> "toolbox.zip".equals(((TextView) StartApp.find(page.getWindow().getDecorView(), "tv_title")).getText().toString()));

        StartApp.click(page, "iv_left_icon");
        assertTrue(page.isFinishing());
        PreviewFiles.openFromList(home, "toolbox.zip");
    }

    /** Opens the preview's menu (toolbar right icon) and returns its item with that label. */
    static View menuItem(Activity page, String label) throws Exception {
        StartApp.click(page, "iv_right_icon");
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) StartApp.find(popup.getContentView(), "rv_actions");
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView name = (TextView) StartApp.find(item, "tv_text");
            labels.add(name.getText().toString());
            if (label.equals(name.getText().toString())) return item;
        }
        throw new AssertionError("no menu item " + label + " in " + labels);
    }
}
