/*
 * Binds the frame_render_cell layout, whose LinearLayout root holds an ImageButton, a rounded
 * title background and a title TextView. Both inflate overloads create the view tree and pass it
 * to bind. bind resolves the three children by id and either returns a binding holding all of them
 * or throws, naming the first one it could not find.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class FrameRenderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton frameButton;

  @NonNull
  public final GeneralRoundFrameLayout titleBg;

  @NonNull
  public final TextView titleText;

  private FrameRenderCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton frameButton, @NonNull GeneralRoundFrameLayout titleBg,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.frameButton = frameButton;
    this.titleBg = titleBg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRenderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameRenderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through the explicit addView below, so a null parent together with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.frame_render_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameRenderCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The order is frame_button, then title_bg, then title_text. If frame_button and title_text
    // are both missing, only frame_button is reported.
    missingId: {
      id = R.id.frame_button;
      ImageButton frameButton = rootView.findViewById(id);
      if (frameButton == null) {
        break missingId;
      }

      id = R.id.title_bg;
      GeneralRoundFrameLayout titleBg = rootView.findViewById(id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new FrameRenderCellBinding((LinearLayout) rootView, frameButton, titleBg, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
