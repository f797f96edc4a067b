/*
 * Wraps the activity_film_desc layout, whose root must be a CoordinatorLayout, and keeps direct
 * references to thirteen of its descendant views so callers skip repeated lookups. Callers either
 * use inflate, which builds the view tree and passes it to bind, or call bind on a tree they
 * already hold. bind resolves every view by ID in a fixed order and constructs the object only
 * once all thirteen are found. The first absent view aborts with an exception naming its resource,
 * and every field is final, so the references never change afterwards.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class ActivityFilmDescBinding implements ViewBinding {

    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    /**
     * Each public field is non-null, because bind refuses to construct the binding when any lookup
     * returns null.
     */
    public final GeneralRoundFrameLayout applyButtonBg;

    public final TextView applyText;

    public final ImageView back;

    public final ConstraintLayout constraintLayout3;

    public final ImageView itemIcon;

    public final TextView itemNameText;

    public final ImageView previewImage1;

    public final ImageView previewImage2;

    public final ImageView previewImage3;

    public final ImageView previewImage4;

    public final View proButton;

    public final View view;

    public final View view3;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the body only stores references.
     */
    private ActivityFilmDescBinding(CoordinatorLayout rootView,
                                    GeneralRoundFrameLayout applyButtonBg, TextView applyText, ImageView back,
                                    ConstraintLayout constraintLayout3, ImageView itemIcon, TextView itemNameText,
                                    ImageView previewImage1, ImageView previewImage2, ImageView previewImage3,
                                    ImageView previewImage4, View proButton, View view, View view3) {
        this.rootView = rootView;
        this.applyButtonBg = applyButtonBg;
        this.applyText = applyText;
        this.back = back;
        this.constraintLayout3 = constraintLayout3;
        this.itemIcon = itemIcon;
        this.itemNameText = itemNameText;
        this.previewImage1 = previewImage1;
        this.previewImage2 = previewImage2;
        this.previewImage3 = previewImage3;
        this.previewImage4 = previewImage4;
        this.proButton = proButton;
        this.view = view;
        this.view3 = view3;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent there are no parent layout params, and the returned root is attached to
     * nothing.
     */
    public static ActivityFilmDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so parent only supplies layout params, and attaching
     * happens afterwards through addView; attachToParent true with a null parent fails at addView
     * with a NullPointerException.
     */
    public static ActivityFilmDescBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_film_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns either a fully populated binding or throws, never a partial one; the cast of
     * rootView runs only after all lookups succeed and throws ClassCastException if the root is
     * not a CoordinatorLayout.
     */
    public static ActivityFilmDescBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error path
        // below it.
        missingId:
        {
            id = R.id.applyButtonBg;
            // findViewById searches rootView and its descendants; assigning to the declared type
            // casts the result, so a view of the wrong type under this ID throws
            // ClassCastException rather than yielding null.
            GeneralRoundFrameLayout applyButtonBg = rootView.findViewById(id);
            if (applyButtonBg == null) {
                break missingId;
            }
            id = R.id.applyText;
            TextView applyText = rootView.findViewById(id);
            if (applyText == null) {
                break missingId;
            }
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }
            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = rootView.findViewById(id);
            if (constraintLayout3 == null) {
                break missingId;
            }
            id = R.id.item_icon;
            ImageView itemIcon = rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }
            id = R.id.item_name_text;
            TextView itemNameText = rootView.findViewById(id);
            if (itemNameText == null) {
                break missingId;
            }
            id = R.id.preview_image_1;
            ImageView previewImage1 = rootView.findViewById(id);
            if (previewImage1 == null) {
                break missingId;
            }
            id = R.id.preview_image_2;
            ImageView previewImage2 = rootView.findViewById(id);
            if (previewImage2 == null) {
                break missingId;
            }
            id = R.id.preview_image_3;
            ImageView previewImage3 = rootView.findViewById(id);
            if (previewImage3 == null) {
                break missingId;
            }
            id = R.id.preview_image_4;
            ImageView previewImage4 = rootView.findViewById(id);
            if (previewImage4 == null) {
                break missingId;
            }
            id = R.id.pro_button;
            View proButton = rootView.findViewById(id);
            if (proButton == null) {
                break missingId;
            }
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }
            id = R.id.view3;
            View view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }
            return new ActivityFilmDescBinding((CoordinatorLayout) rootView, applyButtonBg, applyText,
                    back, constraintLayout3, itemIcon, itemNameText, previewImage1, previewImage2,
                    previewImage3, previewImage4, proButton, view, view3);
        }
        // Example: if applyButtonBg through constraintLayout3 resolve but item_icon does not, id
        // still holds R.id.item_icon and the message ends with that ID's full resource name in
        // package:id/item_icon form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
