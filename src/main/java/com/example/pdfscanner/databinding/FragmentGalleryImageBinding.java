/*
 * Binds the views of the fragment_gallery_image layout, whose root is a FrameLayout, to typed,
 * non-null public fields. inflate builds the tree and hands it to bind, or bind takes a tree built
 * elsewhere. bind resolves nine child views by id in order and sets frameLayout from the root
 * itself. The first missing view stops it with a NullPointerException naming that id. The object
 * is built only after every lookup succeeds.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class FragmentGalleryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout here, while the crop and filter bindings type their appbar as AppBarLayout.
   * Code shared across these bindings cannot assume one type for appbar.
   */
  @NonNull
  public final ConstraintLayout appbar;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flAdsBottomGallery;

  /**
   * Set from the root cast to FrameLayout, not by id lookup, so it is the same view as rootView
   * and getRoot and is never reported missing.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvShowAllImage;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private, called only from bind. There are three FrameLayout, three TextView and two
   * ConstraintLayout parameters, so the argument order in bind must follow this list exactly.
   * Otherwise views land in the wrong fields with no compile error.
   */
  private FragmentGalleryImageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout appbar, @NonNull TextView btNext,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flAdsBottomGallery,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvShowAllImage, @NonNull Spinner spinner, @NonNull TextView textView11,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btNext = btNext;
    this.constraintLayout = constraintLayout;
    this.flAdsBottomGallery = flAdsBottomGallery;
    this.frameLayout = frameLayout;
    this.ivBack = ivBack;
    this.rvShowAllImage = rvShowAllImage;
    this.spinner = spinner;
    this.textView11 = textView11;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root comes back for bind. addView attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id naming the missing view. For example, if spinner is absent,
    // the six lookups before it succeed and id is R.id.spinner at the break. tv_select_all and
    // textView11 are then never checked.
    missingId: {
      id = R.id.appbar;
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom_gallery;
      FrameLayout flAdsBottomGallery = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomGallery == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is untouched. ClassCastException is thrown here if the root is
      // not a FrameLayout, after four lookups have already run.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_show_all_image;
      RecyclerView rvShowAllImage = ViewBindings.findChildViewById(rootView, id);
      if (rvShowAllImage == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new FragmentGalleryImageBinding((FrameLayout) rootView, appbar, btNext, constraintLayout,
          flAdsBottomGallery, frameLayout, ivBack, rvShowAllImage, spinner, textView11,
          tvSelectAll);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
