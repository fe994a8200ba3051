/*
 * Binds a personal info page laid out in a LinearLayout, with a round avatar image, an included
 * toolbar and eight text views. inflate builds the tree, attaches it only on request and passes it
 * to bind, which finds the avatar, then the toolbar, then each text view in field order. The first
 * absent id halts binding and is reported by resource name in a NullPointerException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class PersonalInfoPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the avatar id; a view of another type there fails with ClassCastException in bind.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * Wrapped via ToolbarDefaultBinding.bind, so callers reach the toolbar's children through this
   * nested binding.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * textView1 to textView4 come from ids textView1_3, textView2_4, textView3_3 and textView4_3, so
   * field number and id suffix differ.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * textView5 is read from id textSubtitle and textView7 from textThree, while textView6 and
   * textView8 use ids matching their names.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  private PersonalInfoPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent, so the returned root is unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate returns the LinearLayout itself; when
    // attachToParent is true the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.personal_info_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoPageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs right after the toolbar is found; the text view lookups happen only
      // if it returns normally.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.textView1_3;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2_4;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4_3;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; swapping two TextViews would still compile but
      // store them in the wrong fields.
      return new PersonalInfoPageLayoutBinding((LinearLayout) rootView, avatar, binding_toolbar,
          textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
    }
    // Reached only after a break; e.g. a page lacking textThree while all earlier views exist
    // reports textThree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
