/*
 * Binds the photo-preview layout as a ConstraintLayout root plus five typed children: back,
 * delete, next and pre image views and a PhotoView. Both inflate overloads end in bind, which
 * checks each id in declaration order. It builds the binding only when every lookup returned a
 * view; otherwise it throws with the resource name of the first absent id. Because the root here
 * is a ConstraintLayout, getRoot returns that type.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.talvevex.filmroll.R;

public final class ActivityPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView nextButton;

  /**
   * Bound from R.id.photo, the same id name the editor binding uses; each bind searches only below
   * its own root, so the two do not interfere.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView preButton;

  private ActivityPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView deleteButton, @NonNull ImageView nextButton,
      @NonNull PhotoView photoView, @NonNull ImageView preButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.nextButton = nextButton;
    this.photoView = photoView;
    this.preButton = preButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach gives the root parent-derived layout params while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pre_button;
      ImageView preButton = rootView.findViewById(id);
      if (preButton == null) {
        break missingId;
      }

      // The cast requires the top element of activity_photo_preview to be a ConstraintLayout.
      return new ActivityPhotoPreviewBinding((ConstraintLayout) rootView, backButton, deleteButton,
          nextButton, photoView, preButton);
    }
    // Example: with delete_button absent, back_button resolves, id is R.id.delete_button at the
    // break, and next_button, photo and pre_button are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
