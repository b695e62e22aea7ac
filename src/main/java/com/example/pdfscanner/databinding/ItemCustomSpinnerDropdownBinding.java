/*
 * Binds item_custom_spinner_dropdown, whose ConstraintLayout root holds one required TextView,
 * text1. inflate builds the tree and passes it to bind, which looks text1 up beneath the root and
 * throws NullPointerException if it is missing.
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

public final class ItemCustomSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text1;

  private ItemCustomSpinnerDropdownBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemCustomSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below attaches, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomSpinnerDropdownBinding bind(@NonNull View rootView) {
    // text1 is searched only beneath the root, so a root that itself carries this id does not
    // count as a match.
    TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
    if (text1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the lookup, so a missing text1 is reported first.
    return new ItemCustomSpinnerDropdownBinding((ConstraintLayout) rootView, text1);
  }
}
