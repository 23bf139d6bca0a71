/*
 * Wires a PopSocietyShare to its inflated layout by finding each required view in the source tree,
 * storing the views the popup keeps as fields, and attaching click listeners that forward to the
 * popup's OnClick. The constructor does all lookups in one pass and keeps the clickable views in
 * private fields so that unbind can detach them later. unbind nulls every target field and
 * listener and may run once; a second call throws.
 */
package com.talnobex.krypton.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnobex.krypton.R;

public class PopSocietyShare_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PopSocietyShare target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener; the popup itself
   * has fields for just some of them.
   */
  private View firstImgView;

  private View savePosterView;

  private View weiboView;

  private View wxView;

  private View wxCircleView;

  private View qqView;

  private View qzoneView;

  private View createPosterView;

  private View copyLinkView;

  public PopSocietyShare_ViewBinding(final PopSocietyShare target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error. castView then checks that the view is a LinearLayout
    // before it is assigned.
    view = Utils.findRequiredView(source, R.id.ll_share_first_img, "field 'll_share_first_img' and method 'OnClick'");
    target.ll_share_first_img = Utils.castView(view, R.id.ll_share_first_img, "field 'll_share_first_img'", LinearLayout.class);
    firstImgView = view;
    // The debouncing listener filters rapid repeat taps before it passes the view to OnClick,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_save_poster, "field 'll_share_save_poster' and method 'OnClick'");
    target.ll_share_save_poster = Utils.castView(view, R.id.ll_share_save_poster, "field 'll_share_save_poster'", LinearLayout.class);
    savePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_bottom is only shown or hidden, so it is fetched with a type check but gets no listener.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share_weibo, "field 'll_share_weibo' and method 'OnClick'");
    target.ll_share_weibo = Utils.castView(view, R.id.ll_share_weibo, "field 'll_share_weibo'", LinearLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivSharePopTop = Utils.findRequiredViewAsType(source, R.id.ivSharePopTop, "field 'ivSharePopTop'", ImageView.class);
    // view1 and view2 stay plain View fields, so no cast is needed.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // The remaining rows have no field in the popup; only a listener is set, and the view is kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'OnClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wxcircle, "method 'OnClick'");
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'OnClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qzone, "method 'OnClick'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_create_poster, "method 'OnClick'");
    createPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_copy_link, "method 'OnClick'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopSocietyShare target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's view fields drops its references to the layout.
    target.ll_share_first_img = null;
    target.ll_share_save_poster = null;
    target.ll_bottom = null;
    target.ll_share_weibo = null;
    target.ivSharePopTop = null;
    target.view1 = null;
    target.view2 = null;

    // Removing each listener before dropping the reference stops later taps from reaching a popup
    // whose fields are now null.
    firstImgView.setOnClickListener(null);
    firstImgView = null;
    savePosterView.setOnClickListener(null);
    savePosterView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    createPosterView.setOnClickListener(null);
    createPosterView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
  }
}
