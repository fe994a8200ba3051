/*
 * Home tab that opens the shared team's file list, titled 文件 and kept off the back stack, when its
 * views are built. pushPage forwards a pushed page only when its arguments carry a NODE_ID above
 * 0; null arguments and any other push are dropped.
 */
package com.alranix.drivepro.pages.home.personalDisk;

import android.os.Bundle;

import com.alranix.drivepro.pages.home.HomeTabWrapperFragment;

import app.filelist.FileListNavigator;

import app.session.AccountManager;

public class PersonalDiskPage extends HomeTabWrapperFragment {
    @Override
    protected void initViews() {
        FileListNavigator
                .create(AccountManager.getInstance().getSharedTeamId())
                .setDirName("文件")
                .setAddToBackStack(false)
                .buildArgs()
                .openFromFragment(this);
    }

    @Override
    public void pushPage(Bundle args) {
        if (args != null && args.getLong("NODE_ID", 0) > 0) {
            super.pushPage(args);
        }
    }
}
