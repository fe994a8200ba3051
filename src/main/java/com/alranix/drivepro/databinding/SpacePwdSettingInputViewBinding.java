/*
 * Binds a layout whose root is a single CornerTextView. inflate builds it without attaching,
 * optionally adds it to a parent, and passes it to bind, which only checks and casts the root.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

public final class SpacePwdSettingInputViewBinding implements ViewBinding {
  @NonNull
  private final CornerTextView root;

  private SpacePwdSettingInputViewBinding(@NonNull CornerTextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public CornerTextView getRoot() {
    return root;
  }

  @NonNull
  public static SpacePwdSettingInputViewBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException naming rootView; any other view type
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpacePwdSettingInputViewBinding((CornerTextView) rootView);
  }

  @NonNull
  public static SpacePwdSettingInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePwdSettingInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.space_pwd_setting_input_view, parent, false);
    // With attachToParent true, the parent must be non-null. The no-parent overload always passes
    // false, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
