/*
 * Activity whose only content is a container holding a chat list page; data loading and adapter
 * setup do nothing.
 */
package com.alranix.drivepro.pages.home.chatList;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileListWrapperActivityLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

public class ChatListContainerActivity extends BaseActivity {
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
        // Adds a fresh ChatListPage unless isPreventRestore returns true; the commit is allowed
        // even after state is saved.
        if (!isPreventRestore()) {
            ChatListPage chatListViewFragment = new ChatListPage();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.main_fragment_container, chatListViewFragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
