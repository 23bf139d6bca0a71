/*
 * Binds EnvironmentActivity's edit box and list by id and clears them on unbind. The one-argument
 * constructor searches the window's decor view. findRequiredViewAsType throws if an id is missing
 * or the view has the wrong type.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
  private EnvironmentActivity target;

  public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
    this.target = target;

    target.ed_url = Utils.findRequiredViewAsType(source, R.id.ed_url, "field 'ed_url'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnvironmentActivity target = this.target;
    // unbind works once: a second call throws because the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_url = null;
    target.recyclerView = null;
  }
}
