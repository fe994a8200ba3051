/*
 * Binding for the team_settings_member_item layout that holds only its RelativeLayout root; it
 * looks up no child views and is built through the public constructor.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TeamSettingsMemberItemLayoutBinding implements ViewBinding {
    private RelativeLayout rootLayout;

    public TeamSettingsMemberItemLayoutBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
