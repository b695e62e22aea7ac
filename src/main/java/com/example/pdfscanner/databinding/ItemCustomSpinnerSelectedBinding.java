/*
 * Binds item_custom_spinner_selected, a ConstraintLayout root with one required TextView named
 * text1. inflate builds the tree and calls bind, which finds text1 among the root's descendants
 * and builds the instance, or throws a NullPointerException naming the id.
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

public final class ItemCustomSpinnerSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text1;

  private ItemCustomSpinnerSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through the addView below rather than the inflater, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_spinner_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSpinnerSelectedBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; the null check below throws directly with the
    // resource name of text1.
    TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
    if (text1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast after the lookup, so a wrong root type surfaces as ClassCastException only once text1
    // exists.
    return new ItemCustomSpinnerSelectedBinding((ConstraintLayout) rootView, text1);
  }
}
