/*
 * Binds the views of the fragment_crop_image layout to typed, non-null public fields, so callers
 * can reach them without their own id lookups. A caller either inflates the layout through an
 * inflate method, which hands the new tree to bind, or passes an existing tree straight to bind.
 * bind looks up ten child views in a fixed order and stops at the first missing one. Only after
 * all ten are found does it build the object, so no field is ever left null. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;
import com.labters.documentscanner.DocumentScannerView;

public final class FragmentCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final DocumentScannerView documentScanner;

  @NonNull
  public final FrameLayout flAdsBottom3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivResultImage;

  @NonNull
  public final LinearLayout llRotateLeft;

  @NonNull
  public final LinearLayout llRotateRight;

  @NonNull
  public final TextView tvPdfFile;

  /**
   * Private, so instances come only from bind. Several parameters share a type: three ImageViews,
   * two LinearLayouts and two ConstraintLayouts counting the root. If the argument order in bind
   * drifts from this list, the code still compiles but stores views in the wrong fields.
   */
  private FragmentCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout constraintLayout4,
      @NonNull DocumentScannerView documentScanner, @NonNull FrameLayout flAdsBottom3,
      @NonNull ImageView ivBack, @NonNull ImageView ivNext, @NonNull ImageView ivResultImage,
      @NonNull LinearLayout llRotateLeft, @NonNull LinearLayout llRotateRight,
      @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.constraintLayout4 = constraintLayout4;
    this.documentScanner = documentScanner;
    this.flAdsBottom3 = flAdsBottom3;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivResultImage = ivResultImage;
    this.llRotateLeft = llRotateLeft;
    this.llRotateRight = llRotateRight;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the call returns the
    // layout's own root, ready for bind. The parent still supplies layout parameters, and addView
    // below attaches the root afterwards. A true attachToParent needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, and id still holds the missing id. Reaching the
    // return means all ten lookups succeeded. For example, if document_scanner is absent, appbar
    // and constraintLayout4 resolve, id is R.id.document_scanner at the break, and the exception
    // names that entry.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.document_scanner;
      DocumentScannerView documentScanner = ViewBindings.findChildViewById(rootView, id);
      if (documentScanner == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom3;
      FrameLayout flAdsBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottom3 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_result_image;
      ImageView ivResultImage = ViewBindings.findChildViewById(rootView, id);
      if (ivResultImage == null) {
        break missingId;
      }

      id = R.id.ll_rotate_left;
      LinearLayout llRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (llRotateLeft == null) {
        break missingId;
      }

      id = R.id.ll_rotate_right;
      LinearLayout llRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (llRotateRight == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. It throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentCropImageBinding((ConstraintLayout) rootView, appbar, constraintLayout4,
          documentScanner, flAdsBottom3, ivBack, ivNext, ivResultImage, llRotateLeft, llRotateRight,
          tvPdfFile);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
