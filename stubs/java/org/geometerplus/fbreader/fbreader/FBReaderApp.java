// Stand-in for FBReaderJ's reader application object (org.geometerplus.fbreader.fbreader.FBReaderApp),
// which no registry serves: the open book's model, the popups and actions known by id, and the
// table-of-contents entry at the reading position, which the view supplies.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;

import java.util.HashMap;
import java.util.Map;

public abstract class FBReaderApp {
    public volatile BookModel Model;

    private final Map<String, Object> popups = new HashMap<>();
    private final Map<String, Runnable> actions = new HashMap<>();

    /** Paragraph at the start of the page shown. */
    protected abstract int getCurrentParagraphIndex();

    public void addPopup(String id, Object popup) {
        popups.put(id, popup);
    }

    public Object getPopupById(String id) {
        return popups.get(id);
    }

    public void addAction(String id, Runnable action) {
        actions.put(id, action);
    }

    /** An unknown id does nothing. */
    public void runAction(String id) {
        Runnable action = actions.get(id);
        if (action != null) {
            action.run();
        }
    }

    /**
     * The last entry, in reading order, that starts at or before the current paragraph; null when
     * no book is open or every entry lies further on.
     */
    public TOCTree getCurrentTOCElement() {
        if (Model == null) {
            return null;
        }
        return find(Model.TOCTree, getCurrentParagraphIndex(), null);
    }

    private static TOCTree find(TOCTree tree, int paragraphIndex, TOCTree found) {
        for (TOCTree t : tree.subtrees()) {
            TOCTree.Reference reference = t.getReference();
            if (reference != null) {
                if (reference.ParagraphIndex > paragraphIndex) {
                    return found;
                }
                found = t;
            }
            found = find(t, paragraphIndex, found);
        }
        return found;
    }
}
