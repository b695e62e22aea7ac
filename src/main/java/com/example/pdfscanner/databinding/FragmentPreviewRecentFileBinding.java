/*
 * Wraps the fragment_preview_recent_file layout, which has a list, a button bar with cancel, move
 * and done views, an app bar and an ad frame, in an object with typed fields. inflate builds the
 * view tree and passes the root to bind. bind searches for nine children by ID, in a fixed order.
 * It creates the object only when all are found, so no public field is ever null. getRoot returns
 * the FrameLayout root.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPreviewRecentFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Declared as TextView, not ImageView or Button. The view with ID bt_cancel must be a TextView
   * or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final FrameLayout flAdsBottomPreviewFile;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as TextView. The layout view with ID iv_done must match that type, and a mismatch fails
   * at the assignment in bind instead of through the missing-view message.
   */
  @NonNull
  public final TextView ivDone;

  @NonNull
  public final ConstraintLayout llButton;

  @NonNull
  public final RecyclerView rvPreviewRecentFile;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvPdfFile;

  private FragmentPreviewRecentFileBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView btCancel,
      @NonNull FrameLayout flAdsBottomPreviewFile, @NonNull ImageView ivBack,
      @NonNull TextView ivDone, @NonNull ConstraintLayout llButton,
      @NonNull RecyclerView rvPreviewRecentFile, @NonNull TextView tvMove,
      @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btCancel = btCancel;
    this.flAdsBottomPreviewFile = flAdsBottomPreviewFile;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.llButton = llButton;
    this.rvPreviewRecentFile = rvPreviewRecentFile;
    this.tvMove = tvMove;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewRecentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must place getRoot() in a container
    // before its layout_ attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewRecentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. When attachToParent
    // is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_preview_recent_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewRecentFileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups stop at the first miss. id then holds the ID of that view, and the code after the
    // block turns it into the error text.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom_preview_file;
      FrameLayout flAdsBottomPreviewFile = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomPreviewFile == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      TextView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_button;
      ConstraintLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.rv_preview_recent_file;
      RecyclerView rvPreviewRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewRecentFile == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // All nine children were found. The cast needs the layout's root to be a FrameLayout.
      return new FragmentPreviewRecentFileBinding((FrameLayout) rootView, appbar, btCancel,
          flAdsBottomPreviewFile, ivBack, ivDone, llButton, rvPreviewRecentFile, tvMove,
          tvPdfFile);
    }
    // If tv_move is missing, for example, the message ends with package:id/tv_move.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
