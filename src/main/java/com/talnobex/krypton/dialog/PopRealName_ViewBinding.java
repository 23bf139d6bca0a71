/*
 * Looks up six views of a PopRealName inside a given root view and stores them in its fields when
 * constructed, then sets those fields back to null on unbind. No click listeners are attached
 * here. The constructor needs a root that contains every listed id, and unbind may be called only
 * once.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopRealName_ViewBinding implements Unbinder {
    private PopRealName target;

    /**
     * Each lookup throws if its id is absent from source or the view is not of the stated class,
     * so a layout change shows up here when binding.
     */
    public PopRealName_ViewBinding(PopRealName target, View source) {
        this.target = target;

        target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.ed_id = Utils.findRequiredViewAsType(source, R.id.ed_id, "field 'ed_id'", EditText.class);
        target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
        target.iv_read = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'iv_read'", ImageView.class);
    }

    @Override
    public void unbind() {
        PopRealName target = this.target;
        // A second unbind fails at once instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_left = null;
        target.ed_name = null;
        target.ed_id = null;
        target.tv_sure = null;
        target.tv_rule = null;
        target.iv_read = null;
    }
}
