/*
 * Base screen for the app that every subclass inherits. It registers itself with
 * ActivityContainer, sets the bar colours, locks portrait orientation and binds ButterKnife
 * whenever a layout id is set. It wires the title bar views found by id and offers many
 * startActivity overloads that pack string extras. It also owns a lazily built CouponManager.
 * couponResumed and couponRouteVersion record whether the screen is in the foreground and
 * invalidate coupon deliveries that were queued earlier. The coupon URL taken from the launch or
 * new intent goes to the manager unless a subclass reports that it routes coupons or captures
 * coupon web URLs itself.
 */
package com.talnobex.krypton.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.coupon.CouponManager;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SequenceUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    //返回按钮，左右按钮
    private ImageView btnLeft;
    private ImageButton btnRight;
    private TextView tvTitle;
    /**
     * Set only when btn_left is found. Until then, addActionButton and setTitle(String) run
     * initSidesView again before touching the bar.
     */
    private boolean isInitActionbar = false;
    private RelativeLayout rlActionBar;
    /**
     * Holds the added action views in order. The last entry is the anchor that the next button is
     * placed LEFT_OF, and text and image buttons share this one list.
     */
    private List<View> actionbuttons = new ArrayList<>();
    /**
     * Read only inside initSidesView, so changing it after the left button's listener has been
     * attached has no effect on that listener.
     */
    public boolean isLeftClick = true;
    public Context mContext;

    /**
     * The intent captured in onCreate. onNewIntent here does not reassign it, so it keeps the
     * launch intent.
     */
    public Intent intentBase;
    //连点2次退出app检测各种
    private long firstTime;
    /**
     * Time of the previous back press in milliseconds. It starts at 0, so the first press always
     * yields a large gap.
     */
    private long secondTime;
    private long spaceTime;
    public WeakReference<BaseActivity> weak;
    //推广统计
    private String classSimpleName;
    private CouponManager couponManager;

    /**
     * True between onResume and onPause. The hostReady calls check it so the manager is never told
     * the host is ready while paused.
     */
    private boolean couponResumed;

    /**
     * Incremented on every onPause and onNewIntent. A runnable from couponIntentDelivery compares
     * it with its captured copy to detect that the screen moved on.
     */
    private long couponRouteVersion;

    /**
     * Creates the manager on first use and reuses it afterwards. This method does not call
     * activate, so a manager first created while resumed gets activate only on the next onResume
     * or onNewIntent.
     */
    public final CouponManager coupons() {
        if (couponManager == null) {
            couponManager = new CouponManager(this);
        }
        return couponManager;
    }

    /**
     * Reads whatever getIntent() currently returns. The manager is created only if a non-null URL
     * comes back.
     */
    protected final void consumeCouponIntent() {
        String couponUrl = CouponIntents.consume(getIntent());
        if (couponUrl != null) {
            coupons().trigger(couponUrl);
        }
    }

    protected final long couponRouteVersion() {
        return couponRouteVersion;
    }

    protected final boolean isCouponResumed() {
        return couponResumed;
    }

    /**
     * Snapshots the current intent and version now. The returned runnable delivers only if both
     * are unchanged when it runs. Example: version 3 is captured, then onPause bumps it to 4, so
     * the later run does nothing.
     */
    protected final Runnable couponIntentDelivery() {
        final Intent intent = getIntent();
        final long version = couponRouteVersion;
        return () -> {
            if (intent == getIntent() && version == couponRouteVersion) consumeCouponIntent();
        };
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Only an existing manager is notified. The post defers the call until after the current
        // frame work, so resume state, finishing and window focus are checked again when it
        // actually runs.
        if (couponManager != null) {
            getWindow().getDecorView().post(() -> {
                if (couponResumed && !isFinishing() && hasWindowFocus()) couponManager.hostReady();
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Covers focus that arrives after onPostResume, such as when a dialog closes. hostReady
        // can therefore be called from both paths for one resume.
        if (hasFocus && couponResumed && couponManager != null && !isFinishing()) couponManager.hostReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Bumped before the manager is reset so any delivery runnable captured for the earlier
        // intent becomes stale.
        couponRouteVersion++;
        if (couponManager != null) {
            // Leave then activate restarts the manager's session for the new intent without
            // waiting for a pause.
            couponManager.leave();
            couponManager.activate();
        }
        // Routing hosts and web-URL capturing screens handle the new intent themselves, for
        // example through couponIntentDelivery.
        if (isCouponRoutingHost() || capturesCouponWebUrl()) return;
        String couponUrl = CouponIntents.consume(intent);
        if (couponUrl != null) {
            coupons().trigger(couponUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseActivity.this;
        weak = new WeakReference<>(this);
        intentBase = getIntent();
        classSimpleName = getClass().getSimpleName();
        //状态栏深色莫认
        StatusBarUtil.setBarTextColor(this, true, false);
        // The portrait lock is skipped on API 26 only. Every other level gets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            //设置屏幕不旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //生命周期管理
        ActivityContainer.getInstance().add(this);
        //导航栏
        initSidesView();
        //导航栏着色
        hideNavigationBar();
        // Same opt-out as in onNewIntent. Those subclasses must consume the coupon intent
        // themselves.
        if (isCouponRoutingHost() || capturesCouponWebUrl()) return;
        consumeCouponIntent();
    }

    /**
     * 导航栏着色
     */
    private void hideNavigationBar() {
        StatusBarUtil.setNavigationBarColor(this, R.color.color_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        couponResumed = true;
        if (couponManager != null) couponManager.activate();
        //生命周期管理
        ActivityContainer.getInstance().add((Activity) mContext);
        reportView();
    }

    private void reportView() {
        JSONObject jsonObject = TjUtils.get().isPauseReport(classSimpleName);
        JsonUtils.isObjectNotNull(jsonObject);
    }

    @Override
    protected void onPause() {
        super.onPause();
        couponResumed = false;
        // Invalidates any coupon delivery runnable created before this pause.
        couponRouteVersion++;
        if (couponManager != null) couponManager.leave();
        //推广统计
        if (isNoWebView()) {
            JSONObject jsonObject = TjUtils.get().isPauseReport(classSimpleName);
            if (JsonUtils.isObjectNotNull(jsonObject)) {
                String pageName = JsonUtils.getJsonString(jsonObject, "pageName");
                TjUtils.get().setActivityLastInterReferNormal(pageName);
            }
        }
    }

    /**
     * 不是webview
     */
    private boolean isNoWebView() {
        // Exact simple-name match, so a subclass of either web view class with another name counts
        // as a non-web screen.
        if (!classSimpleName.equals("WebViewBaseActivity") && !classSimpleName.equals("WebViewActivity")) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The manager is disposed before super.onDestroy runs.
        if (couponManager != null) couponManager.dispose();
        super.onDestroy();
        //生命周期管理
        ActivityContainer.getInstance().remove(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Binding runs after super.setContentView so the inflated views exist. Only this layout-id
        // overload binds.
        ButterKnife.bind(this);
    }

    //添加actionbar上的文字按钮
    protected void addActionButton(String text, View.OnClickListener l) {
        // Requires the layout to contain R.id.actionbar, because rlActionBar is used below without
        // a null check.
        if (!isInitActionbar)
            initSidesView();
        TextView rightTextView = new TextView(mContext);
        rightTextView.setId(SequenceUtil.getID());
        rightTextView.setText(text);
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(mContext.getResources().getColor(R.color.app_color));
        rightTextView.setBackgroundColor(mContext.getResources().getColor(R.color.trans));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Text buttons keep 20dp on the right and 12dp on the left, converted to pixels for the
        // current density.
        lp.rightMargin = ViewUtils.dp2px(this, 20);
        lp.leftMargin = ViewUtils.dp2px(this, 12);
        // The first button is pinned to the parent's right edge. Later ones are placed LEFT_OF
        // the previously added button.
        if (actionbuttons.size() == 0) {
            //actionbuttons为空时，按钮靠最右侧
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            lp.addRule(RelativeLayout.LEFT_OF, actionbuttons.get(actionbuttons.size() - 1).getId());
        }
        actionbuttons.add(rightTextView);
        rlActionBar.addView(rightTextView, lp);
        rightTextView.setOnClickListener(l);
    }

    //添加actionbar上的图片按钮
    protected void addActionButton(int resID, View.OnClickListener l) {
        if (!isInitActionbar)
            initSidesView();
        ImageView rightImageButton = new ImageView(mContext);
        rightImageButton.setId(SequenceUtil.getID());
        rightImageButton.setImageResource(resID);
        rightImageButton.setBackgroundColor(mContext.getResources().getColor(R.color.trans));


        // Image buttons are a fixed 22dp square with a 16dp right margin, unlike the text variant.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewUtils.dp2px(this, 22), ViewUtils.dp2px(this, 22));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = ViewUtils.dp2px(this, 16);
        lp.leftMargin = ViewUtils.dp2px(this, 12);
        // Because text and image buttons share one list, a mixed sequence still chains. For
        // example, text A sits at the right edge, image B is LEFT_OF A, and text C is LEFT_OF B.
        if (actionbuttons.size() == 0) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        } else {
            // Image buttons after the first are placed LEFT_OF the previously added button.
            lp.addRule(RelativeLayout.LEFT_OF, actionbuttons.get(actionbuttons.size() - 1).getId());
        }

        actionbuttons.add(rightImageButton);
        rlActionBar.addView(rightImageButton, lp);
        rightImageButton.setOnClickListener(l);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final String simpleName = getClass().getSimpleName();
        // A repeat count of 0 ignores auto-repeat events from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Double-press-to-exit applies only to MainActivity, and to LoginActivity when
            // KjsUtils reports that a token is needed. Every other screen gets the default back
            // handling.
            if (simpleName.equals("MainActivity") || (
                    simpleName.equals("LoginActivity") && KjsUtils.get().isAppNeedToken(mContext))) {
                firstTime = System.currentTimeMillis();
                // Example: the previous press was at 10,000 ms and this one is at 11,500 ms, so
                // the gap is 1,500, which is not over 2,000, and the app is killed. A gap of 2,500
                // shows the toast instead.
                spaceTime = firstTime - secondTime;//计算得出两次点击的间隔
                secondTime = firstTime;
                if (spaceTime > 2000) {
                    ToastUtils.toastShort("点击第二次退出");
                    // Returns without calling super.onKeyDown, so the default back handling
                    // started there does not run for this press.
                    return false;
                } else {
                    LxUtils.killApp(this);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用默认配置，不随系统字体设置变化
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Runs on every call and resets the shared Resources to a default Configuration, so font
        // scale and other user settings are replaced each time resources are read.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 当初始化时,在这里设置左右侧按钮的监听器
     */
    protected void initSidesView() {
        //返回按钮
        btnLeft = (ImageView) findViewById(R.id.btn_left);
        if (btnLeft != null) {
            onLeftButtonInit(btnLeft);
            if (isLeftClick) {
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLeftButtonClick(v);
                    }
                });
            }
        }

        //右侧按钮
        if (btnRight != null) {
            onRightButtonInit(btnRight);
            btnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRightButtonClick(v);
                }
            });
        }
        tvTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        rlActionBar = (RelativeLayout) findViewById(R.id.actionbar);
        // Layouts without btn_left repeat these lookups on every addActionButton or
        // setTitle(String) call.
        if (btnLeft != null) {
            isInitActionbar = true;
        }
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        // A String argument picks this overload over setTitle(CharSequence). This one requires
        // tv_actionbar_title in the layout, since tvTitle is used without a null check.
        if (!isInitActionbar)
            initSidesView();
        tvTitle.setText(title);
    }

    protected void onLeftButtonInit(View btnLeft) {

    }


    protected void onRightButtonInit(View btnRight) {

    }

    /**
     * Default left button action. Subclasses override it to change back navigation from the title
     * bar.
     */
    protected void onLeftButtonClick(View btnLeft) {
        finish();
    }

    protected void onRightButtonClick(View btnRight) {

    }

    /**
     * Uses INVISIBLE rather than GONE, so the button still takes its space and the title layout
     * does not shift.
     */
    protected void onHideLeftBtn() {
        if (btnLeft != null) {
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires that initSidesView found btn_left, because btnLeft is not null-checked here.
     */
    protected void setLeftIcon(int resid) {
        btnLeft.setImageResource(resid);
    }

    protected void startActivity(Class<?> activity) {

        startActivity(new Intent(this, activity));
    }

    /**
     * Stores the value under the fixed key "object". The target must read that key.
     */
    protected void startActivity(Class<?> activity, String object) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("object", object);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key, String value) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        startActivity(intent);
    }

    /**
     * The third pair is stored as a boolean extra, not a string.
     */
    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, boolean isPush) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, isPush);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        startActivity(intent);

    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6, String key7, String value7) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        intent.putExtra(key7, value7);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6, String key7, String value7, String key8, String value8) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        intent.putExtra(key7, value7);
        intent.putExtra(key8, value8);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6, String key7, String value7, String key8, String value8, String key9, String value9) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        intent.putExtra(key7, value7);
        intent.putExtra(key8, value8);
        intent.putExtra(key9, value9);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6, String key7, String value7, String key8, String value8, String key9, String value9, String key10, String value10) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        intent.putExtra(key7, value7);
        intent.putExtra(key8, value8);
        intent.putExtra(key9, value9);
        intent.putExtra(key10, value10);
        startActivity(intent);
    }

    protected void startActivity(Class<?> activity, String key1, String value1, String key2, String value2, String key3, String value3, String key4, String value4, String key5, String value5,
                                 String key6, String value6, String key7, String value7, String key8, String value8, String key9, String value9, String key10, String value10, String key11, String value11) {
        Intent intent = new Intent(this, activity);

        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        intent.putExtra(key3, value3);
        intent.putExtra(key4, value4);
        intent.putExtra(key5, value5);
        intent.putExtra(key6, value6);
        intent.putExtra(key7, value7);
        intent.putExtra(key8, value8);
        intent.putExtra(key9, value9);
        intent.putExtra(key10, value10);
        intent.putExtra(key11, value11);
        startActivity(intent);
    }

    /**
     * Serializable payloads go in under the caller's key.
     */
    protected void startActivity(Class<?> activity, String key, Serializable object) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, object);
        startActivity(intent);
    }


    /**
     * Same fixed "object" key as the single-string startActivity. The result arrives in
     * onActivityResult with this requestCode.
     */
    protected void startActivityForResult(Class<?> activity, int requestCode, String object) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("object", object);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<?> activity, int requestCode, String key, String value) {

        Intent intent = new Intent(this, activity);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<?> activity, int requestCode, String key, Serializable object) {
        Intent intent = new Intent(this, activity);
        intent.putExtra(key, object);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Finishes whichever activity is passed, not necessarily this one.
     */
    public static void finishActivity(Activity context) {
        context.finish();
    }

    /**
     * Returning true from this hook or from capturesCouponWebUrl turns off automatic coupon intent
     * handling in onCreate and onNewIntent for that subclass.
     */
    protected boolean isCouponRoutingHost() { return false; }

    protected boolean capturesCouponWebUrl() { return false; }
}
