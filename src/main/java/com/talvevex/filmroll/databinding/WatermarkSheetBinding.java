/*
 * Holds the root of an inflated watermark_sheet view tree and fourteen of its child views as final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the tree
 * and passes it to bind, or a caller hands an already inflated tree straight to bind. bind looks
 * up each child by id in a fixed order and builds an instance only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. Instances carry no other state and
 * never change after construction.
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

import com.talvevex.filmroll.R;

public final class WatermarkSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of another type
   * fails with ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout doneButton;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView proTag;

  @NonNull
  public final TextView watermark1;

  @NonNull
  public final ConstraintLayout watermark1Bg;

  @NonNull
  public final TextView watermark2;

  @NonNull
  public final ConstraintLayout watermark2Bg;

  @NonNull
  public final TextView watermark3;

  @NonNull
  public final ConstraintLayout watermark3Bg;

  @NonNull
  public final TextView watermark4;

  @NonNull
  public final ConstraintLayout watermark4Bg;

  @NonNull
  public final TextView watermarkOff;

  @NonNull
  public final ConstraintLayout watermarkOffBg;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private WatermarkSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout doneButton, @NonNull TextView doneText,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView proTag,
      @NonNull TextView watermark1, @NonNull ConstraintLayout watermark1Bg,
      @NonNull TextView watermark2, @NonNull ConstraintLayout watermark2Bg,
      @NonNull TextView watermark3, @NonNull ConstraintLayout watermark3Bg,
      @NonNull TextView watermark4, @NonNull ConstraintLayout watermark4Bg,
      @NonNull TextView watermarkOff, @NonNull ConstraintLayout watermarkOffBg) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.doneText = doneText;
    this.linearLayout2 = linearLayout2;
    this.proTag = proTag;
    this.watermark1 = watermark1;
    this.watermark1Bg = watermark1Bg;
    this.watermark2 = watermark2;
    this.watermark2Bg = watermark2Bg;
    this.watermark3 = watermark3;
    this.watermark3Bg = watermark3Bg;
    this.watermark4 = watermark4;
    this.watermark4Bg = watermark4Bg;
    this.watermarkOff = watermarkOff;
    this.watermarkOffBg = watermarkOffBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatermarkSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params built from its XML layout attributes and is
    // attached nowhere, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatermarkSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and addView then attaches it separately; passing true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.watermark_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatermarkSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each successful path returns from inside this block, so control reaches the code after it
    // only through a break, with id naming the view that was not found.
    missingId: {
      id = R.id.done_button;
      ConstraintLayout doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_text;
      TextView doneText = rootView.findViewById(id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.proTag;
      ImageView proTag = rootView.findViewById(id);
      if (proTag == null) {
        break missingId;
      }

      id = R.id.watermark1;
      TextView watermark1 = rootView.findViewById(id);
      if (watermark1 == null) {
        break missingId;
      }

      id = R.id.watermark1_bg;
      ConstraintLayout watermark1Bg = rootView.findViewById(id);
      if (watermark1Bg == null) {
        break missingId;
      }

      id = R.id.watermark2;
      TextView watermark2 = rootView.findViewById(id);
      if (watermark2 == null) {
        break missingId;
      }

      id = R.id.watermark2_bg;
      ConstraintLayout watermark2Bg = rootView.findViewById(id);
      if (watermark2Bg == null) {
        break missingId;
      }

      id = R.id.watermark3;
      TextView watermark3 = rootView.findViewById(id);
      if (watermark3 == null) {
        break missingId;
      }

      id = R.id.watermark3_bg;
      ConstraintLayout watermark3Bg = rootView.findViewById(id);
      if (watermark3Bg == null) {
        break missingId;
      }

      id = R.id.watermark4;
      TextView watermark4 = rootView.findViewById(id);
      if (watermark4 == null) {
        break missingId;
      }

      id = R.id.watermark4_bg;
      ConstraintLayout watermark4Bg = rootView.findViewById(id);
      if (watermark4Bg == null) {
        break missingId;
      }

      id = R.id.watermark_off;
      TextView watermarkOff = rootView.findViewById(id);
      if (watermarkOff == null) {
        break missingId;
      }

      id = R.id.watermark_off_bg;
      ConstraintLayout watermarkOffBg = rootView.findViewById(id);
      if (watermarkOffBg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so swapping
      // two would still compile but bind fields to the wrong views.
      return new WatermarkSheetBinding((ConstraintLayout) rootView, doneButton, doneText,
          linearLayout2, proTag, watermark1, watermark1Bg, watermark2, watermark2Bg, watermark3,
          watermark3Bg, watermark4, watermark4Bg, watermarkOff, watermarkOffBg);
    }
    // getResourceName gives the package:type/entry form, so a layout lacking done_text but having
    // done_button yields a message ending in id/done_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
