/*
 * Model-side operations for team applications: approving or rejecting one, and paging through the
 * list.
 */
package team;

import com.alranix.drivepro.model.TeamApply;

public interface TeamApplyModel {

    void handleApply(TeamApply apply, boolean pass);

    void loadApplies(boolean reset);

}
