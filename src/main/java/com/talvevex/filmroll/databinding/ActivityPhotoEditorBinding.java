/*
 * Gives the photo-editor screen typed, non-null references to nine child views plus its
 * CoordinatorLayout root. Either inflate overload loads R.layout.activity_photo_editor and hands
 * the root to bind. bind looks up each id in a fixed order and then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. All fields are
 * final and set once, so the references cannot change after binding.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.talvevex.filmroll.R;

public final class ActivityPhotoEditorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final RecyclerView filmList;

  @NonNull
  public final LinearLayout menuBar;

  @NonNull
  public final ImageButton menuFilm;

  @NonNull
  public final ImageButton menuFrame;

  /**
   * Bound from R.id.photo and typed as a PhotoView from the photoview library, not as a plain
   * ImageView.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView proButton;

  @NonNull
  public final TextView saveButton;

  private ActivityPhotoEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backImage, @NonNull ConstraintLayout constraintLayout2,
      @NonNull RecyclerView filmList, @NonNull LinearLayout menuBar,
      @NonNull ImageButton menuFilm, @NonNull ImageButton menuFrame, @NonNull PhotoView photoView,
      @NonNull ImageView proButton, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.constraintLayout2 = constraintLayout2;
    this.filmList = filmList;
    this.menuBar = menuBar;
    this.menuFilm = menuFilm;
    this.menuFrame = menuFrame;
    this.photoView = photoView;
    this.proButton = proButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent but still returns
    // the layout root itself. Passing true would make LayoutInflater return parent, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_photo_editor, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Example: if film_list is absent, back_image and constraintLayout2 resolve first, id holds
    // R.id.film_list when the break fires, and menu_bar onward are never looked up.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.film_list;
      RecyclerView filmList = rootView.findViewById(id);
      if (filmList == null) {
        break missingId;
      }

      id = R.id.menu_bar;
      LinearLayout menuBar = rootView.findViewById(id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.menu_film;
      ImageButton menuFilm = rootView.findViewById(id);
      if (menuFilm == null) {
        break missingId;
      }

      id = R.id.menu_frame;
      ImageButton menuFrame = rootView.findViewById(id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pro_button;
      ImageView proButton = rootView.findViewById(id);
      if (proButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // throws ClassCastException here instead of taking the missing-view path.
      return new ActivityPhotoEditorBinding((CoordinatorLayout) rootView, backImage,
          constraintLayout2, filmList, menuBar, menuFilm, menuFrame, photoView, proButton,
          saveButton);
    }
    // Only reached through a break, so id is the first id in lookup order that findViewById
    // returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
