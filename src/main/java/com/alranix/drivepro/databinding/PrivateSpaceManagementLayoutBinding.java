/*
 * Binds private_space_management_layout: a LinearLayout root with a header ConstraintLayout, a
 * content RelativeLayout, a StatefulRelativeLayout, two SwitchButtons, four text views and a
 * nested toolbar binding. Both inflate methods end in bind, which looks up ten children in a fixed
 * sequence and binds the toolbar as soon as its view is found. It builds the binding only after
 * the last lookup succeeds. A missing child stops the sequence and raises a NullPointerException
 * carrying that child's resource name, so a built instance has all eleven fields set.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.kyleduo.switchbutton.SwitchButton;

public final class PrivateSpaceManagementLayoutBinding implements ViewBinding {
    public final RelativeLayout contentLayout;
    public final SwitchButton firstSwitch;
    public final TextView firstTitleText;
    public final TextView fourthTitleText;
    public final ConstraintLayout headerLayout;
    public final StatefulRelativeLayout passwordLayout;
    private final LinearLayout rootView;
    public final SwitchButton secondSwitch;
    public final TextView secondTitleText;
    public final TextView thirdTitleText;
    public final ToolbarDefaultBinding toolbar;

    /**
     * The parameter order follows the lookup order in bind, not the order in which the fields are
     * declared; toolbar sits between the first and second title texts.
     */
    private PrivateSpaceManagementLayoutBinding(LinearLayout rootView, ConstraintLayout headerLayout, RelativeLayout contentLayout, StatefulRelativeLayout passwordLayout, SwitchButton firstSwitch, SwitchButton secondSwitch, TextView firstTitleText, ToolbarDefaultBinding toolbar, TextView secondTitleText, TextView thirdTitleText, TextView fourthTitleText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.passwordLayout = passwordLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstTitleText = firstTitleText;
        this.toolbar = toolbar;
        this.secondTitleText = secondTitleText;
        this.thirdTitleText = thirdTitleText;
        this.fourthTitleText = fourthTitleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PrivateSpaceManagementLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Shorthand for a detached inflate: no parent, so no layout params from a parent, and
        // nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static PrivateSpaceManagementLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        // root is passed only so the inflater can create layout params; attaching is done below so
        // that the layout's own root, not the parent, is what gets bound. A null root with
        // attachToRoot true throws at addView.
        View rootView = layoutInflater.inflate(R.layout.private_space_management_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PrivateSpaceManagementLayoutBinding bind(View rootView) {
        // Each step sets id first, then looks up that view, and a later view is searched only if
        // every earlier one exists. For example, with switchButton2 absent the message names
        // switchButton2, and none of the text views or the toolbar is ever queried.
        int id = R.id.constraint_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_layout);
        if (constraintLayout != null) {
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
            if (relativeLayout != null) {
                id = R.id.statefulRelativeLayout_2;
                StatefulRelativeLayout statefulRelativeLayout = (StatefulRelativeLayout) ViewBindings.findChildViewById(rootView, R.id.statefulRelativeLayout_2);
                if (statefulRelativeLayout != null) {
                    id = R.id.switchButton;
                    SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.switchButton);
                    if (switchButton != null) {
                        id = R.id.switchButton2;
                        SwitchButton switchButton2 = (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.switchButton2);
                        if (switchButton2 != null) {
                            id = R.id.textView_2;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_2);
                            if (textView != null) {
                                id = R.id.toolbar;
                                View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (findChildViewById != null) {
                                    // The toolbar binding is built at once, so if
                                    // ToolbarDefaultBinding.bind throws, it does so before
                                    // textView2, textView3_5 and textView4 are checked.
                                    ToolbarDefaultBinding bind = ToolbarDefaultBinding.bind(findChildViewById);
                                    id = R.id.textView2;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
                                    if (textView2 != null) {
                                        id = R.id.textView3_5;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3_5);
                                        if (textView3 != null) {
                                            id = R.id.textView4;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView4);
                                            if (textView4 != null) {
                                                // Maps constraint_layout to headerLayout,
                                                // relativeLayout to contentLayout and
                                                // statefulRelativeLayout_2 to passwordLayout.
                                                // switchButton and switchButton2 become the first
                                                // and second switches, and textView_2, textView2,
                                                // textView3_5 and textView4 become the first through
                                                // fourth title texts. The cast requires a
                                                // LinearLayout root.
                                                return new PrivateSpaceManagementLayoutBinding((LinearLayout) rootView, constraintLayout, relativeLayout, statefulRelativeLayout, switchButton, switchButton2, textView, bind, textView2, textView3, textView4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id still holds the ID that failed, which
        // getResourceName turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
