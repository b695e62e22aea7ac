/*
 * Binds the views of the fragment_filter_image layout to typed, non-null public fields. inflate
 * builds the tree from that layout and passes it to bind, and bind can also take a tree inflated
 * elsewhere. bind resolves thirty-nine child views by id in a fixed order and takes one more
 * field, r, from the root itself. It stops at the first missing view with a NullPointerException
 * that names it. Only when every lookup succeeds does it call the private constructor, so a
 * binding never holds a partial set of views.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;
import com.google.android.material.appbar.AppBarLayout;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

public final class FragmentFilterImageBinding implements ViewBinding {
  /**
   * Holds the same object as the public field r, since bind passes the cast root for both. getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * checkbox1 to checkbox6 are RadioButton fields. They, cvThumb, thumbnail, tvFilterName and view
   * each come as a numbered group of exactly six. Every member has its own field, constructor
   * parameter, assignment and lookup in bind, so adding a seventh means changing all four places.
   */
  @NonNull
  public final RadioButton checkbox1;

  @NonNull
  public final RadioButton checkbox2;

  @NonNull
  public final RadioButton checkbox3;

  @NonNull
  public final RadioButton checkbox4;

  @NonNull
  public final RadioButton checkbox5;

  @NonNull
  public final RadioButton checkbox6;

  @NonNull
  public final CardView cvThumb1;

  @NonNull
  public final CardView cvThumb2;

  @NonNull
  public final CardView cvThumb3;

  @NonNull
  public final CardView cvThumb4;

  @NonNull
  public final CardView cvThumb5;

  @NonNull
  public final CardView cvThumb6;

  @NonNull
  public final FrameLayout flAdsBottomFilter;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView placeHolderImageview;

  /**
   * Not looked up by id: bind sets it to the root cast to ConstraintLayout. It is therefore the
   * same view getRoot returns and has no missing-view check.
   */
  @NonNull
  public final ConstraintLayout r;

  /**
   * Typed as RadioGroupPlus from the radiogroupplus library, not the platform RadioGroup. bind
   * fails with the usual exception if radio_group resolves to nothing.
   */
  @NonNull
  public final RadioGroupPlus radioGroup;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView thumbnail1;

  @NonNull
  public final ImageView thumbnail2;

  @NonNull
  public final ImageView thumbnail3;

  @NonNull
  public final ImageView thumbnail4;

  @NonNull
  public final ImageView thumbnail5;

  @NonNull
  public final ImageView thumbnail6;

  /**
   * A RecyclerView, separate from the six thumbnail ImageViews, with its own id thumbnails. Code
   * that takes the thumbnail fields by name must not mix the two.
   */
  @NonNull
  public final RecyclerView thumbnails;

  @NonNull
  public final TextView tvFilterName1;

  @NonNull
  public final TextView tvFilterName2;

  @NonNull
  public final TextView tvFilterName3;

  @NonNull
  public final TextView tvFilterName4;

  @NonNull
  public final TextView tvFilterName5;

  @NonNull
  public final TextView tvFilterName6;

  @NonNull
  public final TextView tvPdfFile;

  /**
   * Typed as plain View, so any view class under the ids view through view6 is accepted. Callers
   * need a cast to use subtype methods.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Private, called only from bind. Many parameters share a type in runs: six RadioButtons, six
   * CardViews, nine ImageViews, seven TextViews and six plain Views. An argument order in bind
   * that differs from this list compiles, yet stores views in the wrong fields.
   */
  private FragmentFilterImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RadioButton checkbox1, @NonNull RadioButton checkbox2,
      @NonNull RadioButton checkbox3, @NonNull RadioButton checkbox4, @NonNull RadioButton checkbox5,
      @NonNull RadioButton checkbox6, @NonNull CardView cvThumb1, @NonNull CardView cvThumb2,
      @NonNull CardView cvThumb3, @NonNull CardView cvThumb4, @NonNull CardView cvThumb5,
      @NonNull CardView cvThumb6, @NonNull FrameLayout flAdsBottomFilter,
      @NonNull ImageView ivBack, @NonNull ImageView ivDone, @NonNull ImageView placeHolderImageview,
      @NonNull ConstraintLayout r, @NonNull RadioGroupPlus radioGroup,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView thumbnail1,
      @NonNull ImageView thumbnail2, @NonNull ImageView thumbnail3, @NonNull ImageView thumbnail4,
      @NonNull ImageView thumbnail5, @NonNull ImageView thumbnail6,
      @NonNull RecyclerView thumbnails, @NonNull TextView tvFilterName1,
      @NonNull TextView tvFilterName2, @NonNull TextView tvFilterName3,
      @NonNull TextView tvFilterName4, @NonNull TextView tvFilterName5,
      @NonNull TextView tvFilterName6, @NonNull TextView tvPdfFile, @NonNull View view,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
    this.checkbox6 = checkbox6;
    this.cvThumb1 = cvThumb1;
    this.cvThumb2 = cvThumb2;
    this.cvThumb3 = cvThumb3;
    this.cvThumb4 = cvThumb4;
    this.cvThumb5 = cvThumb5;
    this.cvThumb6 = cvThumb6;
    this.flAdsBottomFilter = flAdsBottomFilter;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.placeHolderImageview = placeHolderImageview;
    this.r = r;
    this.radioGroup = radioGroup;
    this.relativeLayout = relativeLayout;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
    this.thumbnail6 = thumbnail6;
    this.thumbnails = thumbnails;
    this.tvFilterName1 = tvFilterName1;
    this.tvFilterName2 = tvFilterName2;
    this.tvFilterName3 = tvFilterName3;
    this.tvFilterName4 = tvFilterName4;
    this.tvFilterName5 = tvFilterName5;
    this.tvFilterName6 = tvFilterName6;
    this.tvPdfFile = tvPdfFile;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout through a covariant
   * override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the call returns the layout's own root. The parent, if given,
    // still supplies layout parameters, and the addView below does the attaching. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_filter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still set to the failing entry, and later entries
    // are never checked. For example, if the layout lacks tv_filter_name3, the first twenty-eight
    // lookups succeed and the twenty-ninth returns null with id equal to R.id.tv_filter_name3. The
    // exception then names that entry, and view through view6 are not looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      RadioButton checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      RadioButton checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      RadioButton checkbox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.checkbox4;
      RadioButton checkbox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox4 == null) {
        break missingId;
      }

      id = R.id.checkbox5;
      RadioButton checkbox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox5 == null) {
        break missingId;
      }

      id = R.id.checkbox6;
      RadioButton checkbox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox6 == null) {
        break missingId;
      }

      id = R.id.cv_thumb1;
      CardView cvThumb1 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb1 == null) {
        break missingId;
      }

      id = R.id.cv_thumb2;
      CardView cvThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb2 == null) {
        break missingId;
      }

      id = R.id.cv_thumb3;
      CardView cvThumb3 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb3 == null) {
        break missingId;
      }

      id = R.id.cv_thumb4;
      CardView cvThumb4 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb4 == null) {
        break missingId;
      }

      id = R.id.cv_thumb5;
      CardView cvThumb5 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb5 == null) {
        break missingId;
      }

      id = R.id.cv_thumb6;
      CardView cvThumb6 = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb6 == null) {
        break missingId;
      }

      id = R.id.fl_ads_bottom_filter;
      FrameLayout flAdsBottomFilter = ViewBindings.findChildViewById(rootView, id);
      if (flAdsBottomFilter == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.place_holder_imageview;
      ImageView placeHolderImageview = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImageview == null) {
        break missingId;
      }

      // Taken by cast, not lookup, so id is left unchanged. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here, after seventeen lookups and before the remaining
      // twenty-two.
      ConstraintLayout r = (ConstraintLayout) rootView;

      id = R.id.radio_group;
      RadioGroupPlus radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      ImageView thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      ImageView thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail3;
      ImageView thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.thumbnail4;
      ImageView thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.thumbnail5;
      ImageView thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      id = R.id.thumbnail6;
      ImageView thumbnail6 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail6 == null) {
        break missingId;
      }

      id = R.id.thumbnails;
      RecyclerView thumbnails = ViewBindings.findChildViewById(rootView, id);
      if (thumbnails == null) {
        break missingId;
      }

      id = R.id.tv_filter_name1;
      TextView tvFilterName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName1 == null) {
        break missingId;
      }

      id = R.id.tv_filter_name2;
      TextView tvFilterName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName2 == null) {
        break missingId;
      }

      id = R.id.tv_filter_name3;
      TextView tvFilterName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName3 == null) {
        break missingId;
      }

      id = R.id.tv_filter_name4;
      TextView tvFilterName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName4 == null) {
        break missingId;
      }

      id = R.id.tv_filter_name5;
      TextView tvFilterName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName5 == null) {
        break missingId;
      }

      id = R.id.tv_filter_name6;
      TextView tvFilterName6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName6 == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root is cast again for rootView, and both casts yield the same object stored in r.
      return new FragmentFilterImageBinding((ConstraintLayout) rootView, appbar, checkbox1,
          checkbox2, checkbox3, checkbox4, checkbox5, checkbox6, cvThumb1, cvThumb2, cvThumb3,
          cvThumb4, cvThumb5, cvThumb6, flAdsBottomFilter, ivBack, ivDone, placeHolderImageview, r,
          radioGroup, relativeLayout, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5,
          thumbnail6, thumbnails, tvFilterName1, tvFilterName2, tvFilterName3, tvFilterName4,
          tvFilterName5, tvFilterName6, tvPdfFile, view, view2, view3, view4, view5, view6);
    }
    // getResourceName gives the package:type/entry name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
