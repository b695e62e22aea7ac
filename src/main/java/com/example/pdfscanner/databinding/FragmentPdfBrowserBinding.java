/*
 * Wraps the fragment_pdf_browser layout in an object whose public fields point straight at its
 * child views. inflate builds the view tree and passes its root to bind. bind can also be called
 * on a root that was inflated elsewhere. bind finds each child by resource ID in a fixed order and
 * builds the object only after all six are found, so a finished instance has no null fields.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentPdfBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final RecyclerView pdfView;

  @NonNull
  public final TextView tvPdfFile;

  private FragmentPdfBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView ivBack, @NonNull ImageView ivOpen,
      @NonNull ImageView ivSave, @NonNull RecyclerView pdfView, @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivBack = ivBack;
    this.ivOpen = ivOpen;
    this.ivSave = ivSave;
    this.pdfView = pdfView;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for, so inflate returns the layout
    // root and not the parent. The parent, when given, still supplies layout params. It must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pdf_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBrowserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID it was seeking. The
    // code after the block turns that ID into the error message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.pdfView;
      RecyclerView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentPdfBrowserBinding((ConstraintLayout) rootView, appbar, ivBack, ivOpen,
          ivSave, pdfView, tvPdfFile);
    }
    // A missing iv_save, for example, yields a name of the form package:id/iv_save, so the message
    // names the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
