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

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.prirevio.library.widget.statefulView.StatefulTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Typed references to the views of the team settings layout. Instances come only from bind, so
 * every public field is non-null once construction finishes. toolbar holds the binding of an
 * included layout rather than a view.
 */
public final class TeamSettingsLayoutBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;
    public final AppCompatImageView txtNickName;
    public final AppCompatImageView txtTeamId;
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
    public final StatefulRelativeLayout quccLayout;
    public final StatefulRelativeLayout qwardLayout;
    public final StatefulRelativeLayout soundLayout;
    public final StatefulRelativeLayout ugcLayout;
    public final LinearLayout llContentContainer;
    public final RecyclerView quqiCcMemberRv;
    public final SwitchButton quqiCcSwitchBtn;
    public final SwitchButton quqiWardSwitchBtn;
    public final SwitchButton slientSingleBtn;
    public final ToolbarDefaultBinding toolbar;
    public final TextView dataSyncDescTipTv;
    public final TextView fileDetailDescTipTv;
    public final StatefulTextView fileSortTv;
    public final StatefulTextView fileSortTypeTv;
    public final CornerTextView getUpgradeTipsView;
    public final TextView nickNameValueTv;
    public final TextView textView;
    public final TextView teamCreatedTimeValueTv;
    public final TextView teamIdTv;
    public final TextView teamIdValueTv;
    public final TextView teamManageContentContainerTv;
    public final TextView teamManageDescTv;
    public final TextView teamNameValueTv;
    public final TextView descriptionTv;
    public final TextView labelTv;
    public final ETextWithIcon teamTypeTv;
    public final TextView tvMultiEmail;
    public final TextView tvMultiEmailDesc;

    /**
     * Stores the views that bind has already found; nothing is looked up or checked here. Many
     * parameters share a type, so a swapped argument would still compile and silently bind the
     * wrong view to a field.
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

    /**
     * Returns the CoordinatorLayout passed to bind, which is the outermost view of the inflated
     * layout.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Looks up every required child under rootView and stops at the first one that is absent.
     * rootView must be a CoordinatorLayout; otherwise the cast in the return throws
     * ClassCastException, but only after all lookups have succeeded.
     */
    public static TeamSettingsLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up, so after a break it names exactly
        // the view that was missing.
        int id;
        // Any break leaves this block and falls through to the exception below. Only a complete
        // set of views reaches the return.
        missingId: {
            // Each ID is assigned before its lookup. If an assignment came after its lookup, a
            // failure would report the previous view's ID instead.
            id = 2131362925;
            AppCompatImageView txtNickName = ViewBindings.findChildViewById(rootView, id);
            if (txtNickName == null) {
                break missingId;
            }

            id = 2131362926;
            AppCompatImageView txtTeamId = ViewBindings.findChildViewById(rootView, id);
            if (txtTeamId == null) {
                break missingId;
            }

            id = 2131363024;
            AppCompatImageView avatarArrow = ViewBindings.findChildViewById(rootView, id);
            if (avatarArrow == null) {
                break missingId;
            }

            id = 2131363088;
            ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
            if (avatarImg == null) {
                break missingId;
            }

            id = 2131363090;
            AppCompatImageView vipBtn = ViewBindings.findChildViewById(rootView, id);
            if (vipBtn == null) {
                break missingId;
            }

            id = 2131363200;
            StatefulRelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = 2131363225;
            StatefulConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131363226;
            RelativeLayout dataSyncLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataSyncLayout == null) {
                break missingId;
            }

            id = 2131363227;
            RelativeLayout fileDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileDetailLayout == null) {
                break missingId;
            }

            id = 2131363228;
            RelativeLayout fileSortLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileSortLayout == null) {
                break missingId;
            }

            id = 2131363229;
            RelativeLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nicknameLayout == null) {
                break missingId;
            }

            id = 2131363230;
            RelativeLayout showCreatedTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (showCreatedTimeLayout == null) {
                break missingId;
            }

            id = 2131363261;
            StatefulRelativeLayout quccLayout = ViewBindings.findChildViewById(rootView, id);
            if (quccLayout == null) {
                break missingId;
            }

            id = 2131363263;
            StatefulRelativeLayout qwardLayout = ViewBindings.findChildViewById(rootView, id);
            if (qwardLayout == null) {
                break missingId;
            }

            id = 2131363277;
            StatefulRelativeLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundLayout == null) {
                break missingId;
            }

            id = 2131363278;
            StatefulRelativeLayout ugcLayout = ViewBindings.findChildViewById(rootView, id);
            if (ugcLayout == null) {
                break missingId;
            }

            id = 2131363664;
            LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContentContainer == null) {
                break missingId;
            }

            id = 2131363707;
            RecyclerView quqiCcMemberRv = ViewBindings.findChildViewById(rootView, id);
            if (quqiCcMemberRv == null) {
                break missingId;
            }

            id = 2131363715;
            SwitchButton quqiCcSwitchBtn = ViewBindings.findChildViewById(rootView, id);
            if (quqiCcSwitchBtn == null) {
                break missingId;
            }

            id = 2131363740;
            SwitchButton quqiWardSwitchBtn = ViewBindings.findChildViewById(rootView, id);
            if (quqiWardSwitchBtn == null) {
                break missingId;
            }

            id = 2131363741;
            SwitchButton slientSingleBtn = ViewBindings.findChildViewById(rootView, id);
            if (slientSingleBtn == null) {
                break missingId;
            }

            // The toolbar is an included layout. Its root is found as a plain View and then
            // wrapped by ToolbarDefaultBinding, so its children are reachable through the toolbar
            // field.
            id = 2131363959;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

            id = 2131364048;
            TextView dataSyncDescTipTv = ViewBindings.findChildViewById(rootView, id);
            if (dataSyncDescTipTv == null) {
                break missingId;
            }

            id = 2131364049;
            TextView fileDetailDescTipTv = ViewBindings.findChildViewById(rootView, id);
            if (fileDetailDescTipTv == null) {
                break missingId;
            }

            id = 2131364079;
            StatefulTextView fileSortTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSortTv == null) {
                break missingId;
            }

            id = 2131364095;
            StatefulTextView fileSortTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (fileSortTypeTv == null) {
                break missingId;
            }

            id = 2131364124;
            CornerTextView getUpgradeTipsView = ViewBindings.findChildViewById(rootView, id);
            if (getUpgradeTipsView == null) {
                break missingId;
            }

            id = 2131364144;
            TextView nickNameValueTv = ViewBindings.findChildViewById(rootView, id);
            if (nickNameValueTv == null) {
                break missingId;
            }

            id = 2131364145;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131364172;
            TextView teamCreatedTimeValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamCreatedTimeValueTv == null) {
                break missingId;
            }

            id = 2131364175;
            TextView teamIdTv = ViewBindings.findChildViewById(rootView, id);
            if (teamIdTv == null) {
                break missingId;
            }

            id = 2131364176;
            TextView teamIdValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamIdValueTv == null) {
                break missingId;
            }

            id = 2131364177;
            TextView teamManageContentContainerTv = ViewBindings.findChildViewById(rootView, id);
            if (teamManageContentContainerTv == null) {
                break missingId;
            }

            id = 2131364251;
            TextView teamManageDescTv = ViewBindings.findChildViewById(rootView, id);
            if (teamManageDescTv == null) {
                break missingId;
            }

            id = 2131364258;
            TextView teamNameValueTv = ViewBindings.findChildViewById(rootView, id);
            if (teamNameValueTv == null) {
                break missingId;
            }

            id = 2131364304;
            TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTv == null) {
                break missingId;
            }

            id = 2131364322;
            TextView labelTv = ViewBindings.findChildViewById(rootView, id);
            if (labelTv == null) {
                break missingId;
            }

            id = 2131364323;
            ETextWithIcon teamTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (teamTypeTv == null) {
                break missingId;
            }

            id = 2131364324;
            TextView tvMultiEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiEmail == null) {
                break missingId;
            }

            id = 2131364325;
            TextView tvMultiEmailDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMultiEmailDesc == null) {
                break missingId;
            }

            // All lookups have succeeded at this point, so this cast is where a root of another
            // type fails.
            return new TeamSettingsLayoutBinding((CoordinatorLayout) rootView, txtNickName,
                    txtTeamId, avatarArrow, avatarImg, vipBtn, avatarLayout, bottomLayout, dataSyncLayout,
                    fileDetailLayout, fileSortLayout, nicknameLayout, showCreatedTimeLayout, quccLayout,
                    qwardLayout, soundLayout, ugcLayout, llContentContainer, quqiCcMemberRv, quqiCcSwitchBtn,
                    quqiWardSwitchBtn, slientSingleBtn, binding_toolbar, dataSyncDescTipTv, fileDetailDescTipTv,
                    fileSortTv, fileSortTypeTv, getUpgradeTipsView, nickNameValueTv, textView, teamCreatedTimeValueTv,
                    teamIdTv, teamIdValueTv, teamManageContentContainerTv, teamManageDescTv, teamNameValueTv,
                    descriptionTv, labelTv, teamTypeTv, tvMultiEmail, tvMultiEmailDesc);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message. An
        // ID unknown to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partially bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so layout params declared on the layout's root are not applied
     * until the view is added somewhere.
     */
    @NonNull
    public static TeamSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static TeamSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the root's layout params be generated from parent. It
        // also makes LayoutInflater return the layout's own root instead of parent.
        View root = inflater.inflate(2131559146, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }
}
