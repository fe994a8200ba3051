// Stand-in for FBReaderJ's text model (org.geometerplus.zlibrary.text.model), which no registry
// serves: the paragraphs of a plain-text book, in order.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

public class ZLTextModel {
    private final List<String> paragraphs;

    public ZLTextModel(List<String> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public ZLTextParagraph getParagraph(int index) {
        return new ZLTextParagraph(paragraphs.get(index));
    }
}
