// Stand-in for FBReaderJ's fixed text position, which no registry serves: a position with set
// indexes, as the reader's stored positions are read back.
package org.geometerplus.zlibrary.text.view;

public class ZLTextFixedPosition extends ZLTextPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }

    @Override
    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return ElementIndex;
    }

    @Override
    public int getCharIndex() {
        return CharIndex;
    }
}
