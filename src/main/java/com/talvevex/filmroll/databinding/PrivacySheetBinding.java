/*
 * Binds the privacy_sheet layout, exposing its LinearLayout root and nine child views: two rounded
 * agree and disagree controls, TextViews for the privacy and terms links and the intro, three
 * further TextViews and one plain View. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up every child by id in a fixed order and either returns a binding with all
 * fields set or throws. All fields are final and are assigned once in the private constructor.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class PrivacySheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GeneralRoundFrameLayout agreeButton;

  @NonNull
  public final GeneralRoundFrameLayout disagreeButton;

  /**
   * Declared as a TextView, so any click handling on it is set through the ordinary View listener
   * methods.
   */
  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final TextView privacyIntroText;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView6;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view4;

  private PrivacySheetBinding(@NonNull LinearLayout rootView,
      @NonNull GeneralRoundFrameLayout agreeButton,
      @NonNull GeneralRoundFrameLayout disagreeButton, @NonNull TextView privacyButton,
      @NonNull TextView privacyIntroText, @NonNull TextView termsButton,
      @NonNull TextView textView10, @NonNull TextView textView2, @NonNull TextView textView6,
      @NonNull View view4) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.privacyButton = privacyButton;
    this.privacyIntroText = privacyIntroText;
    this.termsButton = termsButton;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView6 = textView6;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to the parent without
    // adding it. The addView below attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.privacy_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups stop at the first missing view. For example, with terms_button and view4 both
    // absent, terms_button is reported and view4 is never searched.
    missingId: {
      id = R.id.agree_button;
      GeneralRoundFrameLayout agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      GeneralRoundFrameLayout disagreeButton = rootView.findViewById(id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      TextView privacyButton = rootView.findViewById(id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.privacy_intro_text;
      TextView privacyIntroText = rootView.findViewById(id);
      if (privacyIntroText == null) {
        break missingId;
      }

      id = R.id.terms_button;
      TextView termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups found a view. The cast requires the
      // layout's root to be a LinearLayout.
      return new PrivacySheetBinding((LinearLayout) rootView, agreeButton, disagreeButton,
          privacyButton, privacyIntroText, termsButton, textView10, textView2, textView6, view4);
    }
    // getResourceName maps the numeric id back to its resource name, so a missing textView6 yields
    // a message ending in id/textView6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
