/*
 * Holds direct references to the nine child views of the film_cell layout and to its LinearLayout
 * root, so callers can reach the apply controls, image and texts without repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each child by id in a
 * fixed order and either returns a fully populated binding or throws. Every field is final and is
 * set once in the private constructor, so a binding never holds a partly resolved set of views.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class FilmCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout applyButton;

  @NonNull
  public final GeneralRoundFrameLayout applyButtonBg;

  @NonNull
  public final TextView applyText;

  @NonNull
  public final ConstraintLayout backgroundView;

  /**
   * Typed as a plain View, so only View methods such as setting click listeners are available
   * without a cast.
   */
  @NonNull
  public final View filmButton;

  @NonNull
  public final TextView filmDescText;

  @NonNull
  public final ImageView filmImage;

  @NonNull
  public final TextView filmNameText;

  @NonNull
  public final LinearLayout filmText;

  private FilmCellBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout applyButton,
      @NonNull GeneralRoundFrameLayout applyButtonBg, @NonNull TextView applyText,
      @NonNull ConstraintLayout backgroundView, @NonNull View filmButton,
      @NonNull TextView filmDescText, @NonNull ImageView filmImage, @NonNull TextView filmNameText,
      @NonNull LinearLayout filmText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyButtonBg = applyButtonBg;
    this.applyText = applyText;
    this.backgroundView = backgroundView;
    this.filmButton = filmButton;
    this.filmDescText = filmDescText;
    this.filmImage = filmImage;
    this.filmNameText = filmNameText;
    this.filmText = filmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilmCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilmCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's type
    // without adding the view. The explicit addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.film_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilmCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. For example, if both
    // apply_button and film_image are absent, the error names apply_button and film_image is never
    // searched.
    missingId: {
      id = R.id.apply_button;
      ConstraintLayout applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.apply_button_bg;
      GeneralRoundFrameLayout applyButtonBg = rootView.findViewById(id);
      if (applyButtonBg == null) {
        break missingId;
      }

      id = R.id.apply_text;
      TextView applyText = rootView.findViewById(id);
      if (applyText == null) {
        break missingId;
      }

      id = R.id.background_view;
      ConstraintLayout backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.film_button;
      View filmButton = rootView.findViewById(id);
      if (filmButton == null) {
        break missingId;
      }

      id = R.id.film_desc_text;
      TextView filmDescText = rootView.findViewById(id);
      if (filmDescText == null) {
        break missingId;
      }

      id = R.id.film_image;
      ImageView filmImage = rootView.findViewById(id);
      if (filmImage == null) {
        break missingId;
      }

      id = R.id.film_name_text;
      TextView filmNameText = rootView.findViewById(id);
      if (filmNameText == null) {
        break missingId;
      }

      id = R.id.film_text;
      LinearLayout filmText = rootView.findViewById(id);
      if (filmText == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups found a view. The cast requires the
      // layout's root to be a LinearLayout.
      return new FilmCellBinding((LinearLayout) rootView, applyButton, applyButtonBg, applyText,
          backgroundView, filmButton, filmDescText, filmImage, filmNameText, filmText);
    }
    // getResourceName turns the numeric id back into its full resource name, so a missing
    // film_image produces a message ending in id/film_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
