/*
 * Wraps the jiantaoshu activity layout, whose ConstraintLayout root must contain a FrameLayout
 * with id fragment_jiantaoshu, exposed as fragmentJiantaoshu. inflate turns the layout resource
 * into a view tree and passes it to bind. bind resolves the child once, so later code reads a
 * field instead of calling findViewById.
 */
package com.module.createchapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.module.createchapter.R;

public final class ModuleCreatechapterXukunActivityJiantaoshuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentJiantaoshu;

  private ModuleCreatechapterXukunActivityJiantaoshuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentJiantaoshu) {
    this.rootView = rootView;
    this.fragmentJiantaoshu = fragmentJiantaoshu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters on the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiantaoshuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_createchapter_xukun_activity_jiantaoshu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiantaoshuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, after a break out of this block, the code that follows
    // still knows which view was absent.
    missingId: {
      id = R.id.fragment_jiantaoshu;
      FrameLayout fragmentJiantaoshu = rootView.findViewById(id);
      if (fragmentJiantaoshu == null) {
        break missingId;
      }

      return new ModuleCreatechapterXukunActivityJiantaoshuBinding((ConstraintLayout) rootView,
          fragmentJiantaoshu);
    }
    // getResourceName gives the full form, package:id/fragment_jiantaoshu, so the message names
    // the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
