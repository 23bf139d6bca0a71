/*
 * Binds FragmentFilterGoods' views by id from a root view and routes taps on five of them to the
 * fragment's single OnClick method, which receives the tapped view. Every lookup is required, so a
 * missing id fails during construction. The five clickable views are also kept in private fields,
 * so unbind can detach their listeners after the fragment's view fields are nulled. A binding can
 * be cleared only once.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class FragmentFilterGoods_ViewBinding implements Unbinder {
      private FragmentFilterGoods target;

      private View view_btn_reset;

      private View view_iv_search_clear;

      private View view_view_bottom_empty;

      private View view_btn_confirm;

      private View view_iv_others_question;

      /**
       * Expects the fragment's inflated root as source; unlike the activity binding, there is no
       * one-argument constructor that picks a root itself.
       */
      @UiThread
      public FragmentFilterGoods_ViewBinding(final FragmentFilterGoods target, View source) {
            this.target = target;

            // One scratch variable is reused for each clickable view before it is cast and stored.
            View view;
            target.ns_view = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'ns_view'", NestedScrollView.class);
            // The same view is cast into the btn_reset field and given a click listener, so a
            // layout where btn_reset is not a TextView fails at the cast.
            view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'OnClick'");
            target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", TextView.class);
            // Kept so unbind can remove this listener even after target.btn_reset has been
            // cleared.
            view_btn_reset = view;
            // DebouncingOnClickListener ignores a click that arrives before the previous click's
            // re-enable has run on the main thread; the flag is shared by all such listeners, so a
            // quick double tap, even across two bound views, reaches OnClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View clicked) {
                        // OnClick gets only the tapped view, which is all it has to tell the five
                        // sources apart.
                        target.OnClick(clicked);
                  }
            });
            target.tv_slogan_top = Utils.findRequiredViewAsType(source, R.id.tv_slogan_top, "field 'tv_slogan_top'", TextView.class);
            target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
            target.ll_area_server = Utils.findRequiredViewAsType(source, R.id.ll_area_server, "field 'll_area_server'", LinearLayout.class);
            target.ll_others = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'll_others'", LinearLayout.class);
            target.ed_price_start = Utils.findRequiredViewAsType(source, R.id.ed_price_start, "field 'ed_price_start'", EditText.class);
            target.ed_price_end = Utils.findRequiredViewAsType(source, R.id.ed_price_end, "field 'ed_price_end'", EditText.class);
            target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
            target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
            target.tv_no_search = Utils.findRequiredViewAsType(source, R.id.tv_no_search, "field 'tv_no_search'", TextView.class);
            // Like btn_reset, this view is stored as a typed field and also wired to OnClick.
            view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'iv_search_clear' and method 'OnClick'");
            target.iv_search_clear = Utils.castView(view, R.id.iv_search_clear, "field 'iv_search_clear'", ImageView.class);
            view_iv_search_clear = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View clicked) {
                        target.OnClick(clicked);
                  }
            });
            target.rv_price = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rv_price'", RecyclerView.class);
            target.rv_others = Utils.findRequiredViewAsType(source, R.id.rv_others, "field 'rv_others'", RecyclerView.class);
            target.rv_detail_first = Utils.findRequiredViewAsType(source, R.id.rv_detail_first, "field 'rv_detail_first'", RecyclerView.class);
            target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
            target.rv_detail_other = Utils.findRequiredViewAsType(source, R.id.rv_detail_other, "field 'rv_detail_other'", RecyclerView.class);
            target.rv_channel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rv_channel'", RecyclerView.class);
            target.rv_security = Utils.findRequiredViewAsType(source, R.id.rv_security, "field 'rv_security'", RecyclerView.class);
            target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
            target.rv_server = Utils.findRequiredViewAsType(source, R.id.rv_server, "field 'rv_server'", RecyclerView.class);
            target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
            target.tv_server = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tv_server'", TextView.class);
            // The fragment has no field for the bottom empty area; it is looked up only to attach
            // the click handler, and the same holds for btn_confirm and iv_others_question below.
            view = Utils.findRequiredView(source, R.id.view_bottom_empty, "method 'OnClick'");
            view_view_bottom_empty = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View clicked) {
                        target.OnClick(clicked);
                  }
            });
            view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnClick'");
            view_btn_confirm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View clicked) {
                        target.OnClick(clicked);
                  }
            });
            view = Utils.findRequiredView(source, R.id.iv_others_question, "method 'OnClick'");
            view_iv_others_question = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View clicked) {
                        target.OnClick(clicked);
                  }
            });
      }

      /**
       * Nulls every fragment view field, then detaches the five listeners so the views no longer
       * hold the fragment through them.
       */
      @Override
      @CallSuper
      public void unbind() {
            FragmentFilterGoods target = this.target;
            // A second unbind throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.ns_view = null;
            target.btn_reset = null;
            target.tv_slogan_top = null;
            target.ll_content = null;
            target.ll_area_server = null;
            target.ll_others = null;
            target.ed_price_start = null;
            target.ed_price_end = null;
            target.ll_search = null;
            target.ed_search = null;
            target.tv_no_search = null;
            target.iv_search_clear = null;
            target.rv_price = null;
            target.rv_others = null;
            target.rv_detail_first = null;
            target.rv_detail = null;
            target.rv_detail_other = null;
            target.rv_channel = null;
            target.rv_security = null;
            target.rv_area = null;
            target.rv_server = null;
            target.tv_area = null;
            target.tv_server = null;

            // Uses the saved view references because the fragment's fields for these views are
            // already null here, and three of the views never had fields.
            view_btn_reset.setOnClickListener(null);
            view_btn_reset = null;
            view_iv_search_clear.setOnClickListener(null);
            view_iv_search_clear = null;
            view_view_bottom_empty.setOnClickListener(null);
            view_view_bottom_empty = null;
            view_btn_confirm.setOnClickListener(null);
            view_btn_confirm = null;
            view_iv_others_question.setOnClickListener(null);
            view_iv_others_question = null;
      }
}
