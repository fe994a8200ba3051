// Stand-in for FBReaderJ's view enums (org.geometerplus.zlibrary.core.view), which no registry
// serves: only the page index the app's PageCursor turns by.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next
    }
}
