/*
 * Gives typed access to the views of the layout_progress_dialog_custom layout: a ProgressBar and
 * its message TextView under a LinearLayout root. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up both children and either returns a fully populated holder
 * or throws naming the first missing id.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class LayoutProgressDialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingTextView;

  private LayoutProgressDialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingTextView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingTextView = loadingTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return this layout's root. The following
    // addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_progress_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDialogCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bar is looked up first. If it is absent, the text view is never searched and the error
      // names loading_progress_bar.
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_text_view;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-LinearLayout root surfaces
      // as ClassCastException at this point.
      return new LayoutProgressDialogCustomBinding((LinearLayout) rootView, loadingProgressBar,
          loadingTextView);
    }
    // The resource name of the failing id, such as one ending in ":id/loading_text_view", is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
