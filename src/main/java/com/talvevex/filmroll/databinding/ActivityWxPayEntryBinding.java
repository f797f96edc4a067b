/*
 * Wraps the activity_wx_pay_entry layout, which exposes no child views: the binding holds only its
 * ConstraintLayout root. inflate passes the inflated root to bind, which rejects null explicitly
 * and then casts the view into the binding.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvevex.filmroll.R;

public final class ActivityWxPayEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWxPayEntryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxPayEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wx_pay_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxPayEntryBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityWxPayEntryBinding((ConstraintLayout) rootView);
  }
}
