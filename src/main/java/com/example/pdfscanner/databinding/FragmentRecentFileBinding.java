/*
 * Wraps the fragment_recent_file layout, which has an app bar, a back icon, a preview row, a file
 * list and a bottom ad frame, in an object with typed fields. inflate builds the tree and hands
 * the root to bind. bind looks up seven children by ID in a fixed order and builds the object only
 * when every one is found. getRoot returns the FrameLayout root that a fragment would show.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRecentFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout flAdsBottomRecentFile;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final RecyclerView rvRecentFile2;

  @NonNull
  public final TextView tvPdfFile;

  @NonNull
  public final TextView tvView;

  private FragmentRecentFileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout flAdsBottomRecentFile, @NonNull ImageView ivBack,
      @NonNull LinearLayout llPreview, @NonNull RecyclerView rvRecentFile2,
      @NonNull TextView tvPdfFile, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.flAdsBottomRecentFile = flAdsBottomRecentFile;
    this.ivBack = ivBack;
    this.llPreview = llPreview;
    this.rvRecentFile2 = rvRecentFile2;
    this.tvPdfFile = tvPdfFile;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. Placing getRoot() in a container is then up
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root. When attachToParent is true,
    // the parent must be non-null, since addView is called on it here.
    View root = inflater.inflate(R.layout.fragment_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The first missing child ends the search. id keeps that child's ID for the error message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom_recent_file;
      FrameLayout flAdsBottomRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomRecentFile == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.rv_recent_file2;
      RecyclerView rvRecentFile2 = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentFile2 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a FrameLayout, or the cast
      // throws a ClassCastException.
      return new FragmentRecentFileBinding((FrameLayout) rootView, appbar, flAdsBottomRecentFile,
          ivBack, llPreview, rvRecentFile2, tvPdfFile, tvView);
    }
    // For a missing rv_recent_file2, for example, the message ends with
    // package:id/rv_recent_file2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
