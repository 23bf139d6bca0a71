/*
 * Binds the views of an EstimateHighActivity layout to the activity's fields and sends clicks on
 * four views to its OnClick method. The constructor finds each view under a root view, casts it to
 * the field's type and attaches a debouncing listener. It also keeps the four clicked views
 * itself, so unbind can later detach their listeners. unbind may run only once, and afterwards the
 * activity's view fields are null.
 */
package com.talnobex.krypton.ui.estimate;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.MarqueeTextView;

public class EstimateHighActivity_ViewBinding implements Unbinder {
  private EstimateHighActivity target;

  private View view7f0804b1;

  private View view7f080530;

  private View view7f0801a1;

  private View view7f0804ec;

  /**
   * Uses the window's decor view as the search root, so every id looked up below must be in the
   * activity's view tree.
   */
  public EstimateHighActivity_ViewBinding(EstimateHighActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EstimateHighActivity_ViewBinding(final EstimateHighActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.sc_content = Utils.findRequiredViewAsType(source, R.id.sc_content, "field 'sc_content'", ScrollView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_no_kf = Utils.findRequiredViewAsType(source, R.id.tv_no_kf, "field 'tv_no_kf'", MarqueeTextView.class);
    // findRequiredView throws when the id is absent from the root, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.tv_estimate, "field 'tv_estimate' and method 'OnClick'");
    target.tv_estimate = Utils.castView(view, R.id.tv_estimate, "field 'tv_estimate'", TextView.class);
    view7f0804b1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls target.OnClick. All four
    // listeners call the same method, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'OnClick'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    view7f080530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'iv_read' and method 'OnClick'");
    target.iv_read = Utils.castView(view, R.id.iv_read, "field 'iv_read'", ImageView.class);
    view7f0801a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_kf only gets a click listener, so no activity field is set for it here or cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_kf, "method 'OnClick'");
    view7f0804ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EstimateHighActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.sc_content = null;
    target.tv_content = null;
    target.tv_no_kf = null;
    target.tv_estimate = null;
    target.tv_rule = null;
    target.iv_read = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f0804b1.setOnClickListener(null);
    view7f0804b1 = null;
    view7f080530.setOnClickListener(null);
    view7f080530 = null;
    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
    view7f0804ec.setOnClickListener(null);
    view7f0804ec = null;
  }
}
