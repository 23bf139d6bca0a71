/*
 * Connects every view field of AdapterChat.ViewHolder to its widget in an inflated chat row, and
 * later releases those references. The constructor resolves each field from the row's root view by
 * resource id and casts it to the field's declared type, so the holder's fields are ready as soon
 * as it returns. unbind reverses this by nulling the same fields and dropping the held holder. It
 * may run once, and a second call fails. The field list here must match the @BindView fields in
 * AdapterChat.ViewHolder one for one, in both the constructor and unbind.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

/**
 * Implements ButterKnife's Unbinder, so the owner of a binding can release its view references
 * through the common unbind call without knowing the holder type.
 */
public class AdapterChat$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It also serves as the bound or unbound flag, because unbind treats
   * null as already cleared.
   */
  private AdapterChat.ViewHolder target;

  /**
   * Each lookup searches the view tree under source for the id and casts the result to the named
   * class. A required lookup throws IllegalStateException naming the quoted field when the id is
   * missing from the layout or the view has another type. A layout edit that drops or retypes a
   * view therefore fails here, at holder creation, and not later inside onBindViewHolder. The
   * description strings only feed that error message.
   */
  public AdapterChat$ViewHolder_ViewBinding(AdapterChat.ViewHolder target, View source) {
    this.target = target;

    // Assignments write straight into the holder's package-private fields, so those fields must
    // stay non-private in AdapterChat.ViewHolder for this class to reach them.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_center_custom = Utils.findRequiredViewAsType(source, R.id.ll_center_custom, "field 'll_center_custom'", LinearLayout.class);
    target.tv_diy_text = Utils.findRequiredViewAsType(source, R.id.tv_diy_text, "field 'tv_diy_text'", TextView.class);
    target.tv_miniNotice = Utils.findRequiredViewAsType(source, R.id.tv_miniNotice, "field 'tv_miniNotice'", TextView.class);
    target.ll_block_center = Utils.findRequiredViewAsType(source, R.id.ll_block_center, "field 'll_block_center'", LinearLayout.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", TextView.class);
    target.tv_block_content = Utils.findRequiredViewAsType(source, R.id.tv_block_content, "field 'tv_block_content'", TextView.class);
    target.tv_block_toast = Utils.findRequiredViewAsType(source, R.id.tv_block_toast, "field 'tv_block_toast'", TextView.class);
    target.ll_block_click = Utils.findRequiredViewAsType(source, R.id.ll_block_click, "field 'll_block_click'", LinearLayout.class);
    target.tv_block_click_desc = Utils.findRequiredViewAsType(source, R.id.tv_block_click_desc, "field 'tv_block_click_desc'", TextView.class);
    target.ll_goods_card = Utils.findRequiredViewAsType(source, R.id.ll_goods_card, "field 'll_goods_card'", LinearLayout.class);
    target.iv_goods_game = Utils.findRequiredViewAsType(source, R.id.iv_goods_game, "field 'iv_goods_game'", ImageView.class);
    target.tv_goods_area = Utils.findRequiredViewAsType(source, R.id.tv_goods_area, "field 'tv_goods_area'", TextView.class);
    // Both price fields resolve to the custom GoodsPrice widget, so putting a plain TextView at
    // these ids in the layout would make the lookup throw.
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", GoodsPrice.class);
    target.tv_goods_price_bargain = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_bargain, "field 'tv_goods_price_bargain'", GoodsPrice.class);
    target.tv_goods_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_status_desc, "field 'tv_goods_status_desc'", TextView.class);
    target.tv_buyer_name = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tv_buyer_name'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_goods_title_all = Utils.findRequiredViewAsType(source, R.id.tv_goods_title_all, "field 'tv_goods_title_all'", TextView.class);
    target.tv_goods_id = Utils.findRequiredViewAsType(source, R.id.tv_goods_id, "field 'tv_goods_id'", TextView.class);
    target.tv_goods_bargain = Utils.findRequiredViewAsType(source, R.id.tv_goods_bargain, "field 'tv_goods_bargain'", TextView.class);
    target.tv_warning_tip = Utils.findRequiredViewAsType(source, R.id.tv_warning_tip, "field 'tv_warning_tip'", TextView.class);
    target.ll_general_card = Utils.findRequiredViewAsType(source, R.id.ll_general_card, "field 'll_general_card'", LinearLayout.class);
    target.iv_general = Utils.findRequiredViewAsType(source, R.id.iv_general, "field 'iv_general'", ImageView.class);
    target.tv_general_title = Utils.findRequiredViewAsType(source, R.id.tv_general_title, "field 'tv_general_title'", TextView.class);
    target.tv_general_price = Utils.findRequiredViewAsType(source, R.id.tv_general_price, "field 'tv_general_price'", TextView.class);
    target.tv_general_id = Utils.findRequiredViewAsType(source, R.id.tv_general_id, "field 'tv_general_id'", TextView.class);
    target.ll_left_item = Utils.findRequiredViewAsType(source, R.id.ll_left_item, "field 'll_left_item'", LinearLayout.class);
    target.iv_left_avatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'iv_left_avatar'", ImageView.class);
    target.tv_left_nickname = Utils.findRequiredViewAsType(source, R.id.tv_left_nickname, "field 'tv_left_nickname'", TextView.class);
    target.tv_left_text = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tv_left_text'", TextView.class);
    target.ll_left_image = Utils.findRequiredViewAsType(source, R.id.ll_left_image, "field 'll_left_image'", LinearLayout.class);
    // The two message image slots must be LXRoundImageView widgets in the layout, not plain
    // ImageViews, for these casts to succeed.
    target.iv_left_image = Utils.findRequiredViewAsType(source, R.id.iv_left_image, "field 'iv_left_image'", LXRoundImageView.class);
    target.iv_video_play_left = Utils.findRequiredViewAsType(source, R.id.iv_video_play_left, "field 'iv_video_play_left'", ImageView.class);
    target.ll_block_left_normal = Utils.findRequiredViewAsType(source, R.id.ll_block_left_normal, "field 'll_block_left_normal'", LinearLayout.class);
    target.ll_block_left = Utils.findRequiredViewAsType(source, R.id.ll_block_left, "field 'll_block_left'", LinearLayout.class);
    target.tv_block_left_content = Utils.findRequiredViewAsType(source, R.id.tv_block_left_content, "field 'tv_block_left_content'", TextView.class);
    target.ll_block_left_click = Utils.findRequiredViewAsType(source, R.id.ll_block_left_click, "field 'll_block_left_click'", LinearLayout.class);
    target.tv_block_left_click_desc = Utils.findRequiredViewAsType(source, R.id.tv_block_left_click_desc, "field 'tv_block_left_click_desc'", TextView.class);
    target.ll_right_item = Utils.findRequiredViewAsType(source, R.id.ll_right_item, "field 'll_right_item'", LinearLayout.class);
    target.iv_right_avatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'iv_right_avatar'", ImageView.class);
    target.tv_right_nickname = Utils.findRequiredViewAsType(source, R.id.tv_right_nickname, "field 'tv_right_nickname'", TextView.class);
    target.tv_right_text = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    target.ll_right_image = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'll_right_image'", LinearLayout.class);
    target.iv_right_image = Utils.findRequiredViewAsType(source, R.id.iv_right_image, "field 'iv_right_image'", LXRoundImageView.class);
    target.iv_video_play_right = Utils.findRequiredViewAsType(source, R.id.iv_video_play_right, "field 'iv_video_play_right'", ImageView.class);
    // The bottom spacer is only switched between VISIBLE and GONE, so it is resolved as a plain
    // View with no type cast.
    target.view_bottom_empty = Utils.findRequiredView(source, R.id.view_bottom_empty, "field 'view_bottom_empty'");
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the lines below can still reach the holder
    // after the flag is reset.
    AdapterChat.ViewHolder target = this.target;
    // Guards against a second unbind, since the first call left the field null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the row's views be released even while the holder object is
    // still referenced. Holder code that touches these fields after unbind would get a
    // NullPointerException.
    target.tv_time = null;
    target.ll_center_custom = null;
    target.tv_diy_text = null;
    target.tv_miniNotice = null;
    target.ll_block_center = null;
    target.tv_block_title = null;
    target.tv_block_content = null;
    target.tv_block_toast = null;
    target.ll_block_click = null;
    target.tv_block_click_desc = null;
    target.ll_goods_card = null;
    target.iv_goods_game = null;
    target.tv_goods_area = null;
    target.tv_goods_price = null;
    target.tv_goods_price_bargain = null;
    target.tv_goods_status_desc = null;
    target.tv_buyer_name = null;
    target.iv_arrow = null;
    target.tv_goods_title_all = null;
    target.tv_goods_id = null;
    target.tv_goods_bargain = null;
    target.tv_warning_tip = null;
    target.ll_general_card = null;
    target.iv_general = null;
    target.tv_general_title = null;
    target.tv_general_price = null;
    target.tv_general_id = null;
    target.ll_left_item = null;
    target.iv_left_avatar = null;
    target.tv_left_nickname = null;
    target.tv_left_text = null;
    target.ll_left_image = null;
    target.iv_left_image = null;
    target.iv_video_play_left = null;
    target.ll_block_left_normal = null;
    target.ll_block_left = null;
    target.tv_block_left_content = null;
    target.ll_block_left_click = null;
    target.tv_block_left_click_desc = null;
    target.ll_right_item = null;
    target.iv_right_avatar = null;
    target.tv_right_nickname = null;
    target.tv_right_text = null;
    target.ll_right_image = null;
    target.iv_right_image = null;
    target.iv_video_play_right = null;
    target.view_bottom_empty = null;
    target.ll_item = null;
  }
}
