/*
 * Gives typed access to the views of the layout_bottomsheet_saved layout: an ads FrameLayout,
 * close and open-file rows, and a file URI label. Each inflate overload inflates the layout and
 * passes its root to bind. bind resolves the four children in order and throws on the first absent
 * one, otherwise it builds the holder.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class LayoutBottomsheetSavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdsBottomSheetSaved;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llOpenFile;

  @NonNull
  public final TextView tvFileUri;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private LayoutBottomsheetSavedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdsBottomSheetSaved, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llOpenFile, @NonNull TextView tvFileUri) {
    this.rootView = rootView;
    this.flAdsBottomSheetSaved = flAdsBottomSheetSaved;
    this.llClose = llClose;
    this.llOpenFile = llOpenFile;
    this.tvFileUri = tvFileUri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomsheetSavedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomsheetSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself is returned. Attaching happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottomsheet_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomsheetSavedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ads container is checked first. If it is missing, id stays
      // R.id.fl_ads_bottom_sheet_saved and the remaining lookups are skipped.
      id = R.id.fl_ads_bottom_sheet_saved;
      FrameLayout flAdsBottomSheetSaved = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomSheetSaved == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_open_file;
      LinearLayout llOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (llOpenFile == null) {
        break missingId;
      }

      id = R.id.tv_file_uri;
      TextView tvFileUri = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUri == null) {
        break missingId;
      }

      // Casting here assumes the layout root is a LinearLayout. Any other root type raises
      // ClassCastException after all four children were found.
      return new LayoutBottomsheetSavedBinding((LinearLayout) rootView, flAdsBottomSheetSaved,
          llClose, llOpenFile, tvFileUri);
    }
    // Reached only by a break. The message carries the resource name of whichever id was being
    // checked when the search failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
