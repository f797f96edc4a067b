/*
 * Binds the activity_launch_screen layout, whose root must be a CoordinatorLayout; it references
 * no child views, so it holds only the root.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.talvevex.filmroll.R;

public final class ActivityLaunchScreenBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    /**
     * Private, so the only way to obtain an instance is through bind.
     */
    private ActivityLaunchScreenBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityLaunchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLaunchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is never attached by the inflater; attaching is done with addView and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_launch_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLaunchScreenBinding bind(View rootView) {
        // With no child lookups there is no ID to report, so a null root is rejected here with the
        // parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any view type other than CoordinatorLayout.
        return new ActivityLaunchScreenBinding((CoordinatorLayout) rootView);
    }
}
