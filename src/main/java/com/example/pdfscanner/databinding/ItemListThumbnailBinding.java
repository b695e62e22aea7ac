/*
 * Binds item_list_thumbnail, a ConstraintLayout root with a platform CheckBox, a thumbnail
 * ImageView and a filter-name TextView. inflate builds the tree and hands it to bind, which finds
 * the three children in order and builds the instance only if all of them exist.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class ItemListThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as android.widget.CheckBox, so the view with id checkbox in this layout must be a
   * CheckBox or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvFilterName;

  private ItemListThumbnailBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView thumbnail, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.thumbnail = thumbnail;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachment happens through the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id set to it. For example, if thumbnail is absent, checkbox
    // was found, id is R.id.thumbnail, and tv_filter_name is never looked up.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      // The root cast happens last, only after all three lookups succeed.
      return new ItemListThumbnailBinding((ConstraintLayout) rootView, checkbox, thumbnail,
          tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
