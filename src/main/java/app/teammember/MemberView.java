/*
 * View contract for rendering the member list and member errors.
 */
package app.teammember;

import app.core.StatusView;

import java.util.List;

public interface MemberView extends StatusView {
    void showMembers(List members, boolean keepFilterStatus, int checkedCount);

    void showError(String error);
}
