package listener;

import com.weigan.loopview.LoopView;

/**
 * A LoopView wheel's scrolling: state changes, and while it moves the index of the item passing
 * the centre. onScrolling and onScroll are the same callback; a listener overrides either one.
 */
public interface ItemScrollListener {
    void onScrollStateChanged(LoopView loopView, int currentPassItem, int oldScrollState, int scrollState, int totalScrollY);

    default void onScrolling(LoopView loopView, int currentPassItem, int scrollState, int totalScrollY) {
        onScroll(loopView, currentPassItem, scrollState, totalScrollY);
    }

    default void onScroll(LoopView loopView, int currentPassItem, int scrollState, int totalScrollY) {
    }
}
