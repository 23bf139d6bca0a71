package com.talnobex.krypton.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.sqlite.DaoMaster;
import com.talnobex.krypton.sqlite.DaoSession;
import com.talnobex.krypton.sqlite.MySQLiteOpenHelper;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * The application: screen sizes for layout code, the greenDAO session, and the SDK set-up that may
 * only run once the user has accepted the privacy rules (PopRule).
 */
public class LxApplication extends Application {
    private static LxApplication instance;
    private static DaoSession daoSession;

    //屏幕宽高(dp)
    public int width_dp;
    public int height_dp;
    //屏幕高度(px)
    public int height;
    //状态栏高度(px)
    public int height_status;
    //oss图片默认缩放宽度(px) = 屏幕宽度
    public int ossImageWidth;
    //登录/退出后 webview 需清缓存
    public boolean is_webView_clear = false;
    //首页列表滑到底部时提示联系客服
    public boolean is_show_home_toast = true;

    public static LxApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new MySQLiteOpenHelper(instance, "krypton.db", null).getWritableDb()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width_dp = (int) (dm.widthPixels / dm.density);
        height_dp = (int) (dm.heightPixels / dm.density);
        height = dm.heightPixels;
        height_status = StatusBarUtil.getStatusBarHeight(this);
        ossImageWidth = dm.widthPixels;
        // Until the rules are accepted WelcomeActivity calls initSdk() on EVENT_READ_RULE.
        if (!SharedPreferencesUtil.getPrefBoolean(this, "is_first_in_app_2024_3_14", true)) {
            initSdk();
        }
    }

    /**
     * Third-party SDKs that read device data: started only after the privacy rules are accepted.
     */
    public void initSdk() {
        // QQ share may run from now on
        Tencent.setIsPermissionGranted(true);
        // WeChat pay / share / mini program
        WXAPIFactory.createWXAPI(this, Constants.getWxAppId(), true).registerApp(Constants.getWxAppId());
    }
}
