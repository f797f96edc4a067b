/*
 * Gives the photo-gallery screen typed, non-null access to five child views and its
 * CoordinatorLayout root. inflate loads R.layout.activity_photo_gallery and passes the result to
 * bind. bind resolves add_button, back_button, photo_list, textView5 and top_bar in that order and
 * constructs the binding only when all five are found. A lookup that returns null stops the
 * sequence and ends in a NullPointerException carrying that id's resource name.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvevex.filmroll.R;

public final class ActivityPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityPhotoGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageButton backButton,
      @NonNull RecyclerView photoList, @NonNull TextView textView5,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.photoList = photoList;
    this.textView5 = textView5;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the returned view is the layout root rather than
    // parent; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_photo_gallery, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_button;
      ImageButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must itself be a CoordinatorLayout
      // or the cast throws ClassCastException.
      return new ActivityPhotoGalleryBinding((CoordinatorLayout) rootView, addButton, backButton,
          photoList, textView5, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
