/*
 * Binds the item_add_page_pdf layout to typed fields. inflate builds the view tree and passes it
 * to bind, which takes the root ConstraintLayout as it is and then looks up three named children
 * beneath it. The root is used twice, as rootView and as clAddPagePdf, and is taken directly
 * because the child lookup used for the others does not examine the root.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class ItemAddPagePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout clAddPagePdf;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView tvDatePdf;

  @NonNull
  public final TextView tvPageNumber;

  private ItemAddPagePdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddPagePdf, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextView tvDatePdf, @NonNull TextView tvPageNumber) {
    this.rootView = rootView;
    this.clAddPagePdf = clAddPagePdf;
    this.constraintLayout2 = constraintLayout2;
    this.tvDatePdf = tvDatePdf;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPagePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPagePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by the addView below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_page_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPagePdfBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if every child exists.
    ConstraintLayout clAddPagePdf = (ConstraintLayout) rootView;

    int id;
    // Each missing child breaks out with id naming it. For example, if tv_date_pdf is absent,
    // constraintLayout2 was already found, id equals R.id.tv_date_pdf, the exception reports that
    // name, and tv_page_number is never searched.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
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

      return new ItemAddPagePdfBinding((ConstraintLayout) rootView, clAddPagePdf, constraintLayout2,
          tvDatePdf, tvPageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
