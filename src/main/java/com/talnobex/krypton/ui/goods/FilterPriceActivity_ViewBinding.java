/*
 * Connects FilterPriceActivity's annotated fields and its OnClick handler to the views in its
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id, stores it in
 * the activity, and for clickable views attaches a listener that forwards the tap to
 * target.OnClick. The clickable views are also kept in fields here so unbind can detach their
 * listeners later. unbind may be called only once, and its second call throws.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class FilterPriceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private FilterPriceActivity target;

  /**
   * Holds the clickable tv_indemnity view so unbind can remove its listener; the other view fields
   * do the same for their views.
   */
  private View view2131231652;

  private View view2131231653;

  private View view2131231655;

  private View view2131231062;

  private View view2131231654;

  private View view2131230852;

  private View view2131230848;

  public FilterPriceActivity_ViewBinding(FilterPriceActivity target) {
    // Binds from the activity's window decor view, so any view in the whole window hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public FilterPriceActivity_ViewBinding(final FilterPriceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the view is absent or of another type, so a
    // layout change shows up when the screen opens.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer_layout'", DrawerLayout.class);
    target.ll_filter_list = Utils.findRequiredViewAsType(source, R.id.ll_filter_list, "field 'll_filter_list'", LinearLayout.class);
    target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
    target.ed_price_start = Utils.findRequiredViewAsType(source, R.id.ed_price_start, "field 'ed_price_start'", EditText.class);
    target.ed_price_end = Utils.findRequiredViewAsType(source, R.id.ed_price_end, "field 'ed_price_end'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_indemnity, "field 'tv_indemnity' and method 'OnClick'");
    target.tv_indemnity = Utils.castView(view, R.id.tv_indemnity, "field 'tv_indemnity'", TextView.class);
    view2131231652 = view;
    // DebouncingOnClickListener drops a tap that follows another too closely before it reaches
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indemnity_no, "field 'tv_indemnity_no' and method 'OnClick'");
    target.tv_indemnity_no = Utils.castView(view, R.id.tv_indemnity_no, "field 'tv_indemnity_no'", TextView.class);
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_great_yes, "field 'tv_is_great_yes' and method 'OnClick'");
    target.tv_is_great_yes = Utils.castView(view, R.id.tv_is_great_yes, "field 'tv_is_great_yes'", TextView.class);
    view2131231655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_great_no, "field 'tv_is_great_no' and method 'OnClick'");
    target.tv_is_great_no = Utils.castView(view, R.id.tv_is_great_no, "field 'tv_is_great_no'", TextView.class);
    view2131231654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_filter_all_game = Utils.findRequiredViewAsType(source, R.id.ll_filter_all_game, "field 'll_filter_all_game'", LinearLayout.class);
    // The help icon, the reset button and the confirm button are only clickable and are never
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_great_question, "method 'OnClick'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'OnClick'");
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_price, "method 'OnClick'");
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterPriceActivity target = this.target;
    // Prevents a double unbind from dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields releases its references to views of the destroyed layout.
    target.drawer_layout = null;
    target.ll_filter_list = null;
    target.rv_price = null;
    target.ed_price_start = null;
    target.ed_price_end = null;
    target.tv_indemnity = null;
    target.tv_indemnity_no = null;
    target.tv_is_great_yes = null;
    target.tv_is_great_no = null;
    target.ll_filter_all_game = null;

    // Detaching each listener drops its reference to the activity held by the anonymous listener
    // class.
    view2131231652.setOnClickListener(null);
    view2131231652 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231654.setOnClickListener(null);
    view2131231654 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
