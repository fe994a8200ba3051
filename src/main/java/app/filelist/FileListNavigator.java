/*
 * Opens a file-list page for a team and folder, either as a FileListPage fragment added over the
 * current page or as a FileListContainerActivity, and can jump back to HomePage. Callers chain the
 * setters, then call buildArgs to copy those fields into a Bundle, then call an open or launch
 * method that reads it. setArgs can supply the Bundle instead, and goHome reads the team id back
 * out of it.
 */
package app.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.fileList.FileListContainerActivity;
import com.alranix.drivepro.pages.fileList.FileListPage;
import com.alranix.drivepro.pages.home.HomePage;

import java.util.List;

import app.session.AccountManager;
import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;

public class FileListNavigator {
    /**
     * Defaults to true, so pressing back removes an added page unless setAddToBackStack(false) is
     * called first.
     */
    private boolean addToBackStack = true;
    private Bundle args;
    private String dirName;
    private long nodeId;
    private long ququiId;
    private String requestToken;

    /**
     * A non-positive id leaves the team id at zero, so buildArgs later creates no Bundle. For
     * example, create(-3) and create(0) both behave like new FileListNavigator().
     */
    public static FileListNavigator create(long ququiId){
        if(ququiId <= 0){
            return new FileListNavigator();
        }
        return new FileListNavigator(ququiId);
    }

    public FileListNavigator(){}

    public FileListNavigator(long ququiId){
        this.ququiId = ququiId;
    }

    /**
     * Reads the fields at call time, so setters called afterwards are not seen. With team id 12
     * and setNodeId(34), the Bundle holds QUQI_ID 12 and NODE_ID 34, and an unset dirName or
     * requestToken goes in as null.
     */
    public FileListNavigator buildArgs(){
        if(ququiId <= 0){
            return this;
        }
        args = new Bundle();
        args.putLong("QUQI_ID", ququiId);
        args.putLong("NODE_ID", nodeId);
        args.putString("DIR_NAME", dirName);
        args.putString("REQUEST_TOKEN", requestToken);
        return this;
    }

    /**
     * A null bundle is replaced by an empty one, whose QUQI_ID reads as 0, so goHome then returns
     * without starting anything.
     */
    public FileListNavigator setArgs(Bundle bundle) {
        this.args = bundle;
        if(args == null){
            args = new Bundle();
        }
        return this;
    }

    public void openFromFragment(Fragment fragment) {
        AppLogger.logInfo("open: by Fragment");
        if (fragment == null || ActivityUtils.isUnavailable(fragment.getActivity())) {
            return;
        }
        // Uses the child fragment manager, so the page goes into that fragment's own
        // R.id.fragment_container.
        addFileListPage(fragment.getChildFragmentManager());
    }

    public void open(Fragment fragment, FragmentActivity activity){
        AppLogger.logInfo("open: by Fragment or FragmentActivity");
        if(fragment != null){
            openFromFragment(fragment);
        }else {
            openFromActivity(activity);
        }
    }

    public void openFromActivity(FragmentActivity activity) {
        if (ActivityUtils.isUnavailable(activity)) return;
        addFileListPage(activity.getSupportFragmentManager());
    }

    public void launchContainer(Context startContext){
        IntentBuilder.create()
                .putExtras(args)
                .startActivityTo(startContext, FileListContainerActivity.class);
    }

    private void addFileListPage(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Set before the add, so the slide animations run for this add and hide and run in reverse
        // when the back stack pops.
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        List<Fragment> fragments = fm.getFragments();
        // hide the topmost visible page before the new one is added over it
        for (int i = fragments.size() - 1; i >= 0; i--){
            Fragment fragment = fragments.get(i);
            if(fragment.isAdded() && !fragment.isHidden() && fragment instanceof BaseFragment){
                fragmentTransaction.hide(fragment);
                // Stops at the first match from the end, so only the latest shown BaseFragment is
                // hidden.
                break;
            }
        }
        FileListPage newFragmentScreen = new FileListPage();
        newFragmentScreen.setArguments(args);
        fragmentTransaction.add(R.id.fragment_container, newFragmentScreen);
        if(addToBackStack){
            fragmentTransaction.addToBackStack(null);
        }
        // Commits even after the activity has saved its state, where a plain commit would throw.
        // Such a transaction may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void returnHome(){
        goHome(null);
    }

    public void goHome(Activity activity){
        if(args == null){
            return;
        }
        long ququiId = args.getLong("QUQI_ID");
        if(ququiId <= 0){
            return;
        }
        Team team = AccountManager.getInstance().findTeam(ququiId);
        if(team == null){
            return;
        }
        // Type 2 teams open the personal tab and all others the teams tab. Without an activity the
        // app-wide context starts HomePage, which needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP
        // closes the activities above an existing HomePage.
        IntentBuilder.create()
                .putBundle("the_bundle_data", args)
                .putInt("main_action_type", 5)
                .putString("the_main_tab_index", team.type == 2 ? "mainTabPersonal" : "mainTabTeams")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | (activity == null ? Intent.FLAG_ACTIVITY_NEW_TASK : 0))
                .startActivityTo(activity != null ? activity : com.alranix.drivepro.MyAppAgent.getInstance(), HomePage.class);
        // The caller's activity is finished with no enter animation, so HomePage shows in its
        // place.
        if(!ActivityUtils.isUnavailable(activity)){
            activity.overridePendingTransition(0, R.anim.fade_none);
            activity.finish();
        }
    }

    public FileListNavigator setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public FileListNavigator setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public FileListNavigator setNodeId(long nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public FileListNavigator setRequestToken(String requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
