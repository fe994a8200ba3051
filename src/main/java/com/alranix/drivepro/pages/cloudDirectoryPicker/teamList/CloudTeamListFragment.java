/*
 * Lets the user pick a team as the first step of the cloud directory picker, then stacks
 * folder-list fragments for the chosen team. onCreateView builds the binding, a DirPathScreen
 * presenter and the host activity's fragment manager before setupTeamList reads the config from
 * the arguments and fills the adapter from AccountManager's teams. On the first view creation,
 * when the config action is 3, the presenter loads a path and returns it through showDirPath. That
 * method replays each node as a folder fragment, resolving a path string through PathLoader first
 * when there is more than one node.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker.teamList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CopyTeamListFragmentLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.model.LogPostData;
import com.alranix.drivepro.model.PreviousNode;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.cloudDirectoryPicker.folderList.CloudFolderListFragment;

import java.util.List;

import dirpath.DirPathLoader;
import dirpath.DirPathListView;
import dirpath.DirPathScreen;

import app.session.AccountManager;
import app.session.SessionState;

import pathloader.PathLoadCallback;
import pathloader.PathLoader;

public class CloudTeamListFragment extends BaseFragment implements DirPathListView {

    private CloudTeamListAdapter adapter;
    private CopyTeamListFragmentLayoutBinding binding;

    private DirPathLoader presenter;
    public CloudDirectoryPickerConfig config;
    private boolean firstLoad = false;

    private FragmentManager fragmentManager;

    /**
     * Stores the team name and id in SessionState's logData, then opens folder 0 of that team as
     * the last fragment on the stack.
     */
    private void onTeamSelected(int position) {
        Team selectedData = (Team) adapter.getTeams().get(position);
        SessionState.getInstance().logData.companyName = selectedData.name;
        SessionState.getInstance().logData.quqiId = selectedData.quqiId;
        openFolder(selectedData.quqiId, 0L, selectedData.name, null, true);
    }

    /**
     * The config is stored under "CLOUD_DISK_PATH_CONFIG", the key setupTeamList reads back;
     * without arguments setupTeamList returns before any adapter is attached.
     */
    public static CloudTeamListFragment newInstance(CloudDirectoryPickerConfig config) {
        CloudTeamListFragment fragment = new CloudTeamListFragment();
        Bundle args = new Bundle();
        args.putParcelable("CLOUD_DISK_PATH_CONFIG", config);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call replaces the content container with a new CloudFolderListFragment built from a
     * copy of this.config, so this fragment's config stays unchanged. addToBackStack makes back
     * return to the previous fragment, and commitAllowingStateLoss lets the commit proceed even
     * after the activity has saved its state, as may happen when the PathLoader callback arrives
     * late.
     */
    public void openFolder(long quqiId, long folderId, String folderName, String previousPath, boolean isLast) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(folderName);
        transaction.replace(R.id.ll_content, CloudFolderListFragment.newInstance(CloudDirectoryPickerConfig.copy(this.config).setFolderId(quqiId).setTeamId(folderId).setName(folderName).setParentPath(previousPath), isLast));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens one fragment per node in list order, so the back stack follows the path. Only the
     * final node gets isLast true: three nodes give three transactions with isLast false, false,
     * true.
     */
    public void openPreviousNodes(List list, String previousPath) {
        if (null == list) {
            return;
        }
        int size = list.size();
        for (int index = 0; index < size; index++) {
            PreviousNode previousNode = (PreviousNode) list.get(index);
            openFolder(previousNode.quqi_id, previousNode.node_id, previousNode.node_name, previousPath, index == size - 1);
        }
    }

    public void setupTeamList() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // The config is read after the arguments check; a null config still shows the team list
        // but skips path restoring.
        this.config = args.getParcelable("CLOUD_DISK_PATH_CONFIG");
        List<Team> teams = AccountManager.getInstance().getTeams();
        adapter = new CloudTeamListAdapter(context, teams);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(position -> {
            onTeamSelected(position);
        });
        if (config == null) {
            return;
        }
        // firstLoad is set only in onCreate and cleared here, so the path restore runs once per
        // fragment instance even though onCreateView, and so this method, runs again when the view
        // is rebuilt from the back stack.
        if (firstLoad) {
            firstLoad = false;
            if (config.getAction() == 3) {
                presenter.loadDirPath(config.getFolderId(), config.getTeamId());
            }
        }
    }

    public void showLoading() {
        super.showOverlay(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CopyTeamListFragmentLayoutBinding.inflate(inflater, container, false);
        presenter = new DirPathScreen(this);
        fragmentManager = getHostActivity().getSupportFragmentManager();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false));
        setupTeamList();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter is created in each onCreateView but released only here, when the fragment
        // itself is destroyed.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, RequestController gets a fresh LogPostData object.
        RequestController.INSTANCE.setLogPostData(new LogPostData());
    }

    @Override
    public void showDirPath(List nodes) {
        if (null == nodes) {
            return;
        }
        // With two or more nodes, the node at index 1 supplies the ids for PathLoader. The overlay
        // stays up until the callback, and the returned path becomes previousPath for every opened
        // fragment whatever the success flag. With zero or one node, the nodes open with a null
        // path.
        if (nodes.size() > 1) {
            showLoading();
            PreviousNode previousNode = (PreviousNode) nodes.get(1);
            (new PathLoader.PathLoaderBuilder(getHostActivity(), previousNode.quqi_id, previousNode.node_id)).setType(4).setCancelable(false).setCallback(new PathLoadCallback() {
                @Override
                public void onResult(boolean success, int code, String path) {
                    // The overlay is hidden before the fragments are pushed, so it does not stay
                    // over the new screens.
                    hideLoadingOverlay();
                    openPreviousNodes(nodes, path);
                }
            }).start();
        } else {
            openPreviousNodes(nodes, null);
        }
    }
}
