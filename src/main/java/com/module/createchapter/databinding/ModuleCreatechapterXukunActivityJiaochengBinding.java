/*
 * Binds the jiaocheng activity layout: a LinearLayout root with one required LinearLayout child
 * whose id is back. inflate builds the view tree from the layout resource and hands it to bind. If
 * that child is missing, bind fails fast with NullPointerException instead of returning a partly
 * filled object.
 */
package com.module.createchapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.createchapter.R;

public final class ModuleCreatechapterXukunActivityJiaochengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved once in bind, and never null after construction because bind refuses to build the
   * object otherwise.
   */
  @NonNull
  public final LinearLayout back;

  private ModuleCreatechapterXukunActivityJiaochengBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiaochengBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiaochengBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_createchapter_xukun_activity_jiaocheng, parent, false);
    // The root was inflated unattached; this is the only place it joins parent, which must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleCreatechapterXukunActivityJiaochengBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout.
      return new ModuleCreatechapterXukunActivityJiaochengBinding((LinearLayout) rootView, back);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
