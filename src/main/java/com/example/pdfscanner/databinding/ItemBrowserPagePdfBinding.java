/*
 * Binds item_browser_page_pdf, a ConstraintLayout root with a required page ImageView and a
 * page-number TextView. inflate builds the tree and calls bind, which looks both up beneath the
 * root and throws if either is absent, so every instance has both fields set.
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

public final class ItemBrowserPagePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPagePdf;

  @NonNull
  public final TextView tvPageNumber;

  private ItemBrowserPagePdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPagePdf, @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.ivPagePdf = ivPagePdf;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowserPagePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowserPagePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below does the attaching, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_browser_page_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowserPagePdfBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_page_pdf, then tv_page_number; a failure breaks out with id set
    // to the absent view, so if only tv_page_number is missing, the message names tv_page_number.
    missingId: {
      id = R.id.iv_page_pdf;
      ImageView ivPagePdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPagePdf == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      // The root cast is reached only after both views are found.
      return new ItemBrowserPagePdfBinding((ConstraintLayout) rootView, ivPagePdf, tvPageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
