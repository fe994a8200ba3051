package com.alranix.drivepro.pages.docPreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.pages.localPdfPreview.LocalPdfPreviewActivity;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.pages.transferList.Transfers;
import com.alranix.drivepro.pages.transferList.download.TransferDownloadFragment;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/** A PDF opened from the file list shows in PdfPreviewPage (pdfium is the stand-in in stubs/java). */
@RunWith(RobolectricTestRunner.class)
public class PdfPreviewJobTest {

    private DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
        org.robolectric.util.ReflectionHelpers.setStaticField(app.cache.FileCache.class, "instance", null);
    }

    /** A three-page PDF uploaded to "mine" opens from the list: the page downloads it from the server, PDFView loads and draws its three pages, and a drag up turns to the second. */
    @Test
    public void aPdfFromTheFileListOpensWithItsPages() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970040011");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "report.pdf", PreviewFiles.pdf(3));

        Activity page = PreviewFiles.openFromList(home, "report.pdf");
        assertTrue(page instanceof PdfPreviewPage);
        PDFView pdf = (PDFView) StartApp.find(page.getWindow().getDecorView(), "pdfView");
        StartApp.waitFor(() -> pdf.getPageCount() == 3);

        assertEquals(3, pdf.getPageCount());
        assertEquals(0, pdf.getCurrentPage());
        Object parts = ReflectionHelpers.getField(pdf, "cacheManager");
        BooleanSupplier drawn = () -> !((List<?>) ReflectionHelpers.callInstanceMethod(parts, "getPageParts")).isEmpty();
        StartApp.waitFor(drawn);
        assertTrue("pages drawn", drawn.getAsBoolean());

        dragUp(pdf, pdf.getPageSize(0).getHeight());
        assertEquals(1, pdf.getCurrentPage());
    }

    /** A finger drawn up the view by that many pixels, slowly at its end (no fling). */
    private static void dragUp(View view, float distance) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - distance * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - distance, 0));
        StartApp.idle();
    }

    /**
     * Without VIP a PDF over the free preview size (50 MB) is not downloaded: the page shows the
     * limit and offers VIP ("提升上限"); no trial starts (the size tip's trial hook does nothing).
     */
    @Test
    public void aPdfOverTheFreeSizeShowsTheLimitInsteadOfPages() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970040012");
        byte[] small = PreviewFiles.pdf(1);
        byte[] big = Arrays.copyOf(small, 51 * 1024 * 1024);
        Arrays.fill(big, small.length, big.length, (byte) '\n');
        PreviewFiles.upload(PreviewFiles.personalTeam(), "manual.pdf", big);

        Activity page = PreviewFiles.openFromList(home, "manual.pdf");
        View window = page.getWindow().getDecorView();
        TextView tip = (TextView) StartApp.find(window, "tvTips");
        StartApp.waitFor(() -> tip.getText().toString().contains("超过上限"));

        assertTrue(tip.getText().toString(), tip.getText().toString().contains("超过上限"));
        assertEquals("提升上限", ((TextView) StartApp.find(window, "tvDown")).getText().toString());
        assertEquals(0, ((PDFView) StartApp.find(window, "pdfView")).getPageCount());
    }

    /**
     * A PDF downloaded from the file list opens from the transfer list (the "added to the transfer
     * list" banner, then the finished row's icon, which the adapter wires to opening the file) in
     * LocalPdfPreviewActivity, which shows the downloaded file's pages.
     */
    @Test
    public void aDownloadedPdfOpensFromTheTransferList() throws Exception {
        server = StartApp.serve();
        Transfers.storage();
        Activity home = StartApp.home(server, "15970040013");
        server.putFile("15970040013", "slides.pdf", PreviewFiles.pdf(2));
        home = StartApp.click(home, "mine_tab");
        FileScreens files = new FileScreens(home);
        StartApp.waitFor(() -> files.page() != null && files.row("slides.pdf") != null);
        files.select("slides.pdf");
        files.menu("下载");
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Transfers.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        StartApp.click(home, "tv_confirm");
        StartApp.waitFor(() -> !DownloadInfoHelper.getAllData().isEmpty() && DownloadInfoHelper.getAllData().get(0).getTransferState() == 8);

        Activity list = StartApp.click(home, "ybear_btn_lift");
        assertTrue(list instanceof TransferListActivity);
        StartApp.idle();
        RecyclerView rows = (RecyclerView) StartApp.find(downloadTab(list).getView(), "recycler_view");
        StartApp.waitFor(() -> Transfers.listShows(rows, "slides.pdf"));
        Transfers.listShows(rows, "slides.pdf");
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) if (Transfers.shows(rows.getChildAt(i), "slides.pdf")) row = rows.getChildAt(i);
        StartApp.find(row, "iv_select").performClick();
        Activity local = StartApp.follow(list);

        assertTrue(String.valueOf(local), local instanceof LocalPdfPreviewActivity);
        PDFView pdf = (PDFView) StartApp.find(local.getWindow().getDecorView(), "pdfView");
        StartApp.waitFor(() -> pdf.getPageCount() == 2);
        assertEquals(2, pdf.getPageCount());
    }

    private static Fragment downloadTab(Activity list) {
        for (Fragment tab : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (tab instanceof TransferDownloadFragment && tab.isVisible()) return tab;
        }
        throw new AssertionError("the download tab is not shown");
    }
}
