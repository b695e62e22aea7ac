/*
 * Wraps the fragment_pdf_editor layout so that callers get typed fields for its page pager, page
 * counters, navigation arrows, action buttons and ad frame. inflate builds the tree and hands the
 * root to bind. bind looks up sixteen children by ID and takes one more field directly from the
 * root. The object is constructed only when every lookup has succeeded. getRoot and flEditor
 * return the same FrameLayout.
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
import androidx.viewpager.widget.ViewPager;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPdfEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btDelete;

  @NonNull
  public final LinearLayout btDuplicate;

  @NonNull
  public final LinearLayout btEdit;

  @NonNull
  public final LinearLayout btMove;

  @NonNull
  public final LinearLayout btShare;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final TextView currentPageText;

  @NonNull
  public final FrameLayout flAdsBottomEditor;

  /**
   * Holds the root itself and not a child. bind fills it by casting rootView, so it exists
   * whenever the root is a FrameLayout.
   */
  @NonNull
  public final FrameLayout flEditor;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNextPageButton;

  @NonNull
  public final ImageView ivPreviousPageButton;

  @NonNull
  public final ImageView ivSave;

  /**
   * Typed as ViewPager. If the layout's pdf_view_pager is a different class, the assignment in
   * bind throws a ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final ViewPager pdfViewPager;

  @NonNull
  public final TextView totalPageText;

  @NonNull
  public final TextView tvPdfFile;

  private FragmentPdfEditorBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout btDelete, @NonNull LinearLayout btDuplicate,
      @NonNull LinearLayout btEdit, @NonNull LinearLayout btMove, @NonNull LinearLayout btShare,
      @NonNull ConstraintLayout clButton, @NonNull TextView currentPageText,
      @NonNull FrameLayout flAdsBottomEditor, @NonNull FrameLayout flEditor,
      @NonNull ImageView ivBack, @NonNull ImageView ivNextPageButton,
      @NonNull ImageView ivPreviousPageButton, @NonNull ImageView ivSave,
      @NonNull ViewPager pdfViewPager, @NonNull TextView totalPageText,
      @NonNull TextView tvPdfFile) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btDelete = btDelete;
    this.btDuplicate = btDuplicate;
    this.btEdit = btEdit;
    this.btMove = btMove;
    this.btShare = btShare;
    this.clButton = clButton;
    this.currentPageText = currentPageText;
    this.flAdsBottomEditor = flAdsBottomEditor;
    this.flEditor = flEditor;
    this.ivBack = ivBack;
    this.ivNextPageButton = ivNextPageButton;
    this.ivPreviousPageButton = ivPreviousPageButton;
    this.ivSave = ivSave;
    this.pdfViewPager = pdfViewPager;
    this.totalPageText = totalPageText;
    this.tvPdfFile = tvPdfFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent. The root is then inflated without a container to build layout
    // params from, so its layout_ attributes have no effect until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root. The manual
    // addView below does the attaching, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_pdf_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups run in the order the constructor takes its arguments. On the first miss, control
    // leaves the block with id naming the missing view, so later views are never searched for.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      LinearLayout btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_duplicate;
      LinearLayout btDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btDuplicate == null) {
        break missingId;
      }

      id = R.id.bt_edit;
      LinearLayout btEdit = ViewBindings.findChildViewById(rootView, id);
      if (btEdit == null) {
        break missingId;
      }

      id = R.id.bt_move;
      LinearLayout btMove = ViewBindings.findChildViewById(rootView, id);
      if (btMove == null) {
        break missingId;
      }

      id = R.id.bt_share;
      LinearLayout btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.current_page_text;
      TextView currentPageText = ViewBindings.findChildViewById(rootView, id);
      if (currentPageText == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom_editor;
      FrameLayout flAdsBottomEditor = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomEditor == null) {
        break missingId;
      }

      // No lookup is done here, because this field is the root itself, and id keeps the previous
      // ID. If the root is not a FrameLayout, this cast throws a ClassCastException before the
      // remaining lookups run, and the error names no ID.
      FrameLayout flEditor = (FrameLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next_page_button;
      ImageView ivNextPageButton = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPageButton == null) {
        break missingId;
      }

      id = R.id.iv_previous_page_button;
      ImageView ivPreviousPageButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousPageButton == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.pdf_view_pager;
      ViewPager pdfViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewPager == null) {
        break missingId;
      }

      id = R.id.total_page_text;
      TextView totalPageText = ViewBindings.findChildViewById(rootView, id);
      if (totalPageText == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as flEditor, so both fields refer to
      // one object.
      return new FragmentPdfEditorBinding((FrameLayout) rootView, appbar, btDelete, btDuplicate,
          btEdit, btMove, btShare, clButton, currentPageText, flAdsBottomEditor, flEditor, ivBack,
          ivNextPageButton, ivPreviousPageButton, ivSave, pdfViewPager, totalPageText, tvPdfFile);
    }
    // If bt_share is absent, for example, id still holds R.id.bt_share and the message ends with
    // its full resource name, package:id/bt_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
