package listener;

/**
 * Clicks on the batch operation bar: its left, center (cancel) and right (select all) labels and
 * its bottom tabs by index.
 */
public interface BatchOperationListener {

    void onLeft();

    void onCenter();

    void onRight();

    void onTabClick(int index);
}
