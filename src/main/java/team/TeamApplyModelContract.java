/*
 * Actions the screen calls on its presenter: the model's two operations plus the Presenter
 * contract.
 */
package team;

import com.alranix.drivepro.model.TeamApply;

import app.core.Presenter;

public interface TeamApplyModelContract extends Presenter {

    void handleApply(TeamApply apply, boolean pass);

    void loadApplies(boolean reset);

}
