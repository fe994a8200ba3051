package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alranix.drivepro.utils.bookreader.widgets.WallpaperLayout;

/**
 * Keeps a WallpaperLayout root supplied by the caller and exposes that same instance through
 * getRoot; no inflation happens and no child ids are resolved.
 */
public final class BrCoverGenerateBinding implements ViewBinding {
  @NonNull
  private WallpaperLayout rootView;

  public BrCoverGenerateBinding(@NonNull WallpaperLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WallpaperLayout getRoot() {
    return rootView;
  }
}
