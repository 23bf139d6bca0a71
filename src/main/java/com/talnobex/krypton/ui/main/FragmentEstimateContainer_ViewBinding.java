/*
 * Binds five views from FragmentEstimateContainer's inflated layout onto the fragment's fields and
 * sends taps on tv_history to the fragment's click method. unbind later clears those fields and
 * detaches the listener. The constructor needs the inflated root as source, and unbind may run
 * only once.
 */
package com.talnobex.krypton.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.ChildViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentEstimateContainer_ViewBinding implements Unbinder {
  private FragmentEstimateContainer target;

  private View tvHistoryView;

  public FragmentEstimateContainer_ViewBinding(FragmentEstimateContainer target, View source) {
    this.target = target;

    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    View view;
    // One lookup serves both the field and the listener. If the id is missing, ButterKnife throws
    // an IllegalStateException whose message includes this description.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tv_history' and method 'click'");
    target.tv_history = Utils.castView(view, R.id.tv_history, "field 'tv_history'", TextView.class);
    tvHistoryView = view;
    // ButterKnife's debouncing listener runs doClick only while its shared enabled flag is set. It
    // then clears the flag and posts a task to set it again, so a second tap before that task runs
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ChildViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentEstimateContainer target = this.target;
    // A null target marks a cleared binding, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top = null;
    target.view_status_bar = null;
    target.tv_history = null;
    target.magicIndicator = null;
    target.viewpager = null;

    // The anonymous listener holds target, so removing it stops the view from keeping the fragment
    // reachable.
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
