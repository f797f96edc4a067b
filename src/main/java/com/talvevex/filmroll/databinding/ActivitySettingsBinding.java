/*
 * Holds typed, non-null references to the thirty-one child views of the settings layout, with a
 * CoordinatorLayout as root. inflate loads R.layout.activity_settings and passes the root to bind.
 * bind runs one findViewById per field, in field declaration order, and stops at the first lookup
 * that returns null. Only when every lookup succeeds does bind call the private constructor, which
 * stores each view in a final public field. Otherwise bind throws a NullPointerException naming
 * the failing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.bitvale.switcher.SwitcherX;
import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from R.id.setting_back_button, not R.id.back_button, so renaming that id in the layout
   * must be matched in bind.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * darkThemeSwitcher, gridTrigger and soundTrigger are SwitcherX instances from an outside
   * library, so reading or changing their state goes through that library's API.
   */
  @NonNull
  public final SwitcherX darkThemeSwitcher;

  @NonNull
  public final GeneralRoundFrameLayout discountButton;

  /**
   * Declared as plain View, so a widget of any class with id feedback_cell satisfies the lookup.
   * The same holds for gridView, privacyCell, proCell, termsCell, view2, watermarkView and
   * weiboCell.
   */
  @NonNull
  public final View feedbackCell;

  @NonNull
  public final SwitcherX gridTrigger;

  @NonNull
  public final View gridView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView lightTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final View privacyCell;

  @NonNull
  public final View proCell;

  @NonNull
  public final TextView proDesc;

  @NonNull
  public final TextView proText;

  @NonNull
  public final TextView shootCountText;

  @NonNull
  public final TextView sloganText;

  @NonNull
  public final SwitcherX soundTrigger;

  @NonNull
  public final View termsCell;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Distinct from textView4 above: this field is bound from R.id.textview_4, the other from
   * R.id.textView4, and both ids must exist in the layout.
   */
  @NonNull
  public final TextView textview4;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as ConstraintLayout, so the view with id trigger_sound_cell must be that class or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout triggerSoundCell;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView versionTitle;

  @NonNull
  public final View view2;

  @NonNull
  public final View watermarkView;

  @NonNull
  public final View weiboCell;

  /**
   * Takes the views positionally in declaration order. Many parameters share a type, such as the
   * eight View and twelve TextView ones, so swapping two arguments still compiles but binds the
   * wrong views.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backButton, @NonNull SwitcherX darkThemeSwitcher,
      @NonNull GeneralRoundFrameLayout discountButton, @NonNull View feedbackCell,
      @NonNull SwitcherX gridTrigger, @NonNull View gridView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull TextView lightTitle, @NonNull LinearLayout linearLayout, @NonNull View privacyCell,
      @NonNull View proCell, @NonNull TextView proDesc, @NonNull TextView proText,
      @NonNull TextView shootCountText, @NonNull TextView sloganText,
      @NonNull SwitcherX soundTrigger, @NonNull View termsCell, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textview4,
      @NonNull TextView titleText, @NonNull ConstraintLayout triggerSoundCell,
      @NonNull TextView versionText, @NonNull TextView versionTitle, @NonNull View view2,
      @NonNull View watermarkView, @NonNull View weiboCell) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.darkThemeSwitcher = darkThemeSwitcher;
    this.discountButton = discountButton;
    this.feedbackCell = feedbackCell;
    this.gridTrigger = gridTrigger;
    this.gridView = gridView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.lightTitle = lightTitle;
    this.linearLayout = linearLayout;
    this.privacyCell = privacyCell;
    this.proCell = proCell;
    this.proDesc = proDesc;
    this.proText = proText;
    this.shootCountText = shootCountText;
    this.sloganText = sloganText;
    this.soundTrigger = soundTrigger;
    this.termsCell = termsCell;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textview4 = textview4;
    this.titleText = titleText;
    this.triggerSoundCell = triggerSoundCell;
    this.versionText = versionText;
    this.versionTitle = versionTitle;
    this.view2 = view2;
    this.watermarkView = watermarkView;
    this.weiboCell = weiboCell;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the returned view is the layout root, which bind
    // casts to CoordinatorLayout; attaching happens afterwards.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // The reported id depends on lookup order: if pro_cell and weibo_cell are both absent, the
    // break happens at pro_cell and weibo_cell is never checked.
    missingId: {
      id = R.id.setting_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.dark_theme_switcher;
      // findViewById's generic result is cast to the declared type on assignment. A view that
      // exists with this id but is not a SwitcherX therefore throws ClassCastException here
      // instead of taking the missing-view path.
      SwitcherX darkThemeSwitcher = rootView.findViewById(id);
      if (darkThemeSwitcher == null) {
        break missingId;
      }

      id = R.id.discount_button;
      GeneralRoundFrameLayout discountButton = rootView.findViewById(id);
      if (discountButton == null) {
        break missingId;
      }

      id = R.id.feedback_cell;
      View feedbackCell = rootView.findViewById(id);
      if (feedbackCell == null) {
        break missingId;
      }

      id = R.id.grid_trigger;
      SwitcherX gridTrigger = rootView.findViewById(id);
      if (gridTrigger == null) {
        break missingId;
      }

      id = R.id.grid_view;
      View gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.light_title;
      TextView lightTitle = rootView.findViewById(id);
      if (lightTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.privacy_cell;
      View privacyCell = rootView.findViewById(id);
      if (privacyCell == null) {
        break missingId;
      }

      id = R.id.pro_cell;
      View proCell = rootView.findViewById(id);
      if (proCell == null) {
        break missingId;
      }

      id = R.id.pro_desc;
      TextView proDesc = rootView.findViewById(id);
      if (proDesc == null) {
        break missingId;
      }

      id = R.id.pro_text;
      TextView proText = rootView.findViewById(id);
      if (proText == null) {
        break missingId;
      }

      id = R.id.shoot_count_text;
      TextView shootCountText = rootView.findViewById(id);
      if (shootCountText == null) {
        break missingId;
      }

      id = R.id.slogan_text;
      TextView sloganText = rootView.findViewById(id);
      if (sloganText == null) {
        break missingId;
      }

      id = R.id.sound_trigger;
      SwitcherX soundTrigger = rootView.findViewById(id);
      if (soundTrigger == null) {
        break missingId;
      }

      id = R.id.terms_cell;
      View termsCell = rootView.findViewById(id);
      if (termsCell == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textview_4;
      TextView textview4 = rootView.findViewById(id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trigger_sound_cell;
      ConstraintLayout triggerSoundCell = rootView.findViewById(id);
      if (triggerSoundCell == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.version_title;
      TextView versionTitle = rootView.findViewById(id);
      if (versionTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.watermark_view;
      View watermarkView = rootView.findViewById(id);
      if (watermarkView == null) {
        break missingId;
      }

      id = R.id.weibo_cell;
      View weiboCell = rootView.findViewById(id);
      if (weiboCell == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups found a view; the argument order mirrors the
      // constructor's parameter list exactly.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, backButton, darkThemeSwitcher,
          discountButton, feedbackCell, gridTrigger, gridView, imageView, imageView2, imageView4,
          imageView5, lightTitle, linearLayout, privacyCell, proCell, proDesc, proText,
          shootCountText, sloganText, soundTrigger, termsCell, textView, textView3, textView4,
          textview4, titleText, triggerSoundCell, versionText, versionTitle, view2, watermarkView,
          weiboCell);
    }
    // id still holds the value assigned just before the break, and getResourceName turns it into a
    // package-qualified name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
