/*
 * Binds views from an EstimatePosterActivity layout into the activity's fields and sends taps on
 * six share views to its OnClick method. The constructor looks up each view by id under a root
 * view, casting it where a type is given. It keeps the six clickable views in its own fields so
 * that unbind can later detach their listeners. unbind clears the activity's fields and those
 * listeners, and works only once per instance, because it nulls target first and rejects a second
 * call.
 */
package com.talnobex.krypton.ui.estimate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;

public class EstimatePosterActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private EstimatePosterActivity target;

  /**
   * Held only so unbind can remove the click listener from the ll_share_wx view; the other five
   * View fields do the same for their share views.
   */
  private View view7f080297;

  private View view7f080298;

  private View view7f080292;

  private View view7f080293;

  private View view7f080296;

  private View view7f080295;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  public EstimatePosterActivity_ViewBinding(EstimatePosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a missing id or a view of another class stops construction
   * with an exception instead of leaving a null field. target is final because the anonymous
   * listeners below capture it.
   */
  public EstimatePosterActivity_ViewBinding(final EstimatePosterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the library's error message when the lookup fails;
    // it plays no part in finding the view.
    target.cv_poster = Utils.findRequiredViewAsType(source, R.id.cv_poster, "field 'cv_poster'", CardView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_game_info = Utils.findRequiredViewAsType(source, R.id.ll_game_info, "field 'll_game_info'", LinearLayout.class);
    target.ll_base_info = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'll_base_info'", LinearLayout.class);
    target.ll_light_info = Utils.findRequiredViewAsType(source, R.id.ll_light_info, "field 'll_light_info'", LinearLayout.class);
    target.tvLightInfo = Utils.findRequiredViewAsType(source, R.id.tvLightInfo, "field 'tvLightInfo'", TextView.class);
    target.ll_hot_image = Utils.findRequiredViewAsType(source, R.id.ll_hot_image, "field 'll_hot_image'", LinearLayout.class);
    target.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
    target.ll_info_all = Utils.findRequiredViewAsType(source, R.id.ll_info_all, "field 'll_info_all'", LinearLayout.class);
    target.ll_top_price = Utils.findRequiredViewAsType(source, R.id.ll_top_price, "field 'll_top_price'", LinearLayout.class);
    target.iv_circle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
    target.iv_top_high = Utils.findRequiredViewAsType(source, R.id.iv_top_high, "field 'iv_top_high'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_than = Utils.findRequiredViewAsType(source, R.id.tv_than, "field 'tv_than'", TextView.class);
    target.tv_than_high = Utils.findRequiredViewAsType(source, R.id.tv_than_high, "field 'tv_than_high'", TextView.class);
    // Cast to the app's own LXRoundImageView, so the layout must declare iv_game_thumb with that
    // class, not a plain ImageView.
    target.iv_game_thumb = Utils.findRequiredViewAsType(source, R.id.iv_game_thumb, "field 'iv_game_thumb'", LXRoundImageView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
    target.iv_kf_avatar = Utils.findRequiredViewAsType(source, R.id.iv_kf_avatar, "field 'iv_kf_avatar'", ImageView.class);
    target.tv_kf_nickname = Utils.findRequiredViewAsType(source, R.id.tv_kf_nickname, "field 'tv_kf_nickname'", TextView.class);
    target.tv_estimate_id = Utils.findRequiredViewAsType(source, R.id.tv_estimate_id, "field 'tv_estimate_id'", TextView.class);
    target.tv_explain_high = Utils.findRequiredViewAsType(source, R.id.tv_explain_high, "field 'tv_explain_high'", TextView.class);
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    target.tv_explain_quick = Utils.findRequiredViewAsType(source, R.id.tv_explain_quick, "field 'tv_explain_quick'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_estimate_normal = Utils.findRequiredViewAsType(source, R.id.ll_estimate_normal, "field 'll_estimate_normal'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_base_info = Utils.findRequiredViewAsType(source, R.id.rv_base_info, "field 'rv_base_info'", RecyclerView.class);
    target.rvGoodsInfoTabFirst = Utils.findRequiredViewAsType(source, R.id.rvGoodsInfoTabFirst, "field 'rvGoodsInfoTabFirst'", RecyclerView.class);
    target.rvGoodsInfoTabSecond = Utils.findRequiredViewAsType(source, R.id.rvGoodsInfoTabSecond, "field 'rvGoodsInfoTabSecond'", RecyclerView.class);
    target.rvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.rvGoodsInfo, "field 'rvGoodsInfo'", RecyclerView.class);
    target.ll_normal_rank = Utils.findRequiredViewAsType(source, R.id.ll_normal_rank, "field 'll_normal_rank'", LinearLayout.class);
    target.ll_high_rank = Utils.findRequiredViewAsType(source, R.id.ll_high_rank, "field 'll_high_rank'", LinearLayout.class);
    target.rl_progress_con = Utils.findRequiredViewAsType(source, R.id.rl_progress_con, "field 'rl_progress_con'", RelativeLayout.class);
    // From here each clickable view is found without a cast, kept in its own field, and given a
    // listener. All six forward to the same target.OnClick, so that method can tell them apart
    // only by the View it is passed.
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'OnClick'");
    view7f080297 = view;
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs, so a quick double tap
    // on a share option reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wxcircle, "method 'OnClick'");
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'OnClick'");
    view7f080292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qzone, "method 'OnClick'");
    view7f080293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_weibo, "method 'OnClick'");
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_save_poster, "method 'OnClick'");
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the activity's fields can still be
    // cleared below.
    EstimatePosterActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // and only after construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object lives on; any code that reads these fields after unbind sees null.
    target.cv_poster = null;
    target.iv_qr = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_share = null;
    target.ll_game_info = null;
    target.ll_base_info = null;
    target.ll_light_info = null;
    target.tvLightInfo = null;
    target.ll_hot_image = null;
    target.ll_report = null;
    target.ll_info_all = null;
    target.ll_top_price = null;
    target.iv_circle = null;
    target.iv_top_high = null;
    target.tv_price = null;
    target.tv_rank = null;
    target.tv_than = null;
    target.tv_than_high = null;
    target.iv_game_thumb = null;
    target.tv_game_name = null;
    target.tv_game_area = null;
    target.iv_kf_avatar = null;
    target.tv_kf_nickname = null;
    target.tv_estimate_id = null;
    target.tv_explain_high = null;
    target.tv_explain = null;
    target.tv_explain_quick = null;
    target.tv_time = null;
    target.ll_estimate_normal = null;
    target.recyclerView = null;
    target.rv_base_info = null;
    target.rvGoodsInfoTabFirst = null;
    target.rvGoodsInfoTabSecond = null;
    target.rvGoodsInfo = null;
    target.ll_normal_rank = null;
    target.ll_high_rank = null;
    target.rl_progress_con = null;

    // Listeners are removed before the references are dropped. Otherwise each anonymous listener,
    // which holds target, would keep the activity reachable from its view.
    view7f080297.setOnClickListener(null);
    view7f080297 = null;
    view7f080298.setOnClickListener(null);
    view7f080298 = null;
    view7f080292.setOnClickListener(null);
    view7f080292 = null;
    view7f080293.setOnClickListener(null);
    view7f080293 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
  }
}
