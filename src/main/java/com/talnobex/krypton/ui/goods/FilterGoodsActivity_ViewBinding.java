/*
 * Wires FilterGoodsActivity's four view fields to the views found by id under a root view, and
 * clears them again on unbind. Each lookup is required, so a layout missing one of the ids fails
 * at bind time instead of leaving a null field.
 */
package com.talnobex.krypton.ui.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;
import com.talnobex.krypton.widget.ChildViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FilterGoodsActivity_ViewBinding implements Unbinder {
    private FilterGoodsActivity target;

    @UiThread
    public FilterGoodsActivity_ViewBinding(FilterGoodsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilterGoodsActivity_ViewBinding(FilterGoodsActivity target, View source) {
        this.target = target;

        target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawer_layout'", DrawerLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ChildViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterGoodsActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_status_bar = null;
        target.drawer_layout = null;
        target.magicIndicator = null;
        target.viewpager = null;
    }
}
