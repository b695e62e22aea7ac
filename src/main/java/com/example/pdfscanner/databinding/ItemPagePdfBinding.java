/*
 * Holds direct references to the views of the item_page_pdf layout, so callers reach the page
 * image, date text and page-number text without repeated lookups. Both inflate overloads inflate
 * the layout and pass its root to bind. bind checks each required child and builds the holder
 * through the private constructor, so a returned instance has every field set.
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

public final class ItemPagePdfBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ivPagePdf;

  @NonNull
  public final TextView tvDatePdf;

  @NonNull
  public final TextView tvPageNumber;

  private ItemPagePdfBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView ivPagePdf, @NonNull TextView tvDatePdf, @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.ivPagePdf = ivPagePdf;
    this.tvDatePdf = tvDatePdf;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagePdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_page_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagePdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view exception.
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // Each step stores its id before searching, so after a break, id names the first missing
      // view in this order.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_page_pdf;
      ImageView ivPagePdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPagePdf == null) {
        break missingId;
      }

      id = R.id.tv_date_pdf;
      TextView tvDatePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePdf == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      return new ItemPagePdfBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          constraintLayout, constraintLayout2, ivPagePdf, tvDatePdf, tvPageNumber);
    }
    // Reached only through a break. getResourceName gives a package:type/entry name, so a missing
    // iv_page_pdf yields a message ending in ":id/iv_page_pdf".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
