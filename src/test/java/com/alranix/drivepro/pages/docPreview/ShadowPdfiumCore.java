package com.alranix.drivepro.pages.docPreview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for pdfium's native renderer (its Android .so files can't load in the JVM): the
 * library's own Java code runs; its native calls read the page objects of the PDF (count and
 * MediaBox of each "/Type /Page") and draw each page as a blank white sheet.
 */
@Implements(value = PdfiumCore.class, isInAndroidSdk = false)
public class ShadowPdfiumCore {

    private static final Map<Long, List<float[]>> DOCUMENTS = new ConcurrentHashMap<>();
    private static final Map<Long, float[]> PAGES = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(1);

    @RealObject
    private PdfiumCore core;

    /** The native side takes a file descriptor number; here the file's bytes are read instead. */
    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            in.getChannel().position(0);
            bytes = in.readAllBytes();
        }
        PdfDocument document = ReflectionHelpers.callInstanceMethod(core, "newDocument",
                ClassParameter.from(byte[].class, bytes), ClassParameter.from(String.class, password));
        ReflectionHelpers.setField(document, "parcelFileDescriptor", fd);
        return document;
    }

    @Implementation
    protected long nativeOpenMemDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("File not in PDF format or corrupted.");
        List<float[]> pages = new ArrayList<>();
        Matcher page = Pattern.compile("<<[^>]*/Type\\s*/Page(?![a-zA-Z])[^>]*>>").matcher(text);
        while (page.find()) {
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]").matcher(page.group());
            pages.add(box.find()
                    ? new float[] {Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)), Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))}
                    : new float[] {612, 792});
        }
        if (pages.isEmpty()) throw new IOException("File not in PDF format or corrupted.");
        long handle = HANDLES.getAndIncrement();
        DOCUMENTS.put(handle, pages);
        return handle;
    }

    @Implementation
    protected void nativeCloseDocument(long doc) {
        DOCUMENTS.remove(doc);
    }

    @Implementation
    protected int nativeGetPageCount(long doc) {
        return DOCUMENTS.get(doc).size();
    }

    @Implementation
    protected long nativeLoadPage(long doc, int index) {
        long handle = HANDLES.getAndIncrement();
        PAGES.put(handle, DOCUMENTS.get(doc).get(index));
        return handle;
    }

    @Implementation
    protected void nativeClosePage(long page) {
        PAGES.remove(page);
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long doc, int index, int dpi) {
        float[] points = DOCUMENTS.get(doc).get(index);
        return new Size((int) (points[0] * dpi / 72), (int) (points[1] * dpi / 72));
    }

    @Implementation
    protected int nativeGetPageWidthPixel(long page, int dpi) {
        return (int) (PAGES.get(page)[0] * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageHeightPixel(long page, int dpi) {
        return (int) (PAGES.get(page)[1] * dpi / 72);
    }

    @Implementation
    protected int nativeGetPageWidthPoint(long page) {
        return (int) PAGES.get(page)[0];
    }

    @Implementation
    protected int nativeGetPageHeightPoint(long page) {
        return (int) PAGES.get(page)[1];
    }

    @Implementation
    protected void nativeRenderPageBitmap(long page, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long doc, String tag) {
        return "";
    }

    @Implementation
    protected Long nativeGetFirstChildBookmark(long doc, Long bookmark) {
        return null;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long page) {
        return new long[0];
    }
}
