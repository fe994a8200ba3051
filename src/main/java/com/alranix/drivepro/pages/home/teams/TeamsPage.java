/*
 * Home tab that hosts the team list as a child fragment and passes page pushes to the parent only
 * when they carry arguments.
 */
package com.alranix.drivepro.pages.home.teams;

import android.os.Bundle;

import com.alranix.drivepro.R;
import com.alranix.drivepro.pages.home.HomeTabWrapperFragment;

public class TeamsPage extends HomeTabWrapperFragment {

    @Override
    protected void initViews() {
        // commitAllowingStateLoss lets this run even after state was saved, at the cost that the
        // transaction may not be restored.
        getChildFragmentManager().beginTransaction().
                add(R.id.roots, new TeamListPage(), "MainTeamListPage")
                .commitAllowingStateLoss();
    }

    @Override
    public void pushPage(Bundle arguments) {
        // A null bundle stops here, so the parent's push logic never receives it.
        if(arguments != null){
            super.pushPage(arguments);
        }
    }
}
