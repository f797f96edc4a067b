/*
 * Wraps the content_film_desc layout in a view binding whose only reference is its
 * ConstraintLayout root. Callers either inflate the layout with one of the inflate overloads,
 * which end in bind, or pass an already inflated root straight to bind.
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

public final class ContentFilmDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentFilmDescBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFilmDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFilmDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_film_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFilmDescBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout; any other root type makes this cast throw
    // ClassCastException.
    return new ContentFilmDescBinding((ConstraintLayout) rootView);
  }
}
