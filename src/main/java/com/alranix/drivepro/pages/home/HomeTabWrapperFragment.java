/*
 * Base fragment for a home tab that hosts pages in its child fragment manager and passes events
 * down to them. Activity results reach every child, visibility changes reach the topmost shown
 * BaseFragment child, and a back press tries the topmost shown FileListPage, then the child back
 * stack, then the base class.
 */
package com.alranix.drivepro.pages.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alranix.drivepro.databinding.MainTabPersonalDiskPageBinding;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.fileList.FileListPage;

import app.filelist.FileListNavigator;

import java.util.List;

public abstract class HomeTabWrapperFragment extends BaseFragment {
    protected MainTabPersonalDiskPageBinding binding;

    /**
     * Opens a file list page through FileListNavigator, handing it the bundle as its arguments.
     */
    public void pushPage(Bundle bundle) {
        FileListNavigator navigator = FileListNavigator.create(0L);
        navigator.setArgs(bundle).openFromFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Assigned before initViews so subclasses can use the binding there.
        this.binding = MainTabPersonalDiskPageBinding.inflate(layoutInflater, viewGroup, false);
        initViews();
        return this.binding.getRoot();
    }

    protected void initViews() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int i = 0;
        // Walking from the end picks the most recently added child; only that one is told, with
        // the hidden flag passed unchanged.
        for (i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden() && (fragment instanceof BaseFragment)) {
                ((BaseFragment) fragment).onUserVisibilityChanged(hidden);
                return;
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean childHandled = false;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int i = 0;
        for (i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && !fragment.isHidden() && (fragment instanceof FileListPage)) {
                childHandled = ((FileListPage) fragment).handleBackPressed();
                break;
            }
        }
        // If the page does not consume the press, one child back stack entry is popped before
        // falling back to the base class.
        if (childHandled) {
            return true;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return super.handleBackPressed();
    }
}
