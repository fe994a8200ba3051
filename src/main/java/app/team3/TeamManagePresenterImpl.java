/*
 * Runs team management requests through RequestController and turns each reply into TeamManageView
 * calls. Quitting, clearing chat and disbanding show a loading indicator around their request;
 * member, info and rename requests do not. Loading members also records the current user's role on
 * the locally held Team through AccountManager, and orders the list with the owner first.
 * Exception callbacks fall back to a fixed message when errorMessage is null.
 */
package app.team3;

import android.text.TextUtils;

import app.session.AccountManager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamManagePresenterImpl implements TeamManagePresenter {

    private TeamManageView v;

    TeamManagePresenterImpl(TeamManageView v) {
        this.v = v;
    }

    @Override
    public void getTeamMembers(long teamId) {
        RequestController.INSTANCE.getTeamMember(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                TeamMember memberInfo = (TeamMember) response.data;
                // A missing reply or member list shows nothing and raises no toast.
                if (memberInfo != null && memberInfo.members != null) {
                    List others = new ArrayList();
                    List admins = new ArrayList();
                    TeamMember.Member owner = null;

                    // Stays 0 unless the current user appears with role 1 or 2.
                    int myRole = 0;
                    long myId = AccountManager.getInstance().getUserId();
                    // role 1 is the owner, role 2 an admin
                    for (TeamMember.Member member : memberInfo.members) {
                        if (member.role == 1) {
                            if (member.passportId == myId) {
                                myRole = 1;
                            }
                            // If several members had role 1, the last one seen would become the
                            // owner.
                            owner = member;
                        } else if (member.role == 2) {
                            if (member.passportId == myId) {
                                myRole = 2;
                            }

                            admins.add(member);
                        } else {
                            others.add(member);
                        }
                    }

                    // When findTeam returns null, the computed role is not stored anywhere.
                    Team team = AccountManager.getInstance().findTeam(teamId);
                    if (team != null) {
                        // The computed role is written onto the Team before it is passed to
                        // lookupTeam.
                        team.role = myRole;
                        AccountManager.getInstance().lookupTeam(team);
                    }

                    // list order: owner, admins, then the other members
                    if (admins.size() > 0) {
                        // Example: members A(role 3), B(role 2), C(role 1), D(role 2) give others
                        // [A] and admins [B, D]. Inserting the admins at index 0 yields [B, D, A],
                        // and adding the owner then yields [C, B, D, A].
                        others.addAll(0, admins);
                    }
                    if (owner != null) {
                        others.add(0, owner);
                    }
                    v.showMembers(others);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                v.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                // Only null triggers the fallback text; an empty errorMessage is shown as is.
                v.showToast(errorMessage == null ? "获取成员失败" : errorMessage);
            }
        });
    }

    @Override
    public void modifyTeamName(long teamId, String newName) {
        // TextUtils.isEmpty rejects null and empty names locally with a toast, and no request is
        // sent.
        if (TextUtils.isEmpty(newName)) {
            v.showToast("群组名不能为空!");
            return;
        }
        RequestController.INSTANCE.modifyTeamName(teamId, newName, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // The view receives the name that was requested, not anything read from the
                // response.
                v.onTeamNameChanged(newName);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // Unlike the other methods, which only toast on failure, this hands the status
                // code and message to the view.
                v.onModifyNameFailed(statusCode, errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                v.showToast(errorMessage == null ? "网络异常，请稍后重试" : errorMessage);
            }
        });
    }

    @Override
    public void quitTeam(long teamId) {
        v.showLoading("退出中...");
        RequestController.INSTANCE.quiteTeam(teamId, 0L, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // The success path goes straight to onTeamQuit; dismissLoading is called here only
                // on the failure paths.
                v.onTeamQuit();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage == null ? "退出失败" : errorMessage);
            }
        });
    }

    @Override
    public void clearChatHistory(long teamId) {
        v.showLoading("清理中...");
        RequestController.INSTANCE.clearGroupChatHistory(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // Order here: dismiss the indicator, show the toast, then call onChatCleared.
                v.dismissLoading();
                // 清除成功
                v.showToast("群聊记录已清除");
                v.onChatCleared();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage == null ? "网络异常，请稍后重试" : errorMessage);
            }
        });
    }

    @Override
    public void disbandTeam(long teamId, String reason) {
        v.showLoading("解散中...");
        // The reason is sent as given, with no local check.
        RequestController.INSTANCE.disbandTeam(teamId, reason, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                v.dismissLoading();
                // Disbanding reports through onTeamQuit, the same callback as quitting, so the
                // view handles both outcomes alike.
                v.onTeamQuit();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                v.dismissLoading();
                v.showToast(errorMessage == null ? "退出失败" : errorMessage);
            }
        });
    }

    @Override
    public void getTeamInfo(long teamId) {
        RequestController.INSTANCE.getTeamInfo(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                // response.data is cast without a null check, so a null reply reaches showTeamInfo
                // as null.
                v.showTeamInfo((TeamInfo)response.data);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                v.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                v.showToast(errorMessage == null ? "获取群组信息失败" : errorMessage);
            }
        });
    }
}
