package preview;

/**
 * A page of the picture preview pager: told when the preview page's state changes (2 resumed,
 * 3 paused) and released when the pager drops it.
 */
public interface PageView {

    void onPageStateChanged(int state);

    void release();
}
