package app.teamcontrol;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamSwitch;

import app.core.WeakRefHolder;

/**
 * Holds the page weakly; after destroy() or once the page is collected, results are dropped.
 */
public class TeamManagementPresenterImpl extends WeakRefHolder<TeamManagementView> implements TeamManagementPresenter {

    public TeamManagementPresenterImpl(TeamManagementView view) {
        super(view);
    }

    private TeamManagementView view() {
        return isReleased() ? null : ref.get();
    }

    private interface SwitchResult {
        void deliver(TeamManagementView view, TeamSwitch teamSwitch);
    }

    /** A failed load leaves the page as it is. */
    private void load(long quqiId, SwitchResult result) {
        RequestController.INSTANCE.getTeamControlSwitch(quqiId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                TeamManagementView view = view();
                if (view != null && response.data != null) {
                    result.deliver(view, (TeamSwitch) response.data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    @Override
    public void loadTeamSwitch(long quqiId) {
        load(quqiId, TeamManagementView::showTeamSwitch);
    }

    @Override
    public void loadTeamSwitch(int switchId, long quqiId) {
        load(quqiId, (view, teamSwitch) -> view.onSwitchChanged(switchId, isOn(teamSwitch, switchId)));
    }

    @Override
    public void setListVideoLoopMode(int switchId, long quqiId) {
        load(quqiId, TeamManagementView::onTeamSwitched);
    }

    @Override
    public void updateTeamSwitch(int switchId, long quqiId, boolean on) {
        RequestController.INSTANCE.setTeamSwitches(switchId, quqiId, on, resultCallback(switchId));
    }

    @Override
    public void updateSwitch(int switchId, long quqiId, boolean on) {
        RequestController.INSTANCE.setTeamControlSwitch(quqiId, switchId, on, resultCallback(switchId));
    }

    private HttpCallback resultCallback(int switchId) {
        return new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                TeamManagementView view = view();
                if (view != null) view.onSwitchSucceeded(switchId);
            }

            @Override
            public void onFailure(int code, String msg) {
                TeamManagementView view = view();
                if (view != null) view.onSwitchFailed(switchId, msg == null ? "设置失败" : msg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                TeamManagementView view = view();
                if (view != null) view.onSwitchFailed(switchId, msg == null ? "网络异常，请稍后重试" : msg);
            }
        };
    }

    /** The state of one team control switch. */
    private static boolean isOn(TeamSwitch teamSwitch, int switchId) {
        switch (switchId) {
            case 2:
                return teamSwitch.joinNeedApprove();
            case 4:
                return teamSwitch.allowToBeSearched();
            case 5:
                return teamSwitch.showMemberList();
            case 6:
                return teamSwitch.chat();
            case 8:
                return teamSwitch.inviteMember();
            default:
                return false;
        }
    }
}
