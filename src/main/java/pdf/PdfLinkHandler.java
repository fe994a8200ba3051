/*
 * Handles taps on PDF links. A link with a non-empty URI is opened through an ACTION_VIEW intent,
 * and the URI wins when a link has both. Otherwise the page index is passed to the first PDFView
 * found in the activity's window.
 */
package pdf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Taps on links in a PDF preview: a web link opens in the browser, a link to a page of the same
 * document scrolls the page's PDFView there.
 */
public class PdfLinkHandler implements LinkHandler {

    private final Activity activity;

    public PdfLinkHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleLinkEvent(LinkTapEvent event) {
        // Nothing happens without an activity, an event or a link.
        if (activity == null || event == null || event.getLink() == null) {
            return;
        }
        String uri = event.getLink().getUri();
        Integer page = event.getLink().getDestPageIdx();
        if (uri != null && !uri.isEmpty()) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (page != null) {
            // Searches the whole window from the decor view, so this works without a direct
            // reference to the viewer.
            PDFView pdfView = findPdfView(activity.getWindow().getDecorView());
            if (pdfView != null) {
                pdfView.jumpTo(page);
            }
        }
    }

    /**
     * Depth-first, in child order; the first PDFView reached is returned. Null means the tree
     * holds none.
     */
    private static PDFView findPdfView(View view) {
        if (view instanceof PDFView) {
            return (PDFView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PDFView found = findPdfView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
