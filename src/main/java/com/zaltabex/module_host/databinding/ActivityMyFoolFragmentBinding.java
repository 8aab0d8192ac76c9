/*
 * Turns the activity_my_fool_fragment layout into a view tree and holds typed references to its
 * two Flow helpers and five ImageViews. inflate builds the tree and passes its root to bind, which
 * resolves the seven children by id in a fixed order and stores them with the root. A missing
 * child stops bind with a NullPointerException naming it, so a returned holder has every field
 * set.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

public final class ActivityMyFoolFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root to ConstraintLayout unchecked, so a root of
   * another type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Flow fields are helper views found by id like any other child.
   */
  @NonNull
  public final Flow flowOne;

  @NonNull
  public final Flow flowTwo;

  @NonNull
  public final ImageView icPzfy;

  @NonNull
  public final ImageView icPzsm;

  @NonNull
  public final ImageView icTpzpdf;

  @NonNull
  public final ImageView icZjsm;

  @NonNull
  public final ImageView ivHead;

  private ActivityMyFoolFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowOne, @NonNull Flow flowTwo, @NonNull ImageView icPzfy,
      @NonNull ImageView icPzsm, @NonNull ImageView icTpzpdf, @NonNull ImageView icZjsm,
      @NonNull ImageView ivHead) {
    this.rootView = rootView;
    this.flowOne = flowOne;
    this.flowTwo = flowTwo;
    this.icPzfy = icPzfy;
    this.icPzsm = icPzsm;
    this.icTpzpdf = icTpzpdf;
    this.icZjsm = icZjsm;
    this.ivHead = ivHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFoolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout params; when attachToParent is
    // true the view is added just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_fool_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFoolFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order flow_one, flow_two, ic_pzfy, ic_pzsm, ic_tpzpdf, ic_zjsm, ivHead.
    // For example, if only ic_tpzpdf is absent, the first four lookups pass and the message names
    // ic_tpzpdf; ivHead is never looked up.
    missingId: {
      id = R.id.flow_one;
      Flow flowOne = rootView.findViewById(id);
      if (flowOne == null) {
        break missingId;
      }

      id = R.id.flow_two;
      Flow flowTwo = rootView.findViewById(id);
      if (flowTwo == null) {
        break missingId;
      }

      id = R.id.ic_pzfy;
      ImageView icPzfy = rootView.findViewById(id);
      if (icPzfy == null) {
        break missingId;
      }

      id = R.id.ic_pzsm;
      ImageView icPzsm = rootView.findViewById(id);
      if (icPzsm == null) {
        break missingId;
      }

      id = R.id.ic_tpzpdf;
      ImageView icTpzpdf = rootView.findViewById(id);
      if (icTpzpdf == null) {
        break missingId;
      }

      id = R.id.ic_zjsm;
      ImageView icZjsm = rootView.findViewById(id);
      if (icZjsm == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      return new ActivityMyFoolFragmentBinding((ConstraintLayout) rootView, flowOne, flowTwo,
          icPzfy, icPzsm, icTpzpdf, icZjsm, ivHead);
    }
    // Resolves the id that failed to its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
