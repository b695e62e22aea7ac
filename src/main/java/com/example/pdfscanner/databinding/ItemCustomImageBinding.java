/*
 * Binds item_custom_image, a ConstraintLayout root containing a CardView, a CheckboxCustom and an
 * ImageView. inflate builds the tree and calls bind, which looks the three children up in order
 * and reuses the root as clItemCustomImage. If a child is not found, bind throws a
 * NullPointerException naming the first missing one.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.example.pdfscanner.view.CheckboxCustom;

public final class ItemCustomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CheckboxCustom checkbox;

  /**
   * Same object as rootView, taken by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout clItemCustomImage;

  @NonNull
  public final ImageView ivImage;

  private ItemCustomImageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull CheckboxCustom checkbox, @NonNull ConstraintLayout clItemCustomImage,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.checkbox = checkbox;
    this.clItemCustomImage = clItemCustomImage;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_custom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The result is assigned to a CheckboxCustom, so if the view with this id has another class,
      // the assignment throws ClassCastException rather than the missing-view error.
      CheckboxCustom checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // This cast sits between lookups without touching id; a root that is not a ConstraintLayout
      // throws ClassCastException here before iv_image is searched.
      ConstraintLayout clItemCustomImage = (ConstraintLayout) rootView;

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemCustomImageBinding((ConstraintLayout) rootView, cardView2, checkbox,
          clItemCustomImage, ivImage);
    }
    // id still holds the last attempted lookup, so a missing checkbox, for example, yields a
    // message ending in id/checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
