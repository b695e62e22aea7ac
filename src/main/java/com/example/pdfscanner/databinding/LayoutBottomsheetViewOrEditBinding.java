/*
 * Gives typed access to the views of the layout_bottomsheet_view_or_edit layout: its root and two
 * LinearLayout rows for edit and preview. The inflate overloads inflate the layout and call bind,
 * which treats the root as the bottom-sheet container and looks up the two rows. A missing row
 * ends binding with an exception naming its id.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class LayoutBottomsheetViewOrEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final ConstraintLayout clBottomSheet;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llPreview;

  private LayoutBottomsheetViewOrEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomSheet, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llPreview) {
    this.rootView = rootView;
    this.clBottomSheet = clBottomSheet;
    this.llEdit = llEdit;
    this.llPreview = llPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomsheetViewOrEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomsheetViewOrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. Adding to parent is done
    // manually below and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.layout_bottomsheet_view_or_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomsheetViewOrEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-ConstraintLayout root fails at once with
      // ClassCastException.
      ConstraintLayout clBottomSheet = (ConstraintLayout) rootView;

      // ll_edit is checked before ll_preview. When both are missing, only ll_edit is named in the
      // error.
      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      return new LayoutBottomsheetViewOrEditBinding((ConstraintLayout) rootView, clBottomSheet,
          llEdit, llPreview);
    }
    // Only reached after a break, with id still holding the row that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
