/*
 * Holds typed references to the views of the fragment_view_pdf layout so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind,
 * or a caller passes an already inflated tree straight to bind. bind resolves twelve required
 * child views in a fixed order and builds the instance through the private constructor. The fields
 * never change after construction, and getRoot returns the FrameLayout that all the other views
 * were found under.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentViewPdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btMove;

  @NonNull
  public final LinearLayout btPreview;

  @NonNull
  public final LinearLayout btRename;

  @NonNull
  public final LinearLayout btSave;

  @NonNull
  public final LinearLayout btShare;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final RecyclerView rvAllFile;

  @NonNull
  public final TextView tvPdfFile;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling it; the constructor only stores references.
   */
  private FragmentViewPdfBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout btMove, @NonNull LinearLayout btPreview, @NonNull LinearLayout btRename,
      @NonNull LinearLayout btSave, @NonNull LinearLayout btShare,
      @NonNull ConstraintLayout clButton, @NonNull ImageView ivBack, @NonNull ImageView ivOpen,
      @NonNull ImageView ivSave, @NonNull RecyclerView rvAllFile, @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btMove = btMove;
    this.btPreview = btPreview;
    this.btRename = btRename;
    this.btSave = btSave;
    this.btShare = btShare;
    this.clButton = clButton;
    this.ivBack = ivBack;
    this.ivOpen = ivOpen;
    this.ivSave = ivSave;
    this.rvAllFile = rvAllFile;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and the caller must add getRoot to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout params for it;
    // attaching is always left false here and done by the addView below, so the view is added
    // once. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_view_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws when the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentViewPdfBinding bind(@NonNull View rootView) {
    // id always holds the id of the view currently being searched, so when a lookup fails and
    // control leaves the block, the message below names that first missing view.
    int id;
    // Each failed lookup leaves this labeled block with break, and only a run in which all twelve
    // views are found reaches the return inside it. For example, if bt_rename is absent, appbar,
    // bt_move and bt_preview pass, the break fires with id set to R.id.bt_rename, and the
    // remaining views are never searched.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches beneath the root, not the root itself, and returns null instead
      // of throwing when nothing matches.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_move;
      LinearLayout btMove = ViewBindings.findChildViewById(rootView, id);
      if (btMove == null) {
        break missingId;
      }

      id = R.id.bt_preview;
      LinearLayout btPreview = ViewBindings.findChildViewById(rootView, id);
      if (btPreview == null) {
        break missingId;
      }

      id = R.id.bt_rename;
      LinearLayout btRename = ViewBindings.findChildViewById(rootView, id);
      if (btRename == null) {
        break missingId;
      }

      id = R.id.bt_save;
      LinearLayout btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.bt_share;
      LinearLayout btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.rv_all_file;
      RecyclerView rvAllFile = ViewBindings.findChildViewById(rootView, id);
      if (rvAllFile == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after every lookup succeeds, so a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new FragmentViewPdfBinding((FrameLayout) rootView, appbar, btMove, btPreview, btRename,
          btSave, btShare, clButton, ivBack, ivOpen, ivSave, rvAllFile, tvPdfFile);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/bt_rename. Throwing instead of returning null means callers never
    // receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
