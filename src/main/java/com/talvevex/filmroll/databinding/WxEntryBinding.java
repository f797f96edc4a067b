/*
 * Holds the LinearLayout root of an inflated wx_entry view tree and thirty-five of its child views
 * as final public fields, so callers reach them without repeated lookups. Either inflate overload
 * builds the tree and passes it to bind, or a caller hands an already inflated tree straight to
 * bind. bind looks up every child by id in one fixed order, stops at the first one that is absent,
 * and builds an instance only when all are present. Instances carry no other state and never
 * change after construction, so a binding stays tied to the tree it was built from.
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

/**
 * Every field is non-null and final, because the only constructor is private and bind calls it
 * only after each lookup has returned a view.
 */
public final class WxEntryBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type is narrowed from the View that ViewBinding declares
   * to LinearLayout, matching the cast bind performs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author1;

  @NonNull
  public final TextView author2;

  @NonNull
  public final TextView author3;

  @NonNull
  public final TextView author4;

  @NonNull
  public final TextView author5;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  @NonNull
  public final TextView content5;

  @NonNull
  public final TextView customerServiceButton;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView lineText;

  /**
   * Declared as plain View, so bind accepts a view of any type under pay_button, while every other
   * field's narrower type makes a mismatched view fail with ClassCastException during lookup.
   */
  @NonNull
  public final View payButton;

  @NonNull
  public final TextView payButtonText;

  @NonNull
  public final TextView privacyPolicyButton;

  @NonNull
  public final TextView proText;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final TextView termsOfUseButton;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView userIcon;

  /**
   * Reached only from bind; the parameter order here fixes the order bind must pass its locals in.
   */
  private WxEntryBinding(@NonNull LinearLayout rootView, @NonNull TextView author1,
      @NonNull TextView author2, @NonNull TextView author3, @NonNull TextView author4,
      @NonNull TextView author5, @NonNull ImageView backButton,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView content3, @NonNull TextView content4,
      @NonNull TextView content5, @NonNull TextView customerServiceButton,
      @NonNull ImageView imageView3, @NonNull TextView lineText, @NonNull View payButton,
      @NonNull TextView payButtonText, @NonNull TextView privacyPolicyButton,
      @NonNull TextView proText, @NonNull TextView restoreButton, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull TextView termsOfUseButton, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView title4, @NonNull TextView title5,
      @NonNull TextView titleText, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.author1 = author1;
    this.author2 = author2;
    this.author3 = author3;
    this.author4 = author4;
    this.author5 = author5;
    this.backButton = backButton;
    this.constraintLayout3 = constraintLayout3;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.content5 = content5;
    this.customerServiceButton = customerServiceButton;
    this.imageView3 = imageView3;
    this.lineText = lineText;
    this.payButton = payButton;
    this.payButtonText = payButtonText;
    this.privacyPolicyButton = privacyPolicyButton;
    this.proText = proText;
    this.restoreButton = restoreButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.termsOfUseButton = termsOfUseButton;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.titleText = titleText;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static WxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params built from its XML layout attributes and
    // is not attached; the caller must add it to a hierarchy before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WxEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the root view itself; attaching is
    // then done by addView, and passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.wx_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks as any caller-supplied view.
    return bind(root);
  }

  @NonNull
  public static WxEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Every successful path returns from inside this labeled block, so the code after it runs only
    // after a break, with id set to the view that was not found.
    missingId: {
      id = R.id.author1;
      // findViewById searches rootView and all its descendants; the result is cast to the local's
      // type, so a view with this id that is not a TextView throws ClassCastException here rather
      // than being reported as missing.
      TextView author1 = rootView.findViewById(id);
      if (author1 == null) {
        break missingId;
      }

      id = R.id.author2;
      TextView author2 = rootView.findViewById(id);
      if (author2 == null) {
        break missingId;
      }

      id = R.id.author3;
      TextView author3 = rootView.findViewById(id);
      if (author3 == null) {
        break missingId;
      }

      id = R.id.author4;
      TextView author4 = rootView.findViewById(id);
      if (author4 == null) {
        break missingId;
      }

      id = R.id.author5;
      TextView author5 = rootView.findViewById(id);
      if (author5 == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = rootView.findViewById(id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = rootView.findViewById(id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = rootView.findViewById(id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content5;
      TextView content5 = rootView.findViewById(id);
      if (content5 == null) {
        break missingId;
      }

      id = R.id.customerServiceButton;
      TextView customerServiceButton = rootView.findViewById(id);
      if (customerServiceButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // Field names are the ids in camelCase, so line_text is held in lineText, and pay_button and
      // pay_button_text follow the same rule.
      id = R.id.line_text;
      TextView lineText = rootView.findViewById(id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.pay_button;
      // No cast narrower than View applies here, so only an absent pay_button stops binding.
      View payButton = rootView.findViewById(id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_button_text;
      TextView payButtonText = rootView.findViewById(id);
      if (payButtonText == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      TextView privacyPolicyButton = rootView.findViewById(id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.proText;
      TextView proText = rootView.findViewById(id);
      if (proText == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      TextView restoreButton = rootView.findViewById(id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.termsOfUseButton;
      TextView termsOfUseButton = rootView.findViewById(id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = rootView.findViewById(id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = rootView.findViewById(id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // Many arguments share the TextView or ImageView type, so swapping two of them would compile
      // yet bind fields to the wrong views; the root cast runs only after all thirty-five lookups
      // have passed.
      return new WxEntryBinding((LinearLayout) rootView, author1, author2, author3, author4,
          author5, backButton, constraintLayout3, content1, content2, content3, content4, content5,
          customerServiceButton, imageView3, lineText, payButton, payButtonText, privacyPolicyButton,
          proText, restoreButton, star1, star2, star3, star4, star5, termsOfUseButton, textView7,
          textView8, title1, title2, title3, title4, title5, titleText, userIcon);
    }
    // The name comes back in package:type/entry form, so if every view before author5 is found but
    // author5 is not, id holds R.id.author5 and the message ends in id/author5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
