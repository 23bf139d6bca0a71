/*
 * Links the installment row holder to its layout: the constructor looks up the llAnt container and
 * the tvAntTitle and tvAntFee text views in the row view. It stores each on the holder and fails
 * if any is missing or of another type.
 */
package com.talnobex.krypton.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class AdapterPayAnt$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterPayAnt.MyViewHolder target;

  public AdapterPayAnt$MyViewHolder_ViewBinding(AdapterPayAnt.MyViewHolder target, View source) {
    this.target = target;

    target.llAnt = Utils.findRequiredViewAsType(source, R.id.llAnt, "field 'llAnt'", LinearLayout.class);
    target.tvAntTitle = Utils.findRequiredViewAsType(source, R.id.tvAntTitle, "field 'tvAntTitle'", TextView.class);
    target.tvAntFee = Utils.findRequiredViewAsType(source, R.id.tvAntFee, "field 'tvAntFee'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterPayAnt.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works once and later calls throw.
    this.target = null;

    target.llAnt = null;
    target.tvAntTitle = null;
    target.tvAntFee = null;
  }
}
