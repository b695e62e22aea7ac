/*
 * Binds the activity_main_v3 layout to typed fields: one per required child view, plus the
 * CoordinatorLayout root. inflate builds the view tree and hands it to bind. bind finds each child
 * by id in a fixed order and stops at the first one missing. On success every field is non-null.
 * On failure it throws a NullPointerException naming the missing id's resource name, so it never
 * returns a partly filled binding.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainV3Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and set once by the private constructor, whose only caller is bind.
   * So each field holds a view that bind found under the root and checked against null.
   */
  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FloatingActionButton clAdd;

  @NonNull
  public final LinearLayout clCamera;

  @NonNull
  public final LinearLayout clChoosePdf;

  @NonNull
  public final ConstraintLayout clFeatures;

  @NonNull
  public final LinearLayout clGallery;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final LinearLayout constraintLayout7;

  @NonNull
  public final FrameLayout flAdsMain;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView rbVi;

  @NonNull
  public final FrameLayout rvRecentFile;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, after every argument has been looked up and found.
   */
  private ActivityMainV3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FloatingActionButton clAdd, @NonNull LinearLayout clCamera,
      @NonNull LinearLayout clChoosePdf, @NonNull ConstraintLayout clFeatures,
      @NonNull LinearLayout clGallery, @NonNull ConstraintLayout constraintLayout6,
      @NonNull LinearLayout constraintLayout7, @NonNull FrameLayout flAdsMain,
      @NonNull FrameLayout fragmentContainerView, @NonNull ImageView imageView,
      @NonNull ImageView imageView3, @NonNull ImageView rbVi, @NonNull FrameLayout rvRecentFile,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView textView8, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull View view) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigationView = bottomNavigationView;
    this.clAdd = clAdd;
    this.clCamera = clCamera;
    this.clChoosePdf = clChoosePdf;
    this.clFeatures = clFeatures;
    this.clGallery = clGallery;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.flAdsMain = flAdsMain;
    this.fragmentContainerView = fragmentContainerView;
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.rbVi = rbVi;
    this.rvRecentFile = rvRecentFile;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView8 = textView8;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object bind received, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no layout params for the root. The root stays
    // detached until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view to the parent by hand. This way
    // root is the layout's own top view, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_main_v3, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainV3Binding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so after a break it names the view that was not found.
    int id;
    // Labeled block. Any break skips the constructor and falls through to the error path after the
    // block. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById searches the children of rootView, not rootView itself. It returns null
      // when no view with this id exists there.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported. If two views are missing, the error
      // names the one checked first.
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.cl_add;
      FloatingActionButton clAdd = ViewBindings.findChildViewById(rootView, id);
      if (clAdd == null) {
        break missingId;
      }

      id = R.id.cl_camera;
      LinearLayout clCamera = ViewBindings.findChildViewById(rootView, id);
      if (clCamera == null) {
        break missingId;
      }

      id = R.id.cl_choose_pdf;
      LinearLayout clChoosePdf = ViewBindings.findChildViewById(rootView, id);
      if (clChoosePdf == null) {
        break missingId;
      }

      id = R.id.cl_features;
      ConstraintLayout clFeatures = ViewBindings.findChildViewById(rootView, id);
      if (clFeatures == null) {
        break missingId;
      }

      id = R.id.cl_gallery;
      LinearLayout clGallery = ViewBindings.findChildViewById(rootView, id);
      if (clGallery == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      LinearLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.fl_ads_main;
      FrameLayout flAdsMain = ViewBindings.findChildViewById(rootView, id);
      if (flAdsMain == null) {
        break missingId;
      }

      // A FrameLayout is found under this id; the binding holds it only as a plain container.
      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.rb_vi;
      ImageView rbVi = ViewBindings.findChildViewById(rootView, id);
      if (rbVi == null) {
        break missingId;
      }

      id = R.id.rv_recent_file;
      FrameLayout rvRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentFile == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as a plain View, so the layout can use any view type under this id.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout. A rootView of another type makes this throw
      // ClassCastException even when all children were found.
      return new ActivityMainV3Binding((CoordinatorLayout) rootView, bottomAppBar,
          bottomNavigationView, clAdd, clCamera, clChoosePdf, clFeatures, clGallery,
          constraintLayout6, constraintLayout7, flAdsMain, fragmentContainerView, imageView,
          imageView3, rbVi, rvRecentFile, textView2, textView3, textView5, textView8, tvDes, tvName,
          view);
    }
    // getResourceName turns the numeric id into its package:type/name form, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
