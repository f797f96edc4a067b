/*
 * Holds direct references to the nine child views of the frame_cell layout and to its LinearLayout
 * root: the apply button with its rounded background and label, a background container, a frame
 * button, image, name and description texts, and their text container. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id in a fixed order and
 * either returns a binding with every field set or throws. All fields are final and are assigned
 * once in the private constructor.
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

public final class FrameCellBinding implements ViewBinding {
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
   * Typed as a plain View, so anything beyond View methods, such as click listeners, needs a cast
   * by the caller.
   */
  @NonNull
  public final View frameButton;

  @NonNull
  public final TextView frameDescText;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final TextView frameNameText;

  @NonNull
  public final LinearLayout frameText;

  private FrameCellBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout applyButton,
      @NonNull GeneralRoundFrameLayout applyButtonBg, @NonNull TextView applyText,
      @NonNull ConstraintLayout backgroundView, @NonNull View frameButton,
      @NonNull TextView frameDescText, @NonNull ImageView frameImage,
      @NonNull TextView frameNameText, @NonNull LinearLayout frameText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyButtonBg = applyButtonBg;
    this.applyText = applyText;
    this.backgroundView = backgroundView;
    this.frameButton = frameButton;
    this.frameDescText = frameDescText;
    this.frameImage = frameImage;
    this.frameNameText = frameNameText;
    this.frameText = frameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params suited to the
    // parent without adding it. Attaching happens in the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frame_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups stop at the first missing view. For example, with background_view and frame_image
    // both absent, background_view is reported and frame_image is never searched.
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

      id = R.id.frame_button;
      View frameButton = rootView.findViewById(id);
      if (frameButton == null) {
        break missingId;
      }

      id = R.id.frame_desc_text;
      TextView frameDescText = rootView.findViewById(id);
      if (frameDescText == null) {
        break missingId;
      }

      id = R.id.frame_image;
      ImageView frameImage = rootView.findViewById(id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.frame_name_text;
      TextView frameNameText = rootView.findViewById(id);
      if (frameNameText == null) {
        break missingId;
      }

      id = R.id.frame_text;
      LinearLayout frameText = rootView.findViewById(id);
      if (frameText == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeeded. The cast requires the layout's
      // root to be a LinearLayout.
      return new FrameCellBinding((LinearLayout) rootView, applyButton, applyButtonBg, applyText,
          backgroundView, frameButton, frameDescText, frameImage, frameNameText, frameText);
    }
    // getResourceName maps the numeric id back to its resource name, so a missing frame_text gives
    // a message ending in id/frame_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
