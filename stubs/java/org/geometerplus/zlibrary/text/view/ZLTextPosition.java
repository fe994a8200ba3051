// Stand-in for FBReaderJ's text position (org.geometerplus.zlibrary.text.view), which no registry
// serves: only the members the app calls. A position is a paragraph, an element in it and a
// character in that element.
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    public boolean samePositionAs(ZLTextPosition position) {
        return position != null
                && getParagraphIndex() == position.getParagraphIndex()
                && getElementIndex() == position.getElementIndex()
                && getCharIndex() == position.getCharIndex();
    }

    @Override
    public String toString() {
        return getParagraphIndex() + " " + getElementIndex() + " " + getCharIndex();
    }
}
