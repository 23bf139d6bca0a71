/*
 * Finds the RecyclerView by id in ImageTestActivity's view tree, by default the window's decor
 * view, and sets it on the activity. unbind nulls it and forgets the activity.
 */
package com.talnobex.krypton.ui.demo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class ImageTestActivity_ViewBinding implements Unbinder {
  private ImageTestActivity target;

  public ImageTestActivity_ViewBinding(ImageTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageTestActivity_ViewBinding(ImageTestActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageTestActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
