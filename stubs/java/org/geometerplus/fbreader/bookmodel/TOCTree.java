// Stand-in for FBReaderJ's table of contents (org.geometerplus.fbreader.bookmodel.TOCTree), which no
// registry serves: a tree of titled entries, each pointing at a paragraph of the text. A new entry
// is added to the end of its parent's subtrees.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.List;

public class TOCTree {
    private final List<TOCTree> subtrees = new ArrayList<>();
    private String text;
    private Reference reference;

    public TOCTree() {
    }

    public TOCTree(TOCTree parent) {
        parent.subtrees.add(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Reference getReference() {
        return reference;
    }

    public void setReference(ZLTextModel model, int paragraphIndex) {
        reference = new Reference(paragraphIndex, model);
    }

    public boolean hasChildren() {
        return !subtrees.isEmpty();
    }

    public List<TOCTree> subtrees() {
        return subtrees;
    }

    public static class Reference {
        public final int ParagraphIndex;
        public final ZLTextModel Model;

        public Reference(int paragraphIndex, ZLTextModel model) {
            ParagraphIndex = paragraphIndex;
            Model = model;
        }
    }
}
