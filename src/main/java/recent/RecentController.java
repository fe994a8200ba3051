/*
 * Recent-records screen input that RecentPresenterProxy implements and passes to its
 * RecentPresenter.
 */
package recent;

import app.core.Presenter;

public interface RecentController extends Presenter {

    void deleteRecords(boolean permanently, boolean clear);

    void selectAll(boolean isSelected);

    void loadRecents(boolean clear);

    void toggleSelect(int position);
}
