/*
 * Binds the jiantaoshu fragment layout: a LinearLayout root holding three EditText inputs, three
 * TextViews and a RecyclerView named typeList. inflate turns the layout resource into a view tree,
 * adds it to a parent only when asked, and hands it to bind. bind checks the seven children in
 * order and builds the object only when all are present. The first absent child ends the lookup
 * with a NullPointerException naming its resource.
 */
package com.module.createchapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.module.createchapter.R;

public final class ModuleCreatechapterXukunFragmentJiantaoshuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNeirong;

  @NonNull
  public final EditText etZhuti;

  @NonNull
  public final EditText etZishu;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCreate;

  /**
   * Only the RecyclerView itself is bound here; any adapter or layout manager must be set by the
   * code that uses this binding.
   */
  @NonNull
  public final RecyclerView typeList;

  /**
   * Private, so each instance comes from bind and every field is non-null.
   */
  private ModuleCreatechapterXukunFragmentJiantaoshuBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNeirong, @NonNull EditText etZhuti, @NonNull EditText etZishu,
      @NonNull TextView tvChange, @NonNull TextView tvCopy, @NonNull TextView tvCreate,
      @NonNull RecyclerView typeList) {
    this.rootView = rootView;
    this.etNeirong = etNeirong;
    this.etZhuti = etZhuti;
    this.etZishu = etZishu;
    this.tvChange = tvChange;
    this.tvCopy = tvCopy;
    this.tvCreate = tvCreate;
    this.typeList = typeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_createchapter_xukun_fragment_jiantaoshu, parent, false);
    // inflate above always passes false; the root joins parent only here, so parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCreatechapterXukunFragmentJiantaoshuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is et_neirong, et_zhuti, et_zishu, tv_change, tv_copy, tv_create, typeList. If
    // tv_copy is absent, the message names tv_copy and typeList is never looked up.
    missingId: {
      id = R.id.et_neirong;
      EditText etNeirong = rootView.findViewById(id);
      if (etNeirong == null) {
        break missingId;
      }

      id = R.id.et_zhuti;
      EditText etZhuti = rootView.findViewById(id);
      if (etZhuti == null) {
        break missingId;
      }

      id = R.id.et_zishu;
      EditText etZishu = rootView.findViewById(id);
      if (etZishu == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.typeList;
      RecyclerView typeList = rootView.findViewById(id);
      if (typeList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ModuleCreatechapterXukunFragmentJiantaoshuBinding((LinearLayout) rootView,
          etNeirong, etZhuti, etZishu, tvChange, tvCopy, tvCreate, typeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
