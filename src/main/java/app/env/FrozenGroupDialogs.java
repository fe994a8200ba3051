/*
 * Tells the user that a team is frozen with a single-button alert whose text differs for the team
 * master and for other members. showFrozenGroupDialog is the gate that checks the frozen flag;
 * show itself does not check it.
 */
package app.env;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.model.Team;

/**
 * 群组冻结提示框
 */
public abstract class FrozenGroupDialogs {

    /**
     * 群组已冻结时弹出提示框
     *
     * @return 群组已冻结（已提示）时为 true，调用方不再提示其它消息
     */
    public static boolean showFrozenGroupDialog(Context context, Team team) {
        if (team == null || !team.isFrozen) {
            return false;
        }
        // Returns true even when show finds no usable activity and displays nothing.
        show(context, team);
        return true;
    }

    /**
     * 弹出冻结提示框；群主与成员看到的提示不同。
     * 非 Activity 的上下文（如播放服务）改用当前显示的 Activity，没有时不弹框。
     */
    public static void show(Context context, Team team) {
        Activity activity = context instanceof Activity ? (Activity) context : MyAppAgent.getInstance().getCurActivity();
        // A finishing activity can no longer host a new dialog window.
        if (activity == null || activity.isFinishing() || team == null) {
            return;
        }
        String message = team.isMaster()
                ? "群组「" + team.name + "」已被冻结，暂时无法使用，请续费或联系客服解冻"
                : "群组「" + team.name + "」已被冻结，暂时无法使用，请联系群主处理";
        new AlertDialog.Builder(activity)
                .setTitle("群组已冻结")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
