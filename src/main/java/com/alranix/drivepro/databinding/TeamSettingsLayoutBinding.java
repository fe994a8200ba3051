/*
 * Wraps an inflated team settings layout and gives callers typed, final references to its views so
 * nothing is looked up by ID later. The static bind method walks a fixed list of resource IDs
 * under the given root in a set order. It stops at the first ID it cannot find and throws with
 * that ID's resource name, and it builds the binding only when every lookup succeeds, casting the
 * root to CoordinatorLayout. Both inflate overloads inflate the layout resource unattached,
 * optionally add it to the parent themselves, and then hand it to bind, so every path ends in the
 * same checks.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.prirevio.library.widget.statefulView.StatefulTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Every view field is final and set once by the private constructor, so references never change
 * for the life of the binding; instances come only from bind or the inflate overloads that call
 * it.
 */
public final class TeamSettingsLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind fills it by casting the very view it was
     * given, so a layout whose root element is not a CoordinatorLayout fails there with
     * ClassCastException.
     */
    private final CoordinatorLayout rootLayout;
    /**
     * Filled from R.id.secondImage, not from an ID matching this field's name; several other
     * fields below also come from IDs with different names, so match fields to the layout by the
     * ID used in bind.
     */
    public final AppCompatImageView txtNickName;
    public final AppCompatImageView txtTeamId;
    /**
     * Filled from R.id.imageSecond.
     */
    public final AppCompatImageView avatarArrow;
    public final ImageView avatarImg;
    public final AppCompatImageView vipBtn;
    public final StatefulRelativeLayout avatarLayout;
    public final StatefulConstraintLayout bottomLayout;
    public final RelativeLayout dataSyncLayout;
    public final RelativeLayout fileDetailLayout;
    public final RelativeLayout fileSortLayout;
    public final RelativeLayout nicknameLayout;
    public final RelativeLayout showCreatedTimeLayout;
    /**
     * Filled from R.id.stateful_relative.
     */
    public final StatefulRelativeLayout quccLayout;
    public final StatefulRelativeLayout qwardLayout;
    public final StatefulRelativeLayout soundLayout;
    public final StatefulRelativeLayout ugcLayout;
    public final LinearLayout llContentContainer;
    public final RecyclerView quqiCcMemberRv;
    public final SwitchButton quqiCcSwitchBtn;
    public final SwitchButton quqiWardSwitchBtn;
    public final SwitchButton slientSingleBtn;
    /**
     * A nested binding rather than a raw view: bind finds the included toolbar view and wraps it
     * with that layout's own binding class.
     */
    public final ToolbarDefaultBinding toolbar;
    public final TextView dataSyncDescTipTv;
    public final TextView fileDetailDescTipTv;
    public final StatefulTextView fileSortTv;
    public final StatefulTextView fileSortTypeTv;
    public final CornerTextView getUpgradeTipsView;
    public final TextView nickNameValueTv;
    /**
     * Filled from R.id.textView_4.
     */
    public final TextView textView;
    public final TextView teamCreatedTimeValueTv;
    public final TextView teamIdTv;
    public final TextView teamIdValueTv;
    public final TextView teamManageContentContainerTv;
    public final TextView teamManageDescTv;
    public final TextView teamNameValueTv;
    /**
     * Filled from R.id.description_tv.
     */
    public final TextView descriptionTv;
    public final TextView labelTv;
    /**
     * Filled from R.id.descriptionText, and typed as ETextWithIcon rather than a plain TextView.
     */
    public final ETextWithIcon teamTypeTv;
    public final TextView tvMultiEmail;
    public final TextView tvMultiEmailDesc;

    /**
     * Private so the only caller is bind, which passes only views it has already checked for null.
     * The argument order must match the call at the end of bind exactly; many parameters share a
     * type, so two swapped arguments would still compile and silently bind the wrong views.
     */
    private TeamSettingsLayoutBinding(CoordinatorLayout rootLayout, AppCompatImageView txtNickName,
            AppCompatImageView txtTeamId, AppCompatImageView avatarArrow, ImageView avatarImg,
            AppCompatImageView vipBtn, StatefulRelativeLayout avatarLayout, StatefulConstraintLayout bottomLayout,
            RelativeLayout dataSyncLayout, RelativeLayout fileDetailLayout, RelativeLayout fileSortLayout,
            RelativeLayout nicknameLayout, RelativeLayout showCreatedTimeLayout, StatefulRelativeLayout quccLayout,
            StatefulRelativeLayout qwardLayout, StatefulRelativeLayout soundLayout, StatefulRelativeLayout ugcLayout,
            LinearLayout llContentContainer, RecyclerView quqiCcMemberRv, SwitchButton quqiCcSwitchBtn,
            SwitchButton quqiWardSwitchBtn, SwitchButton slientSingleBtn, ToolbarDefaultBinding toolbar,
            TextView dataSyncDescTipTv, TextView fileDetailDescTipTv, StatefulTextView fileSortTv,
            StatefulTextView fileSortTypeTv, CornerTextView getUpgradeTipsView, TextView nickNameValueTv,
            TextView textView, TextView teamCreatedTimeValueTv, TextView teamIdTv, TextView teamIdValueTv,
            TextView teamManageContentContainerTv, TextView teamManageDescTv, TextView teamNameValueTv,
            TextView descriptionTv, TextView labelTv, ETextWithIcon teamTypeTv, TextView tvMultiEmail,
            TextView tvMultiEmailDesc) {
        this.rootLayout = rootLayout;
        this.txtNickName = txtNickName;
        this.txtTeamId = txtTeamId;
        this.avatarArrow = avatarArrow;
        this.avatarImg = avatarImg;
        this.vipBtn = vipBtn;
        this.avatarLayout = avatarLayout;
        this.bottomLayout = bottomLayout;
        this.dataSyncLayout = dataSyncLayout;
        this.fileDetailLayout = fileDetailLayout;
        this.fileSortLayout = fileSortLayout;
        this.nicknameLayout = nicknameLayout;
        this.showCreatedTimeLayout = showCreatedTimeLayout;
        this.quccLayout = quccLayout;
        this.qwardLayout = qwardLayout;
        this.soundLayout = soundLayout;
        this.ugcLayout = ugcLayout;
        this.llContentContainer = llContentContainer;
        this.quqiCcMemberRv = quqiCcMemberRv;
        this.quqiCcSwitchBtn = quqiCcSwitchBtn;
        this.quqiWardSwitchBtn = quqiWardSwitchBtn;
        this.slientSingleBtn = slientSingleBtn;
        this.toolbar = toolbar;
        this.dataSyncDescTipTv = dataSyncDescTipTv;
        this.fileDetailDescTipTv = fileDetailDescTipTv;
        this.fileSortTv = fileSortTv;
        this.fileSortTypeTv = fileSortTypeTv;
        this.getUpgradeTipsView = getUpgradeTipsView;
        this.nickNameValueTv = nickNameValueTv;
        this.textView = textView;
        this.teamCreatedTimeValueTv = teamCreatedTimeValueTv;
        this.teamIdTv = teamIdTv;
        this.teamIdValueTv = teamIdValueTv;
        this.teamManageContentContainerTv = teamManageContentContainerTv;
        this.teamManageDescTv = teamManageDescTv;
        this.teamNameValueTv = teamNameValueTv;
        this.descriptionTv = descriptionTv;
        this.labelTv = labelTv;
        this.teamTypeTv = teamTypeTv;
        this.tvMultiEmail = tvMultiEmail;
        this.tvMultiEmailDesc = tvMultiEmailDesc;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the same object bind received, already narrowed to CoordinatorLayout, which is
        // what the ViewBinding contract's getRoot exposes.
        return rootLayout;
    }

    /**
     * Looks each required view up beneath rootView and returns a binding that holds all of them.
     * It inflates nothing, so it works on any view tree built from this layout. It throws
     * NullPointerException naming the first ID it cannot find.
     */
    public static TeamSettingsLayoutBinding bind(@NonNull View rootView) {
        // Reassigned just before each lookup, so after a break it still holds the ID of the view
        // that was missing and can be turned into a readable name below.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw after it. The block
        // ends in a return, so the throw runs only on a break. The label and the String declared
        // after the block share the name missingId; Java keeps labels and variables in separate
        // namespaces, so they do not clash.
        missingId: {
            id = R.id.secondImage;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the ID. Its generic result is checked against the declared local type on assignment,
            // so a view of another class under that ID fails here with ClassCastException rather
            // than returning null.
            AppCompatImageView txtNickName = ViewBindings.findChildViewById(rootView, id);
            if (txtNickName == null) {
                break missingId;
            }

            // Lookups stop at the first null, so only one missing view is ever reported: if both
            // vipBtn and toolbar were absent, the message would name vipBtn's ID because it is
            // checked earlier.
            id = R.id.txtTeamId;
            AppCompatImageView txtTeamId = ViewBindings.findChildViewById(rootView, id);
            if (txtTeamId == null) {
                break missingId;
            }

            id = R.id.imageSecond;
            AppCompatImageView avatarArrow = ViewBindings.findChildViewById(rootView, id);
            if (avatarArrow == null) {
                break missingId;
            }

            id = R.id.avatarImg;
            ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
            if (avatarImg == null) {
                break missingId;
            }

            id = R.id.vipBtn;
            AppCompatImageView vipBtn = ViewBindings.findChildViewById(rootView, id);
            if (vipBtn == null) {
                break missingId;
            }

            id = R.id.avatarLayout;
            StatefulRelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            StatefulConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.dataSyncLayout;
            RelativeLayout dataSyncLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataSyncLayout == null) {
                break missingId;
            }

            id = R.id.fileDetailLayout;
            RelativeLayout fileDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileDetailLayout == null) {
                break missingId;
            }

            id = R.id.fileSortLayout;
            RelativeLayout fileSortLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileSortLayout == null) {
                break missingId;
            }

            id = R.id.nicknameLayout;
            RelativeLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = R.id.showCreatedTimeLayout;
            RelativeLayout showCreatedTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (showCreatedTimeLayout == null) {
                break missingId;
            }

            id = R.id.stateful_relative;
            StatefulRelativeLayout quccLayout = ViewBindings.findChildViewById(rootView, id);
            if (quccLayout == null) {
                break missingId;
            }

            id = R.id.qwardLayout;
            StatefulRelativeLayout qwardLayout = ViewBindings.findChildViewById(rootView, id);
            if (qwardLayout == null) {
                break missingId;
            }

            id = R.id.soundLayout;
            StatefulRelativeLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundLayout == null) {
                break missingId;
            }

            id = R.id.ugcLayout;
            StatefulRelativeLayout ugcLayout = ViewBindings.findChildViewById(rootView, id);
            if (ugcLayout == null) {
                break missingId;
            }

            id = R.id.llContentContainer;
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = R.id.quqiCcMemberRv;
            RecyclerView quqiCcMemberRv = ViewBindings.findChildViewById(rootView, id);
            if (quqiCcMemberRv == null) {
                break missingId;
            }

            id = R.id.quqiCcSwitchBtn;
            SwitchButton quqiCcSwitchBtn = ViewBindings.findChildViewById(rootView, id);
            if (quqiCcSwitchBtn == null) {
                break missingId;
            }

            id = R.id.quqiWardSwitchBtn;
            SwitchButton quqiWardSwitchBtn = ViewBindings.findChildViewById(rootView, id);
            if (quqiWardSwitchBtn == null) {
                break missingId;
            }

            id = R.id.slientSingleBtn;
            SwitchButton slientSingleBtn = ViewBindings.findChildViewById(rootView, id);
            if (slientSingleBtn == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Held as a plain View because it is only used to build the nested binding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Binds the included toolbar subtree through its own binding class. Any exception that
            // call raises propagates from here, before the remaining lookups below run.
            ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

            id = R.id.dataSyncDescTipTv;
            TextView dataSyncDescTipTv = ViewBindings.findChildViewById(rootView, id);
            if (dataSyncDescTipTv == null) {
                break missingId;
            }

            id = R.id.fileDetailDescTipTv;
            TextView fileDetailDescTipTv = ViewBindings.findChildViewById(rootView, id);
            if (fileDetailDescTipTv == null) {
                break missingId;
            }

            id = R.id.fileSortTv;
            StatefulTextView fileSortTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSortTv == null) {
                break missingId;
            }

            id = R.id.fileSortTypeTv;
            StatefulTextView fileSortTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSortTypeTv == null) {
                break missingId;
            }

            id = R.id.getUpgradeTipsView;
            CornerTextView getUpgradeTipsView = ViewBindings.findChildViewById(rootView, id);
            if (getUpgradeTipsView == null) {
                break missingId;
            }

            id = R.id.nickNameValueTv;
            TextView nickNameValueTv = ViewBindings.findChildViewById(rootView, id);
            if (nickNameValueTv == null) {
                break missingId;
            }

            id = R.id.textView_4;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.teamCreatedTimeValueTv;
            TextView teamCreatedTimeValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamCreatedTimeValueTv == null) {
                break missingId;
            }

            id = R.id.teamIdTv;
            TextView teamIdTv = ViewBindings.findChildViewById(rootView, id);
            if (teamIdTv == null) {
                break missingId;
            }

            id = R.id.teamIdValueTv;
            TextView teamIdValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamIdValueTv == null) {
                break missingId;
            }

            id = R.id.teamManageContentContainerTv;
            TextView teamManageContentContainerTv = ViewBindings.findChildViewById(rootView, id);
            if (teamManageContentContainerTv == null) {
                break missingId;
            }

            id = R.id.teamManageDescTv;
            TextView teamManageDescTv = ViewBindings.findChildViewById(rootView, id);
            if (teamManageDescTv == null) {
                break missingId;
            }

            id = R.id.teamNameValueTv;
            TextView teamNameValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamNameValueTv == null) {
                break missingId;
            }

            id = R.id.description_tv;
            TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = R.id.labelTv;
            TextView labelTv = ViewBindings.findChildViewById(rootView, id);
            if (labelTv == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            ETextWithIcon teamTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (teamTypeTv == null) {
                break missingId;
            }

            id = R.id.tvMultiEmail;
            TextView tvMultiEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiEmail == null) {
                break missingId;
            }

            id = R.id.tvMultiEmailDesc;
            TextView tvMultiEmailDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiEmailDesc == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast assumes the layout's root element
            // is a CoordinatorLayout; getRoot returns this same object.
            return new TeamSettingsLayoutBinding((CoordinatorLayout) rootView, txtNickName,
                    txtTeamId, avatarArrow, avatarImg, vipBtn, avatarLayout, bottomLayout, dataSyncLayout,
                    fileDetailLayout, fileSortLayout, nicknameLayout, showCreatedTimeLayout, quccLayout,
                    qwardLayout, soundLayout, ugcLayout, llContentContainer, quqiCcMemberRv, quqiCcSwitchBtn,
                    quqiWardSwitchBtn, slientSingleBtn, binding_toolbar, dataSyncDescTipTv, fileDetailDescTipTv,
                    fileSortTv, fileSortTypeTv, getUpgradeTipsView, nickNameValueTv, textView, teamCreatedTimeValueTv,
                    teamIdTv, teamIdValueTv, teamManageContentContainerTv, teamManageDescTv, teamNameValueTv,
                    descriptionTv, labelTv, teamTypeTv, tvMultiEmail, tvMultiEmailDesc);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message;
        // for an ID the resources do not know, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here makes a layout that lacks a required view break at binding time, rather
        // than later when a null field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TeamSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent supplies layout params for
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false and attaches below by hand. With true, LayoutInflater would return
        // the parent rather than the inflated root, and bind needs the root. A non-null parent is
        // still used here to build the root's layout params.
        View root = inflater.inflate(R.layout.team_settings_layout, parent, false);
        // Attaching needs a non-null parent: with attachToParent true and parent null, addView is
        // called on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is added, so if a required view is missing, the exception is
        // thrown with the root already attached to the parent.
        return bind(root);
    }
}
