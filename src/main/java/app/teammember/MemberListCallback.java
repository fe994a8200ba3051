/*
 * Callback contract that carries member list changes and errors to the presenter layer.
 */
package app.teammember;

import app.core.LoadingView2;

import java.util.List;

public interface MemberListCallback extends LoadingView2 {
    void onMembersChanged(List members, boolean keepFilterStatus, int checkedCount);

    // handle failure cases
    void onMemberError(String error);
}
