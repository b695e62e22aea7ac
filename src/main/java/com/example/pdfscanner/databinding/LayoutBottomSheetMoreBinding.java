/*
 * Gives typed access to the views of the layout_bottom_sheet_more layout: four LinearLayout rows,
 * their icons and labels, and an inner ConstraintLayout. The inflate overloads inflate the layout
 * and delegate to bind. bind looks up all fourteen children by id in a fixed order and stops at
 * the first one it cannot find. Only when every lookup succeeds does bind cast the root and call
 * the private constructor, so a holder never exists with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class LayoutBottomSheetMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root, so unlike the root-named fields in the other layouts, this is a
   * separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintlayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llRename;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ImageView rbVi;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView textView12;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check. The
   * argument order must match the order bind passes them in, because several parameters share a
   * type and a swap would still compile.
   */
  private LayoutBottomSheetMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintlayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView1, @NonNull ImageView imageView3, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llRename, @NonNull LinearLayout llShare,
      @NonNull ImageView rbVi, @NonNull TextView text, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.constraintlayout = constraintlayout;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.llCopy = llCopy;
    this.llDelete = llDelete;
    this.llRename = llRename;
    this.llShare = llShare;
    this.rbVi = rbVi;
    this.text = text;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root. Passing
    // parent still lets its layout params apply. When attachToParent is true, addView needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetMoreBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block. The return inside it is the only success exit, and every break falls
    // through to the error lines after it.
    missingId: {
      // Each lookup sets id first. If ll_delete is absent, the block breaks with id equal to
      // R.id.ll_delete, and later ids such as ll_rename are never checked.
      id = R.id.constraintlayout;
      ConstraintLayout constraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_rename;
      LinearLayout llRename = ViewBindings.findChildViewById(rootView, id);
      if (llRename == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rb_vi;
      ImageView rbVi = ViewBindings.findChildViewById(rootView, id);
      if (rbVi == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups pass. A root of another type
      // therefore raises ClassCastException only when every child exists.
      return new LayoutBottomSheetMoreBinding((ConstraintLayout) rootView, constraintlayout,
          imageView, imageView1, imageView3, llCopy, llDelete, llRename, llShare, rbVi, text, text2,
          text3, text4, textView12);
    }
    // getResourceName turns the failing id into a package:id/entry string for the message. Missing
    // text3, for example, gives a message ending in ":id/text3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
