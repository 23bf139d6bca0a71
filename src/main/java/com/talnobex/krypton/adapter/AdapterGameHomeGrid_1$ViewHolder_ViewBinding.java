/*
 * Binds a grid cell holder's image and title fields by looking up their ids in the inflated item
 * view, and clears them again on unbind. Construction must come before unbind, and unbind works
 * only once.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterGameHomeGrid_1$ViewHolder_ViewBinding implements Unbinder
{
	private AdapterGameHomeGrid_1.ViewHolder target;

	public AdapterGameHomeGrid_1$ViewHolder_ViewBinding(AdapterGameHomeGrid_1.ViewHolder target, View source)
	{
		this.target = target;
		target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
	}

	@Override
	public void unbind()
	{
		AdapterGameHomeGrid_1.ViewHolder target = this.target;
		// A second unbind throws, because the target is set to null just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.iv_thumb = null;
		target.tv_title = null;
	}
}
