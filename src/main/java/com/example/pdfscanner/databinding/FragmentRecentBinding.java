/*
 * Wraps the fragment_recent layout, exposing its one RecyclerView as a typed field. inflate
 * creates the tree and passes the root to bind, which checks that the list exists before it builds
 * the object.
 */
package com.example.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.pdfscanner.R;

public final class FragmentRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecentFile;

  private FragmentRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecentFile) {
    this.rootView = rootView;
    this.rvRecentFile = rvRecentFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single exit. Either rv_recent_file is found
    // and the object is returned, or control falls through to the error.
    missingId: {
      id = R.id.rv_recent_file;
      RecyclerView rvRecentFile = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentFile == null) {
        break missingId;
      }

      return new FragmentRecentBinding((ConstraintLayout) rootView, rvRecentFile);
    }
    // A missing list gives a message ending in package:id/rv_recent_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
