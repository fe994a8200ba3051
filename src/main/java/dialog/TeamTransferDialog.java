package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alranix.drivepro.databinding.TransferRightsTeamPickerBinding;
import com.alranix.drivepro.model.Team;

import java.util.ArrayList;
import java.util.List;

import app.session.AccountManager;

/**
 * Bottom popup with a wheel of the other teams the user owns, to pick the team that receives the
 * current team's rights. Confirm reports the picked team; with no other team, confirm just closes.
 */
public class TeamTransferDialog extends PopupWindow {

    /** The team picked to receive the rights. */
    public interface OnTeamSelectedListener {
        void onTeamSelected(long targetTeamId, String targetTeamName);
    }

    private final List<Team> teams = new ArrayList<>();
    private final TransferRightsTeamPickerBinding binding;

    private TeamTransferDialog(Builder builder) {
        super(builder.context);
        binding = TransferRightsTeamPickerBinding.inflate(LayoutInflater.from(builder.context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        for (Object o : AccountManager.getInstance().getNonSharedTeams()) {
            Team team = (Team) o;
            if (team.quqiId != builder.quqiId && team.isMaster()) {
                teams.add(team);
            }
        }
        List<String> names = new ArrayList<>();
        for (Team team : teams) {
            names.add(team.name == null ? "" : team.name);
        }
        if (!names.isEmpty()) {
            binding.loopview.setItems(names);
            binding.loopview.setInitPosition(0);
        }

        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            dismiss();
            int index = binding.loopview.getSelectedItem();
            if (builder.listener != null && index >= 0 && index < teams.size()) {
                Team team = teams.get(index);
                builder.listener.onTeamSelected(team.quqiId, team.name);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private long quqiId;
        private OnTeamSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The team whose rights are transferred; it is left out of the wheel. */
        public Builder setQuqiId(long quqiId) {
            this.quqiId = quqiId;
            return this;
        }

        public Builder setOnTeamSelectedListener(OnTeamSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Shows the popup at the bottom of the given window view. */
        public TeamTransferDialog show(View parent) {
            TeamTransferDialog dialog = new TeamTransferDialog(this);
            dialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            return dialog;
        }
    }
}
