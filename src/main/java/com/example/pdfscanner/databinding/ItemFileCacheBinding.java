/*
 * Binds item_file_cache, a ConstraintLayout root with a CardView, an ImageView under id card_view,
 * an iv_open ImageView, an info LinearLayout and two TextViews. inflate builds the tree and calls
 * bind, which looks up six children in order and reuses the root as clItemFileCache. If a child is
 * not found, bind throws a NullPointerException naming the first one missing.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class ItemFileCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under id cardView, which is a different id from card_view below despite the similar
   * spelling.
   */
  @NonNull
  public final CardView cardView;

  /**
   * An ImageView, not a card, found under id card_view; it differs from cardView in both type and
   * id.
   */
  @NonNull
  public final ImageView cardView1;

  /**
   * Same object as rootView, set by cast.
   */
  @NonNull
  public final ConstraintLayout clItemFileCache;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final LinearLayout llInfoItem;

  @NonNull
  public final TextView tvDateCreated;

  @NonNull
  public final TextView tvPdfFile;

  private ItemFileCacheBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView cardView1, @NonNull ConstraintLayout clItemFileCache,
      @NonNull ImageView ivOpen, @NonNull LinearLayout llInfoItem,
      @NonNull TextView tvDateCreated, @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.clItemFileCache = clItemFileCache;
    this.ivOpen = ivOpen;
    this.llInfoItem = llInfoItem;
    this.tvDateCreated = tvDateCreated;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attaching is left to the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileCacheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // R.id.cardView and R.id.card_view are separate ids, so each lookup can fail on its own.
      // Swapping them would assign a CardView to an ImageView variable and throw
      // ClassCastException.
      id = R.id.card_view;
      ImageView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      // Taken by cast between lookups, leaving id at R.id.card_view; a root of another type throws
      // ClassCastException here before iv_open is searched.
      ConstraintLayout clItemFileCache = (ConstraintLayout) rootView;

      id = R.id.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.ll_info_item;
      LinearLayout llInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (llInfoItem == null) {
        break missingId;
      }

      id = R.id.tv_date_created;
      TextView tvDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCreated == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      return new ItemFileCacheBinding((ConstraintLayout) rootView, cardView, cardView1,
          clItemFileCache, ivOpen, llInfoItem, tvDateCreated, tvPdfFile);
    }
    // For example, if ll_info_item is absent after cardView, card_view and iv_open are found, id
    // equals R.id.ll_info_item and the message ends in id/ll_info_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
