// Stand-in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android 1.9.2, package
// com.shockwave.pdfium), the renderer under the served PDF view (com.github.mhiew:android-pdf-viewer):
// its native library (libc++_shared, libmodpdfium) can't load in a JVM. This one reads the page objects
// of the PDF's bytes, those packed in compressed object streams too (each "/Type /Page" and its
// MediaBox), and draws each page as a plain white sheet. It reads no text, links, outline or metadata.
// Only the members that the PDF view and the app call.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("<<[^>]*/Type\\s*/Page(?![a-zA-Z])[^>]*>>");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern OBJECT_STREAM = Pattern.compile("/Type\\s*/ObjStm[^>]*>>\\s*stream\\r?\\n");

    private final int mCurrentDpi;

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** The document stays open on the descriptor until closeDocument closes it. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        in.getChannel().position(0);
        PdfDocument document = newDocument(in.readAllBytes(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("File not in PDF format or corrupted.");
        text += objectStreams(data, text);
        // A page without its own MediaBox inherits its page tree's: the document's first one stands for it.
        Matcher first = MEDIA_BOX.matcher(text);
        float[] inherited = first.find() ? points(first) : new float[] {612, 792};
        List<float[]> pages = new ArrayList<>();
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            Matcher box = MEDIA_BOX.matcher(page.group());
            pages.add(box.find() ? points(box) : inherited);
        }
        if (pages.isEmpty()) throw new IOException("File not in PDF format or corrupted.");
        return new PdfDocument(pages);
    }

    private static float[] points(Matcher box) {
        return new float[] {Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))};
    }

    /** The objects that PDF 1.5 packs into (Flate) compressed object streams, inflated. */
    private static String objectStreams(byte[] data, String text) {
        StringBuilder objects = new StringBuilder();
        Matcher stream = OBJECT_STREAM.matcher(text);
        while (stream.find()) {
            Inflater inflater = new Inflater();
            inflater.setInput(data, stream.end(), data.length - stream.end());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                for (int n; !inflater.finished() && (n = inflater.inflate(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (DataFormatException e) {
                // not Flate: its objects stay unread
            } finally {
                inflater.end();
            }
            objects.append(out.toString(StandardCharsets.ISO_8859_1));
        }
        return objects.toString();
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** In pixels at the screen's density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] points = doc.pageSizes.get(index);
        return new Size((int) (points[0] * mCurrentDpi / 72), (int) (points[1] * mCurrentDpi / 72));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** A rectangle in the page's points (origin bottom left) to the device area the page is drawn in. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] points = doc.pageSizes.get(pageIndex);
        float scaleX = sizeX / points[0], scaleY = sizeY / points[1];
        return new RectF(startX + coords.left * scaleX, startY + (points[1] - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (points[1] - coords.bottom) * scaleY);
    }
}
