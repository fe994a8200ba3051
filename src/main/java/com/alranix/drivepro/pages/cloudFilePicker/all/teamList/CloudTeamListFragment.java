/*
 * Lists the teams a user can pick from in the cloud file picker and opens a team's file list when
 * one is tapped. newInstance stores the scene type in the arguments. onCreateView inflates the
 * binding, takes the host activity's fragment manager and then calls loadTeams, which reads the
 * scene type, filters the teams from AccountManager and builds a fresh adapter. A tap records the
 * team in SessionState's logData and replaces the container with a CloudFileListFragment that gets
 * the same scene type.
 */
package com.alranix.drivepro.pages.cloudFilePicker.all.teamList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CopyTeamListFragmentLayoutBinding;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.cloudFilePicker.all.CloudFileListFragment;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;
import app.session.AccountManager;
import app.session.SessionState;

public class CloudTeamListFragment extends BaseFragment {

    private CopyTeamListFragmentLayoutBinding binding;
    private boolean firstLoad = false;

    private CloudTeamListAdapter adapter;
    private FragmentManager fragmentManager;
    private int sceneType;

    /**
     * The adapter's positions index its own list directly, so the clicked team is read from there.
     */
    private void onTeamSelected(int position) {
        Team selectedTeam = (Team) adapter.getTeams().get(position);
        SessionState.getInstance().logData.companyName = selectedTeam.name;
        // The assignment inside the call both stores the team's quqiId in logData and passes it
        // on, with node id 0.
        openFileList(SessionState.getInstance().logData.quqiId = selectedTeam.quqiId, 0, selectedTeam.name);
    }

    public static CloudTeamListFragment newInstance(int sceneType) {
        Bundle bundle = new Bundle();
        bundle.putInt("CLOUD_FILE_PICKER_SCENE", sceneType);
        CloudTeamListFragment fragment = new CloudTeamListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs fragmentManager and sceneType, which are only set during onCreateView and loadTeams,
     * so it must not run before the view is created.
     */
    public void openFileList(long quqiId, long nodeId, String name) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(name);
        transaction.replace(R.id.fragment_container, CloudFileListFragment.newInstance(sceneType, quqiId, nodeId, true));
        // Adding to the back stack lets Back return to this team list; commitAllowingStateLoss
        // lets the commit go through even after the activity's state is saved.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void loadTeams() {
        Bundle bundle = getArguments();
        // Without arguments nothing is loaded: no adapter, no listener and no empty message.
        if (bundle == null) {
            return;
        }

        sceneType = bundle.getInt("CLOUD_FILE_PICKER_SCENE");

        List teams = new ArrayList<Team>();
        for (Team team : (List<Team>) AccountManager.getInstance().getTeams()) {
            // Keeps a team only if its type is not 2, isMaster is true and isBanned is false.
            if (team.type != 2 && team.isMaster() && !team.isBanned()) {
                teams.add(team);
            }
        }
        adapter = new CloudTeamListAdapter(context, teams);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onTeamSelected(position);
            }
        });
        if (firstLoad) {
            firstLoad = false;
        }
        // With no team left after filtering, shows the empty view with its message.
        if (teams.isEmpty()) {
            binding.emptyView.setMsg("您未拥有任何群组\n(或您的群组已被冻结/封禁)");
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CopyTeamListFragmentLayoutBinding.inflate(inflater, container, false);
        fragmentManager = getHostActivity().getSupportFragmentManager();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        loadTeams();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
