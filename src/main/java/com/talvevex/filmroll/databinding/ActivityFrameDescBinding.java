/*
 * Wraps the activity_frame_desc layout, rooted at a CoordinatorLayout, and requires the same
 * thirteen view IDs and types as the film description binding. inflate turns the layout into a
 * view tree and hands it to bind; bind can also be called directly on an existing tree. bind
 * checks each ID in turn and only builds the binding when every lookup succeeds, otherwise it
 * throws naming the first missing resource. All references are final once set.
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

public final class ActivityFrameDescBinding implements ViewBinding {

    /**
     * Exposed only via getRoot, typed as CoordinatorLayout instead of plain View.
     */
    private final CoordinatorLayout rootView;

    /**
     * Public fields are guaranteed non-null, since bind throws before construction if any view is
     * absent.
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
     * Reachable only from bind, after every view has been found; it performs no checks of its own.
     */
    private ActivityFrameDescBinding(CoordinatorLayout rootView,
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
     * Inflates without a parent, so the root gets no parent layout params and stays detached.
     */
    public static ActivityFrameDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed as false; when attachToParent is true the root is added with
     * addView, which needs a non-null parent.
     */
    public static ActivityFrameDescBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_frame_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order and stop at the first null; the root cast happens last and
     * throws ClassCastException for a non-CoordinatorLayout root.
     */
    public static ActivityFrameDescBinding bind(View rootView) {
        // Updated before each lookup so the error path can report whichever ID failed.
        int id;
        // A break from inside this block bypasses the constructor call and reaches the exception.
        missingId:
        {
            id = R.id.applyButtonBg;
            // findViewById matches rootView itself or any descendant; a match of a different view
            // class fails the implicit cast instead of returning null.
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
            // Example: if every view up to item_name_text resolves but preview_image_1 is absent,
            // the break leaves id equal to R.id.preview_image_1.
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
            return new ActivityFrameDescBinding((CoordinatorLayout) rootView, applyButtonBg, applyText,
                    back, constraintLayout3, itemIcon, itemNameText, previewImage1, previewImage2,
                    previewImage3, previewImage4, proButton, view, view3);
        }
        // getResourceName turns the stored ID into its full package:id/name form for the message;
        // the exception type is NullPointerException, not a resource error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
