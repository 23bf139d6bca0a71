/*
 * Shows a modal loading dialog built from a logo layout and keeps one instance in a static field,
 * so callers use the static show and dismissDialog methods instead of constructing it. show with a
 * message always replaces the current dialog, while show without one reuses a dialog that is still
 * showing. dismissDialog uses isWindowActive to check that the owning Activity is still alive
 * before dismissing. It clears the static reference either way.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;

public class ProgressDialogHelperLogo extends Dialog {
	/**
	 * Shared by the static show and dismissDialog methods; null when no dialog is being tracked.
	 */
	private static ProgressDialogHelperLogo customProgressDialog = null;

	private static ImageView imageView;
	private RelativeLayout rl;

	public ProgressDialogHelperLogo(Context context, int theme) {
		super(context, theme);

	}

	public ProgressDialogHelperLogo(Context context) {
		super(context);
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	private static TextView mTv_title;

	/**
	 * Set by both static show methods after construction. isWindowActive casts it to Activity, so
	 * it must be an Activity context whenever a showing dialog is dismissed.
	 */
	private Context mContext=null;

	public ProgressDialogHelperLogo setTitile(String strTitle) {
		return customProgressDialog;
	}

	/**
	 * Looks up tv_load on the static instance rather than on this, so it only has an effect after
	 * a show call has set a content view containing that id; a missing view is ignored.
	 */
	public ProgressDialogHelperLogo setMessage(String strMessage) {
		TextView msg = null;
		msg = customProgressDialog.findViewById(R.id.tv_load);
		if (msg != null) {
			msg.setText(strMessage);
		}
		return customProgressDialog;
	}

	public void showProgressDialog() {


	}

	/**
	 * 自定义的dialog
	 */
	public static void show(Context context,String msg) {
		// Builds a new dialog on every call, dismissing any dialog already showing before the static
		// reference is replaced.
		dismissDialog();
		customProgressDialog = new ProgressDialogHelperLogo(context, R.style.MyProgressDialog);
		View rootView = LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view_logo_bg, null);
		mTv_title = (TextView) rootView.findViewById(R.id.tv_load);
		mTv_title.setText(msg);
		mTv_title.setVisibility( View.VISIBLE);
		customProgressDialog.mContext=context;
		// Taps outside the dialog do not close it.
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// After this call, setMessage below finds the same tv_load view through the dialog and
		// sets the text again.
		customProgressDialog.setContentView(rootView);
		if (customProgressDialog != null) {
			customProgressDialog.setMessage(msg);
		}
		if (customProgressDialog != null && !customProgressDialog.isShowing()) {
			customProgressDialog.show();
		}
	}

	public static void show(Context context) {
		// Reuses the existing instance while it is showing, but a new layout is inflated and set each
		// time with the latest context.
		if (customProgressDialog == null || !customProgressDialog.isShowing()) {
			customProgressDialog = new ProgressDialogHelperLogo(context, R.style.MyProgressDialog);
		}

		View rootView = LayoutInflater.from(context).inflate(R.layout.layout_loaddialog_view_logo_bg, null);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setContentView(rootView);
		customProgressDialog.mContext=context;
		customProgressDialog.setCanceledOnTouchOutside(false);

		// A dialog that was already showing is left as it is, so only a new instance reaches show;
		// any exception from showing is printed instead of reaching the caller.
		if (customProgressDialog != null && !customProgressDialog.isShowing()) {
			try {
				customProgressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 先判断Dialog是否存在，然后判断是否正在显示，即可判断出Dialog释放正在显示并存在
	 */
	public static void dismissDialog() {
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			// When the Activity is finishing or its window is inactive, the dismiss is skipped,
			// yet the reference below is still cleared, so the next show starts from a new dialog.
			if (isWindowActive()) {
				try {
					customProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			customProgressDialog=null;
		}
	}

	/**
	 * 判断Activity窗口是否仍处于活动状态
	 * 
	 * @return true:未销毁且窗口活动 false：已销毁或窗口不活动
	 */
	private static boolean isWindowActive() {
		// Reads the context stored on the tracked dialog; the only caller checks that
		// customProgressDialog is non-null first.
		Activity currentStack = null;
		currentStack = (Activity) customProgressDialog.mContext;
		return !currentStack.isFinishing() && currentStack.getWindow().isActive();
	}

}
