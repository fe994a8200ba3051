/*
 * Operations the recent-records proxy delegates to its model.
 */
package recent;

public interface RecentPresenter {
    void deleteRecords(boolean permanently, boolean clear);
    void selectAll(boolean isSelected);
    void loadRecents(boolean clear);
    void toggleSelect(int position);
}
