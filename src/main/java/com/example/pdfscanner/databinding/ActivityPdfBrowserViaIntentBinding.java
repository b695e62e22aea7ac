/*
 * Binds the activity_pdf_browser_via_intent layout to typed fields for its app bar, three image
 * views, a PDFView and a title TextView. It uses the same steps as the other bindings: inflate,
 * then bind by id in a fixed order, and either every field is non-null or a NullPointerException
 * names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPdfBrowserViaIntentBinding implements ViewBinding {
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
  public final PDFView pdfView;

  @NonNull
  public final TextView tvPdfFile;

  /**
   * Private; only bind calls it, after each view has been found under the root.
   */
  private ActivityPdfBrowserViaIntentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView ivBack, @NonNull ImageView ivOpen,
      @NonNull ImageView ivSave, @NonNull PDFView pdfView, @NonNull TextView tvPdfFile) {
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
  public static ActivityPdfBrowserViaIntentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params and stays detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBrowserViaIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's top view. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_pdf_browser_via_intent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBrowserViaIntentBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error path, with id still holding the id that failed.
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
      // PDFView comes from an external viewer library; the lookup only checks that a view with
      // this id exists and assigns it to the PDFView field.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here.
      return new ActivityPdfBrowserViaIntentBinding((ConstraintLayout) rootView, appbar, ivBack,
          ivOpen, ivSave, pdfView, tvPdfFile);
    }
    // Converts the failing numeric id into its resource name, so the exception names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
