/*
 * Connects a ChatActivity to the views of its layout and later undoes that connection. The
 * constructor looks up each view by id in a root view. It writes 23 of those views into the
 * activity's fields and gives 13 views a click listener that forwards to the activity's click
 * method; four of the clicked views are also fields. The clicked views are kept in this object's
 * own fields, so unbind can clear the activity's fields and then detach every listener.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.talnobex.krypton.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * One instance serves one activity; target stays non-null from construction until unbind, and
     * that is how a second unbind is detected.
     */
    private ChatActivity target;

    /**
     * Each of these thirteen fields holds one view that got a click listener, whether or not the
     * activity also has a field for it. unbind needs them because nine of those views are
     * reachable from nowhere else.
     */
    private View view7f080246;
    private View view7f080243;
    private View view7f0804d7;
    private View view7f080172;
    private View view7f080084;
    private View view7f080134;
    private View view7f080133;
    private View view7f0805b4;
    private View view7f080207;
    private View view7f08027d;
    private View view7f080182;
    private View view7f0804cd;
    private View view7f08017e;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view has to be
     * set already. Otherwise each required lookup fails and Butterknife's Utils throws an
     * IllegalStateException.
     */
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Bindings happen in a fixed order, and the first missing or wrongly typed view aborts the
     * constructor with an exception, leaving earlier fields set and earlier listeners attached.
     * The target parameter is final because every anonymous listener below captures it.
     */
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and checks its class in one call; the quoted text
        // only feeds the exception message.
        target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // view is reused as scratch for each view that needs a listener, with or without an
        // activity field.
        View view;
        // Views with a click handler are found first and cast separately, since the same uncast
        // view is kept for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.ll_hot_issue, "field 'll_hot_issue' and method 'click'");
        target.ll_hot_issue = Utils.castView(view, R.id.ll_hot_issue, "field 'll_hot_issue'", LinearLayout.class);
        view7f080246 = view;
        // DebouncingOnClickListener swallows a click that comes too soon after another debounced
        // click and hands the rest to doClick. Every handler here passes the clicked view to
        // target.click, so that one method receives all thirteen views as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_high_info, "field 'll_high_info' and method 'click'");
        target.ll_high_info = Utils.castView(view, R.id.ll_high_info, "field 'll_high_info'", LinearLayout.class);
        view7f080243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_high_info = Utils.findRequiredViewAsType(source, R.id.tv_high_info, "field 'tv_high_info'", TextView.class);
        target.ed_input = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'ed_input'", EditText.class);
        target.ll_goods_card = Utils.findRequiredViewAsType(source, R.id.ll_goods_card, "field 'll_goods_card'", LinearLayout.class);
        target.iv_goods_game = Utils.findRequiredViewAsType(source, R.id.iv_goods_game, "field 'iv_goods_game'", ImageView.class);
        target.tv_goods_area = Utils.findRequiredViewAsType(source, R.id.tv_goods_area, "field 'tv_goods_area'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_goods_id = Utils.findRequiredViewAsType(source, R.id.tv_goods_id, "field 'tv_goods_id'", TextView.class);
        // The id is tv_goods_send while the activity field is tv_send_goods; the message strings
        // name the field.
        view = Utils.findRequiredView(source, R.id.tv_goods_send, "field 'tv_send_goods' and method 'click'");
        target.tv_send_goods = Utils.castView(view, R.id.tv_goods_send, "field 'tv_send_goods'", TextView.class);
        view7f0804d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ll_general_card = Utils.findRequiredViewAsType(source, R.id.ll_general_card, "field 'll_general_card'", LinearLayout.class);
        target.iv_general = Utils.findRequiredViewAsType(source, R.id.iv_general, "field 'iv_general'", LXRoundImageView.class);
        target.tv_general_title = Utils.findRequiredViewAsType(source, R.id.tv_general_title, "field 'tv_general_title'", TextView.class);
        target.tv_general_price = Utils.findRequiredViewAsType(source, R.id.tv_general_price, "field 'tv_general_price'", TextView.class);
        target.ll_video_send_ing = Utils.findRequiredViewAsType(source, R.id.ll_video_send_ing, "field 'll_video_send_ing'", LinearLayout.class);
        target.tv_upload_progress = Utils.findRequiredViewAsType(source, R.id.tv_upload_progress, "field 'tv_upload_progress'", TextView.class);
        target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
        target.recyclerView_emoji = Utils.findRequiredViewAsType(source, R.id.recyclerView_emoji, "field 'recyclerView_emoji'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'iv_emoji' and method 'click'");
        target.iv_emoji = Utils.castView(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        view7f080172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_no_kf = Utils.findRequiredViewAsType(source, R.id.tv_no_kf, "field 'tv_no_kf'", TextView.class);
        // From here on the clicked views get no activity field. The field of this class is the
        // only reference kept, and unbind reads it to detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'click'");
        view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_send_pic, "method 'click'");
        view7f080134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_send, "method 'click'");
        view7f080133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_chat_bottom, "method 'click'");
        view7f0805b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_appraise_kf, "method 'click'");
        view7f080207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_quick, "method 'click'");
        view7f08027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_close, "method 'click'");
        view7f080182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_general_send, "method 'click'");
        view7f0804cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_general_close, "method 'click'");
        view7f08017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Clears target first, so a second call finds null and throws instead of working on an
     * activity that is already released.
     */
    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views bound in the
        // constructor.
        target.ll_chat = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.ll_hot_issue = null;
        target.ll_high_info = null;
        target.tv_high_info = null;
        target.ed_input = null;
        target.ll_goods_card = null;
        target.iv_goods_game = null;
        target.tv_goods_area = null;
        target.tv_goods_price = null;
        target.tv_goods_id = null;
        target.tv_send_goods = null;
        target.ll_general_card = null;
        target.iv_general = null;
        target.tv_general_title = null;
        target.tv_general_price = null;
        target.ll_video_send_ing = null;
        target.tv_upload_progress = null;
        target.ll_emoji = null;
        target.recyclerView_emoji = null;
        target.iv_emoji = null;
        target.tv_no_kf = null;

        // Removing each listener breaks the link from the view back to the activity, since each
        // anonymous listener holds target. The views are reached through this class's fields
        // because the activity's fields are already null, and nine of these views never had one.
        view7f080246.setOnClickListener(null);
        view7f080246 = null;
        view7f080243.setOnClickListener(null);
        view7f080243 = null;
        view7f0804d7.setOnClickListener(null);
        view7f0804d7 = null;
        view7f080172.setOnClickListener(null);
        view7f080172 = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
        view7f080134.setOnClickListener(null);
        view7f080134 = null;
        view7f080133.setOnClickListener(null);
        view7f080133 = null;
        view7f0805b4.setOnClickListener(null);
        view7f0805b4 = null;
        view7f080207.setOnClickListener(null);
        view7f080207 = null;
        view7f08027d.setOnClickListener(null);
        view7f08027d = null;
        view7f080182.setOnClickListener(null);
        view7f080182 = null;
        view7f0804cd.setOnClickListener(null);
        view7f0804cd = null;
        view7f08017e.setOnClickListener(null);
        view7f08017e = null;
    }
}
