/*
 * Hosts a file-list fragment opened through FileListNavigator. initViews reads QUQI_ID, NODE_ID,
 * DIR_NAME and REQUEST_TOKEN from the launch intent and opens the list only when the id is
 * positive. onActivityResult passes every result on to all attached fragments. When
 * isPreventRestore is true, onCreate starts HomePage in a new, cleared task, and the other hooks
 * return early.
 */
package com.alranix.drivepro.pages.fileList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alranix.drivepro.databinding.FileListWrapperActivityLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;

import java.util.List;

import app.filelist.FileListNavigator;

import app.util.IntentBuilder;

public class FileListContainerActivity extends BaseActivity {

    public String dirName, requestToken;
    public long quqiId, nodeId;

    @Override
    protected View createContentView() {
        return FileListWrapperActivityLayoutBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViews() {
        if (isPreventRestore()) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0L);
            nodeId = intent.getLongExtra("NODE_ID", 0L);
            dirName = intent.getStringExtra("DIR_NAME");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
        }

        // A missing QUQI_ID defaults to 0, which leaves only the empty wrapper layout.
        if (quqiId <= 0L) {
            return;
        }
        FileListNavigator.create(quqiId)
                .setNodeId(nodeId)
                .setDirName(dirName)
                .setRequestToken(requestToken)
                .setAddToBackStack(false)
                .buildArgs()
                .openFromActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isPreventRestore()) {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every attached fragment receives the same result, so each one has to check requestCode
        // itself.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // NEW_TASK with CLEAR_TASK replaces the whole task stack with HomePage.
        if (isPreventRestore()) {
            IntentBuilder.create()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .startActivityTo(context, HomePage.class);
        }
    }

}
