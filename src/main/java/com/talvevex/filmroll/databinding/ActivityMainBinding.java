/*
 * Wraps the activity_main layout, rooted at a ConstraintLayout, and keeps direct references to
 * twenty-nine descendant views spanning image buttons, frame and linear layouts, a DrawerLayout
 * and a RecyclerView. inflate builds the tree from the layout and passes it to bind, which can
 * also be called on a tree built elsewhere. bind looks up each ID in a fixed order, stops at the
 * first missing one and throws naming it, and otherwise builds the binding in one constructor
 * call. Every field is final and non-null, so a binding that exists has all twenty-nine views.
 */
package com.talvevex.filmroll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.talvevex.filmroll.R;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * Private and returned by getRoot as a ConstraintLayout; the DrawerLayout held in
     * drawerContainer is a descendant of this root, not the root itself.
     */
    private final ConstraintLayout rootView;

    /**
     * Field names do not always follow one pattern from their IDs: most come from snake_case IDs
     * such as album_button, while timerText comes from an ID spelled timerText.
     */
    public final ImageView albumButton;

    public final GeneralRoundFrameLayout albumButtonBox;

    public final LinearLayout bottomBar;

    public final ConstraintLayout bottomView;

    public final FrameLayout cameraContainer;

    public final ConstraintLayout drawer;

    /**
     * Found by ID like any other child, so the layout may place it anywhere under the
     * ConstraintLayout root.
     */
    public final DrawerLayout drawerContainer;

    public final FrameLayout exposureBar;

    public final FrameLayout exposureContainer;

    public final ImageView exposureSun;

    public final ImageView filmButton;

    /**
     * Typed as RecyclerView, so the view under filmroll_list must be a RecyclerView or a subclass,
     * or bind throws ClassCastException.
     */
    public final RecyclerView filmrollList;

    public final ImageView flashButton;

    public final ImageView focusRect;

    public final ImageButton menuButtonFilm;

    public final ImageButton menuButtonFrame;

    public final TextView menuTitleText;

    public final ImageView proTag;

    public final ImageView scaleButton;

    public final ImageView settingsButton;

    public final ImageView shootPhotoButton;

    public final ImageView switchCameraButton;

    public final ImageView timerButton;

    public final TextView timerText;

    public final LinearLayout toolsBarView;

    public final LinearLayout topBar;

    public final ConstraintLayout topView;

    /**
     * viewScopeContainer and viewscopeBox come from two separate IDs, view_scope_container and
     * viewscope_box, with different types.
     */
    public final GeneralRoundFrameLayout viewScopeContainer;

    public final ConstraintLayout viewscopeBox;

    /**
     * Private and called only from bind once all twenty-nine lookups have returned non-null views;
     * arguments follow alphabetical ID order.
     */
    private ActivityMainBinding(ConstraintLayout rootView, ImageView albumButton,
                                GeneralRoundFrameLayout albumButtonBox, LinearLayout bottomBar,
                                ConstraintLayout bottomView, FrameLayout cameraContainer, ConstraintLayout drawer,
                                DrawerLayout drawerContainer, FrameLayout exposureBar, FrameLayout exposureContainer,
                                ImageView exposureSun, ImageView filmButton, RecyclerView filmrollList,
                                ImageView flashButton, ImageView focusRect, ImageButton menuButtonFilm,
                                ImageButton menuButtonFrame, TextView menuTitleText, ImageView proTag,
                                ImageView scaleButton, ImageView settingsButton, ImageView shootPhotoButton,
                                ImageView switchCameraButton, ImageView timerButton, TextView timerText,
                                LinearLayout toolsBarView, LinearLayout topBar, ConstraintLayout topView,
                                GeneralRoundFrameLayout viewScopeContainer, ConstraintLayout viewscopeBox) {
        this.rootView = rootView;
        this.albumButton = albumButton;
        this.albumButtonBox = albumButtonBox;
        this.bottomBar = bottomBar;
        this.bottomView = bottomView;
        this.cameraContainer = cameraContainer;
        this.drawer = drawer;
        this.drawerContainer = drawerContainer;
        this.exposureBar = exposureBar;
        this.exposureContainer = exposureContainer;
        this.exposureSun = exposureSun;
        this.filmButton = filmButton;
        this.filmrollList = filmrollList;
        this.flashButton = flashButton;
        this.focusRect = focusRect;
        this.menuButtonFilm = menuButtonFilm;
        this.menuButtonFrame = menuButtonFrame;
        this.menuTitleText = menuTitleText;
        this.proTag = proTag;
        this.scaleButton = scaleButton;
        this.settingsButton = settingsButton;
        this.shootPhotoButton = shootPhotoButton;
        this.switchCameraButton = switchCameraButton;
        this.timerButton = timerButton;
        this.timerText = timerText;
        this.toolsBarView = toolsBarView;
        this.topBar = topBar;
        this.topView = topView;
        this.viewScopeContainer = viewScopeContainer;
        this.viewscopeBox = viewscopeBox;
    }

    /**
     * Narrows the ViewBinding return type so callers get the ConstraintLayout root without
     * casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent: the root has no parent layout params and is left
     * detached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; a true attachToParent adds the root with addView afterwards,
     * which throws NullPointerException if parent is null.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a complete binding or throws; no partially populated object is ever created. The
     * root cast runs only after every lookup succeeds.
     */
    public static ActivityMainBinding bind(View rootView) {
        // Tracks the ID currently being looked up so the error path can name it after a break.
        int id;
        // Any break out of this labelled block skips the constructor and reaches the exception
        // below.
        missingId:
        {
            id = R.id.album_button;
            // findViewById searches rootView and its descendants; assignment casts to the declared
            // type, so a view of the wrong class under this ID throws ClassCastException instead
            // of breaking.
            ImageView albumButton = rootView.findViewById(id);
            if (albumButton == null) {
                break missingId;
            }
            id = R.id.album_button_box;
            GeneralRoundFrameLayout albumButtonBox = rootView.findViewById(id);
            if (albumButtonBox == null) {
                break missingId;
            }
            id = R.id.bottom_bar;
            LinearLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.bottom_view;
            ConstraintLayout bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }
            id = R.id.camera_container;
            FrameLayout cameraContainer = rootView.findViewById(id);
            if (cameraContainer == null) {
                break missingId;
            }
            id = R.id.drawer;
            ConstraintLayout drawer = rootView.findViewById(id);
            if (drawer == null) {
                break missingId;
            }
            // A missing drawer_container stops the lookup here, so later IDs such as exposure_bar
            // are never checked and the error names only drawer_container.
            id = R.id.drawer_container;
            DrawerLayout drawerContainer = rootView.findViewById(id);
            if (drawerContainer == null) {
                break missingId;
            }
            id = R.id.exposure_bar;
            FrameLayout exposureBar = rootView.findViewById(id);
            if (exposureBar == null) {
                break missingId;
            }
            id = R.id.exposure_container;
            FrameLayout exposureContainer = rootView.findViewById(id);
            if (exposureContainer == null) {
                break missingId;
            }
            id = R.id.exposure_sun;
            ImageView exposureSun = rootView.findViewById(id);
            if (exposureSun == null) {
                break missingId;
            }
            id = R.id.film_button;
            ImageView filmButton = rootView.findViewById(id);
            if (filmButton == null) {
                break missingId;
            }
            id = R.id.filmroll_list;
            RecyclerView filmrollList = rootView.findViewById(id);
            if (filmrollList == null) {
                break missingId;
            }
            id = R.id.flash_button;
            ImageView flashButton = rootView.findViewById(id);
            if (flashButton == null) {
                break missingId;
            }
            id = R.id.focus_rect;
            ImageView focusRect = rootView.findViewById(id);
            if (focusRect == null) {
                break missingId;
            }
            id = R.id.menu_button_film;
            ImageButton menuButtonFilm = rootView.findViewById(id);
            if (menuButtonFilm == null) {
                break missingId;
            }
            id = R.id.menu_button_frame;
            ImageButton menuButtonFrame = rootView.findViewById(id);
            if (menuButtonFrame == null) {
                break missingId;
            }
            id = R.id.menu_title_text;
            TextView menuTitleText = rootView.findViewById(id);
            if (menuTitleText == null) {
                break missingId;
            }
            id = R.id.pro_tag;
            ImageView proTag = rootView.findViewById(id);
            if (proTag == null) {
                break missingId;
            }
            id = R.id.scale_button;
            ImageView scaleButton = rootView.findViewById(id);
            if (scaleButton == null) {
                break missingId;
            }
            id = R.id.settings_button;
            ImageView settingsButton = rootView.findViewById(id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.shoot_photo_button;
            ImageView shootPhotoButton = rootView.findViewById(id);
            if (shootPhotoButton == null) {
                break missingId;
            }
            id = R.id.switch_camera_button;
            ImageView switchCameraButton = rootView.findViewById(id);
            if (switchCameraButton == null) {
                break missingId;
            }
            id = R.id.timer_button;
            ImageView timerButton = rootView.findViewById(id);
            if (timerButton == null) {
                break missingId;
            }
            // The ID checked here is timerText, not a snake_case form, so the layout entry must
            // carry that exact name.
            id = R.id.timerText;
            TextView timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }
            id = R.id.tools_bar_view;
            LinearLayout toolsBarView = rootView.findViewById(id);
            if (toolsBarView == null) {
                break missingId;
            }
            id = R.id.top_bar;
            LinearLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.top_view;
            ConstraintLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }
            id = R.id.view_scope_container;
            GeneralRoundFrameLayout viewScopeContainer = rootView.findViewById(id);
            if (viewScopeContainer == null) {
                break missingId;
            }
            id = R.id.viewscope_box;
            ConstraintLayout viewscopeBox = rootView.findViewById(id);
            if (viewscopeBox == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout,
            // even after all child views were found.
            return new ActivityMainBinding((ConstraintLayout) rootView, albumButton, albumButtonBox,
                    bottomBar, bottomView, cameraContainer, drawer, drawerContainer, exposureBar,
                    exposureContainer, exposureSun, filmButton, filmrollList, flashButton, focusRect,
                    menuButtonFilm, menuButtonFrame, menuTitleText, proTag, scaleButton, settingsButton,
                    shootPhotoButton, switchCameraButton, timerButton, timerText, toolsBarView, topBar,
                    topView, viewScopeContainer, viewscopeBox);
        }
        // Example: if album_button through camera_container resolve but drawer does not, id holds
        // R.id.drawer, and the message reads "Missing required view with ID: " followed by its
        // package:id/drawer resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
