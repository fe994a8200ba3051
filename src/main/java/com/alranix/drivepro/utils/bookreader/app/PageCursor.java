/*
 * Tracks a reading position as a paragraph index plus a vertical offset in layout units, and pages
 * through it. updateScale derives scale, pixelOffset, overlap and pageStep from the view and
 * layout sizes. nextPage and previousPage move the offset by pageStep and cross into neighbouring
 * paragraphs, calling onPositionChanged and then updateScale. buildPageDescriptor turns the
 * current offset into the layout slice and view rectangle to draw.
 */
package com.alranix.drivepro.utils.bookreader.app;

import android.graphics.Rect;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public abstract class PageCursor {
    public int scrollOffset;
    public int viewWidth;
    public int viewHeight;
    /**
     * Visible view height in layout units: viewHeight times scale.
     */
    public double pixelOffset;
    /**
     * Layout units per view pixel, layout.width over viewWidth.
     */
    public double scale;

    public int paragraphIndex;
    /**
     * Vertical offset into the current layout in layout units; previousPage can leave it negative,
     * and buildPageDescriptor then draws the content lower in the view.
     */
    public int elementIndex;
    public int pageStep;
    public int overlap;

    public PageLayout layout;

    public PageCursor() {

    }

    public PageCursor(PageCursor pageCursor) {
        viewWidth = pageCursor.viewWidth;
        viewHeight = pageCursor.viewHeight;
        pixelOffset = pageCursor.pixelOffset;
        scale = pageCursor.scale;
        paragraphIndex = pageCursor.paragraphIndex;
        elementIndex = pageCursor.elementIndex;
        // The copy gets its own PageLayout object, so resize on the copy writes to that object and
        // leaves the source's layout alone.
        layout = pageCursor.layout != null ? new PageLayout(pageCursor.layout) : null;
        pageStep = pageCursor.pageStep;
        overlap = pageCursor.overlap;
    }

    public PageCursor(PageCursor pageCursor, ZLViewEnums.PageIndex pageIndex) {
        this(pageCursor);
        turnPage(pageIndex);
    }

    public void turnPage(ZLViewEnums.PageIndex pageIndex) {
        switch (pageIndex) {
            // Unknown indexes fall through to current and leave the position unchanged; the
            // boolean from nextPage or previousPage is dropped.
            default:
            case current:
                break;
            case next:
                nextPage();
                break;
            case previous:
                previousPage();
                break;
        }
    }

    public void setTextPosition(ZLTextPosition textPosition) {
        if (textPosition == null) {
            // A null position goes to the first paragraph at offset zero.
            setPosition(0, 0);
        } else {
            setPosition(textPosition.getParagraphIndex(), textPosition.getElementIndex());
        }
    }

    public abstract void onPositionChanged();

    public abstract int getParagraphCount();

    public boolean isAt(int paragraphIndex, int elementIndex) {
        return this.paragraphIndex == paragraphIndex && this.elementIndex == elementIndex;
    }

    /**
     * Unlike a paragraph change in nextPage, this does not call updateScale.
     */
    public void setPosition(int paragraphIndex, int elementIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;

        onPositionChanged();
    }

    public boolean nextPage() {
        int elementIndex = this.elementIndex + pageStep;

        // Stays in the paragraph only if more than overlap units remain below the new offset; e.g.
        // height 1000, step 380 and overlap 20 move 0 to 380 to 760, and from 760 go on to the
        // next paragraph.
        if (elementIndex < layout.height && (layout.height - elementIndex) > overlap) {
            this.elementIndex = elementIndex;
            return true;
        }

        int nextParagraphIndex = paragraphIndex + 1;

        // At the last paragraph nothing changes and false is returned.
        if (nextParagraphIndex >= getParagraphCount())
            return false;

        this.elementIndex = 0;
        paragraphIndex = nextParagraphIndex;

        onPositionChanged();
        updateScale();

        return true;
    }

    public boolean previousPage() {
        int elementIndex = this.elementIndex - pageStep;

        // From a positive offset, a step that overshoots the top keeps the negative offset instead
        // of changing paragraph; e.g. 100 minus step 380 gives -280.
        if (this.elementIndex > 0 && elementIndex < 0) {
            this.elementIndex = elementIndex;
            return true;
        }

        // Reached when the offset was already zero or below, so the cursor moves to the previous
        // paragraph.
        if (elementIndex < 0) {
            int previousParagraphIndex = paragraphIndex - 1;

            if (previousParagraphIndex < 0)
                return false;

            paragraphIndex = previousParagraphIndex;
            onPositionChanged();
            updateScale();

            // Lands on the last whole step of the previous paragraph, using layout.height and
            // pageStep as they stand after onPositionChanged and updateScale. With height 1000,
            // step 380 and overlap 20, the remainder 240 exceeds overlap and gives 760; height 780
            // gives remainder 20, so 760 minus 380 yields 380.
            int remainder = layout.height % pageStep;
            elementIndex = layout.height - remainder;

            if (remainder <= overlap)
                elementIndex -= pageStep;

            this.elementIndex = elementIndex;

            return true;
        }

        this.elementIndex = elementIndex;

        return true;
    }

    public void updateScale() {
        scale = (double) layout.width / viewWidth;
        pixelOffset = viewHeight * scale;
        // 5% of the page is kept as overlap between consecutive pages
        overlap = (int) (pixelOffset * 5 / 100);
        pageStep = (int) (pixelOffset - overlap);
    }

    public PageDescriptor buildPageDescriptor() {
        PageDescriptor pageDescriptor = new PageDescriptor();

        pageDescriptor.start = 0;
        pageDescriptor.width = layout.width;

        Rect contentRect = null;

        // E.g. height 1000, elementIndex -100, pixelOffset 400 and scale 2 give a slice height of
        // 300, an offset of 700 and a content top of 50.
        if (elementIndex < 0) {
            int height = (int) (layout.height - elementIndex - pixelOffset);

            if (height < 0) {
                pageDescriptor.height = layout.height;
                pageDescriptor.offset = 0;
            } else {
                pageDescriptor.height = layout.height - height;
                pageDescriptor.offset = height;
            }

            contentRect = new Rect(0, (int) (-elementIndex / scale), viewWidth, viewHeight);
        } else if (elementIndex == 0 && pixelOffset > layout.height) {
            int offset = (int) ((((pixelOffset - layout.height) / scale) / 2));

            pageDescriptor.height = layout.height;
            contentRect = new Rect(0, offset, viewWidth, viewHeight - offset);
        } else {
            pageDescriptor.height = (int) pixelOffset;
            // E.g. height 1000 and pixelOffset 400 give offset 599 at elementIndex 0. At
            // elementIndex 760 the offset is -161, so the slice is cut to 239 and the drawn height
            // shrinks by about 80 view pixels at scale 2.
            pageDescriptor.offset = layout.height - pageDescriptor.height - elementIndex - 1;

            int contentHeight = viewHeight;

            if (pageDescriptor.offset < 0) {
                pageDescriptor.height += pageDescriptor.offset;
                // Only the drawn height shrinks; the viewHeight field keeps its value for
                // later updateScale calls.
                contentHeight += pageDescriptor.offset / scale;
                pageDescriptor.offset = 0;
            }

            contentRect = new Rect(0, 0, viewWidth, contentHeight);
        }


        pageDescriptor.contentRect = contentRect;
        pageDescriptor.pageRect = new Rect(0, 0, pageDescriptor.width, pageDescriptor.height);

        return pageDescriptor;
    }

    public void resize(int viewWidth, int viewHeight) {
        // Going from width 1200 to 600 halves height and elementIndex; int fields truncate;
        // viewWidth keeps its value; overlap and pageStep follow the new pixelOffset.
        double widthScale = (double) viewWidth / layout.width;

        // Multiplying both keeps pixelOffset equal to viewHeight times scale, as updateScale sets
        // it.
        pixelOffset *= widthScale;
        scale *= widthScale;
        overlap = (int) (pixelOffset * 5 / 100);
        pageStep = (int) (pixelOffset - overlap);

        // Written only after widthScale has read the old layout.width.
        layout.width = viewWidth;
        layout.height *= widthScale;
        this.elementIndex *= widthScale;
        scrollOffset *= widthScale;
    }

    /**
     * Takes view size and scaling from another cursor but keeps this cursor's paragraph, offset
     * and layout.
     */
    public void copyMetrics(PageCursor pageCursor) {
        viewWidth = pageCursor.viewWidth;
        viewHeight = pageCursor.viewHeight;

        scale = pageCursor.scale;
        pixelOffset = pageCursor.pixelOffset;
        pageStep = pageCursor.pageStep;
        overlap = pageCursor.overlap;
    }

}
