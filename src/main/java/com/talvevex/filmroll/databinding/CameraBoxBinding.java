/*
 * Binds the camera_box layout, whose root element is itself a CameraView, so no child lookups are
 * needed. bind checks for null and then casts the same view twice, storing it as both rootView and
 * camera.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;
import com.talvevex.filmroll.R;

public final class CameraBoxBinding implements ViewBinding {
  @NonNull
  private final CameraView rootView;

  /**
   * Refers to the same object that getRoot returns, so both references reach one CameraView.
   */
  @NonNull
  public final CameraView camera;

  private CameraBoxBinding(@NonNull CameraView rootView, @NonNull CameraView camera) {
    this.rootView = rootView;
    this.camera = camera;
  }

  @Override
  @NonNull
  public CameraView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rootView directly works only while the layout's top element is a CameraView;
    // otherwise ClassCastException is thrown.
    CameraView camera = (CameraView) rootView;
    return new CameraBoxBinding((CameraView) rootView, camera);
  }
}
