package com.talnobex.krypton.constains;

/**
 * App-wide constants and a few one-shot flags.
 */
public class Constants {

    //启动后首次进入首页/登录页时检查更新,检查后置false
    public static boolean IS_RE_SHOW_UPDATE = true;
    public static boolean IS_RE_SHOW_UPDATE_LOGIN = true;

    //取不到版本号时的默认值
    public static final String VERSION_CODE_DEF = "1";

    //IM接口签名版本(请求头SIGN-VERSION,也参与IM签名)
    public static final String SIGN_VERSION_IM = "1";

    //阿里oss 小图
    public static final String OSS_ALI_PIC_RESIZE = "?x-oss-process=image/resize,w_200/quality,q_90";
    //阿里oss 视频截帧(第1秒)作封面
    public static final String OSS_VIDEO_SNAPSHOT = "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";

    //微信开放平台 AppID
    public static String getWxAppId() {
        return "YOUR_WX_APP_ID";
    }

    //分享内容形式
    public enum SHARE_TYPE {
        h5, view, image_url, bitmap
    }

    //分享来源
    public enum SHARE_COME_FROM {
        goods_detail, goods_first_image, screen_shot, estimate_result, estimate_poster, goods_poster, h5Home
    }
}
