/*
 * Defines the app's shared string keys and identifiers: event names, storage keys, payment-method
 * codes, business-type codes, chat types and game-type tags, plus three enums for permission kinds
 * and chat types. Nothing here has behavior. Each constant is matched by its value wherever it is
 * used, so a sender and a receiver, or a writer and a reader, agree only if both refer to the same
 * constant. Several groups reuse the same short values, such as "1" or "estimate_high", so a value
 * alone does not say which group it came from. Some fields are public static but not final, so
 * they can be reassigned at runtime and are not compile-time constants.
 */
package com.talnobex.krypton.constains;

public class LxKeys {
    /**
     * Request code for a crop result; it must differ from every other request code used by the
     * same screen, because returned results are told apart only by this number.
     */
    public static final int REQUEST_CROP_PHOTO = 10002;
    public static final String SYSTEM_NULL = "system_null";
    public static final String CHANNEL_NULL = "channel_null";
    public static final String SYSTEM_INFO_ALL = "system_info_all";

    /**
     * Package name of an external app; like the next field it is not final, so any class can
     * overwrite it, and it cannot serve as a switch case label.
     */
    public static String APP_PACKAGE_WEI_XIN = "com.tencent.mm";
    public static String APP_PACKAGE_ZHI_FU_BAO = "com.eg.android.AlipayGphone";

    /**
     * Shares the value "1" with BizType_GOODS_BUY and the first transfer-channel code, so a raw
     * "1" can only be interpreted from the context it came from.
     */
    public static final String VasType_INDEMINTY = "1";

    public static final String RMB = "¥";

    public static final String SHU_MEI_DEVICE = "SHU_MEI_DEVICE";

    /**
     * Transfer-channel codes are the strings "1" and "2", so they must be compared with equals,
     * and they overlap the BizType values further down.
     */
    public static final String TRANSFER_CHANNEL_XIAOMI = "1";
    public static final String TRANSFER_CHANNEL_OPPO = "2";


    /**
     * Filter scope tags, two for the home page and three for search; their values are lower-case
     * copies of the field names.
     */
    public static final String FILTER_HOME_GOODS = "home_goods";
    public static final String FILTER_HOME_GENERAL = "home_general";
    public static final String FILTER_SEARCH_GAME = "search_game";
    public static final String FILTER_SEARCH_NO_GAME = "search_no_game";
    public static final String FILTER_SEARCH_GENERAL = "search_general";

    /**
     * Event identifiers from here on match by string value, so posters and listeners must use the
     * same constant. The values mix lower-case and upper-case styles, which is harmless as long as
     * both sides go through the field.
     */
    public static final String EVENT_FILTER_DETAIL = "event_filter_detail";
    public static final String EVENT_FILTER_DETAIL_RECENT = "event_filter_detail_recent";
    public static final String EVENT_FILTER_DETAIL_SEARCH = "event_filter_detail_search";
    public static final String EVENT_FILTER_DETAIL_SEARCH_RECENT = "event_filter_detail_search_recent";
    public static final String EVENT_FILTER_DETAIL_SEARCH_GENERAL = "EVENT_FILTER_DETAIL_SEARCH_GENERAL";
    public static final String EVENT_FILTER_INIT_DATA = "EVENT_FILTER_INIT_DATA";
    public static final String EVENT_CHECK_LL_FILTER = "EVENT_CHECK_LL_FILTER";


    public static final String EVENT_GOODS_LIST_REFRESH = "EVENT_GOODS_LIST_REFRESH";
    public static final String EVENT_FILTER_PRICE = "EVENT_FILTER_PRICE";
    public static final String EVENT_SHOW_FILTER = "EVENT_SHOW_FILTER";
    /**
     * Its value differs from EVENT_SHOW_FILTER, so listeners for one never receive the other.
     */
    public static final String EVENT_SHOW_FILTER2 = "EVENT_SHOW_FILTER2";
    public static final String EVENT_FILTER_SEARCH = "EVENT_FILTER_SEARCH";
    public static final String EVENT_SELECT_GAME_DETAIL = "EVENT_SELECT_GAME_DETAIL";
    public static final String EVENT_SELECT_BANK_TITLE = "EVENT_SELECT_BANK_TITLE";
    public static final String EVENT_PAY_CHECK_QR = "EVENT_PAY_CHECK_QR";
    public static final String EVENT_BARGAIN_SUCCESS = "EVENT_BARGAIN_SUCCESS";
    public static final String EVENT_SHOW_BARGAIN_POINT = "EVENT_SHOW_BARGAIN_POINT";
    public static final String EVENT_OPEN_ESTIMATE_GAME_SELECT = "EVENT_OPEN_ESTIMATE_GAME_SELECT";

    public static final String EVENT_DISMISS_FILTER_POP = "EVENT_DISMISS_FILTER_POP";

    public static final String EVENT_REFRESH_WEBVIEW = "EVENT_REFRESH_WEBVIEW";
    public static final String EVENT_REFRESH_WEBVIEW_URL = "EVENT_REFRESH_WEBVIEW_URL";
    public static final String EVENT_FINISH_WEBVIEW = "EVENT_FINISH_WEBVIEW";

    public static final String EVENT_FINISH_WELCOME = "EVENT_FINISH_WELCOME";

    /**
     * The value does not match the field name, and it extends the value of EVENT_PAY_WX_CHECK by a
     * suffix. An exact comparison keeps the two events apart, whereas a prefix comparison would
     * not.
     */
    public static final String EVENT_PAY_WX_CHECK_MINI = "event_bus_pay_wx_check_zj";

    public static final String EVENT_LOGOUT = "event_bus_logout";
    public static final String EVENT_LOGIN_TOKEN = "EVENT_LOGIN_TOKEN";
    public static final String EVENT_GET_USER_INFO = "EVENT_GET_USER_INFO";
    public static final String EVENT_LOCATION_UPDATE = "EVENT_LOCATION_UPDATE";
    public static final String EVENT_MSG_READ_SYSTEM = "EVENT_MSG_READ_SYSTEM";
    public static final String EVENT_MSG_READ_QUESTION = "EVENT_MSG_READ_QUESTION";
    public static final String EVENT_MSG_READ_IM_NUM = "EVENT_MSG_READ_IM_NUM";
    public static final String EVENT_READ_MESSAGE = "EVENT_READ_MESSAGE";
    public static final String EVENT_FINISH_SETTING = "EVENT_FINISH_SETTING";
    public static final String EVENT_FINISH_LOGIN = "EVENT_FINISH_LOGIN";
    public static final String EVENT_FINISH_PUSH_ACTIVITY = "EVENT_FINISH_PUSH_ACTIVITY";
    public static final String EVENT_GOODS_MANAGEMENT_CHANGED = "EVENT_GOODS_MANAGEMENT_CHANGED";
    public static final String EVENT_REFRESH_USER_INFO = "EVENT_REFRESH_USER_INFO";
    public static final String EVENT_READ_RULE = "EVENT_READ_RULE";
    public static final String EVENT_SHANYAN_LOGINING = "EVENT_SHANYAN_LOGINING";

    public static final String EVENT_IM_CONNECT_OK = "EVENT_IM_CONNECT_OK";
    public static final String EVENT_IM_MESSAGE_NEW = "EVENT_IM_MESSAGE_NEW";
    public static final String EVENT_IM_NEED_LOGIN_AGAIN = "EVENT_IM_NEED_LOGIN_AGAIN";

    public static final String EVENT_PAY_WX_CHECK = "event_bus_pay_wx_check";
    public static final String EVENT_SOCKET_RECONNECT = "event_bus_socket_reconnect";
    public static final String EVENT_SOCKET_RECONNECT_REFRESH_LIST = "EVENT_SOCKET_RECONNECT_REFRESH_LIST";

    /**
     * The value "home_back_to_top" does not follow the EVENT_ pattern and differs from
     * EVENT_MAIN_ROLL_TOP by one word; each is a separate event.
     */
    public static final String EVENT_MAIN_BACK_TOP = "home_back_to_top";
    public static final String EVENT_MAIN_ROLL_TOP = "home_roll_to_top";
    public static final String EVENT_MAIN_INIT_SCHEME = "EVENT_MAIN_INIT_SCHEME";
    public static final String EVENT_MAIN_SHOW_KF_TOAST = "EVENT_MAIN_SHOW_KF_TOAST";

    public static final String EVENT_FINISH_REAL_NAME_ACTIVITY = "event_bus_finish_real_name_activity";

    public static final String EVENT_FINISH_GOODS_PAY_INFO = "EVENT_FINISH_GOODS_PAY_INFO";
    public static final String EVENT_FINISH_ORDER_INDEMNITY = "EVENT_FINISH_ORDER_INDEMNITY";
    public static final String EVENT_FINISH_FINES_LIST = "EVENT_FINISH_FINES_LIST";
    /**
     * Payment events come in pairs per channel, a lower-case check event and an upper-case fail
     * event, and each needs its own listener.
     */
    public static final String EVENT_PAY_ALI_CHECK = "event_bus_pay_ali_check";
    public static final String EVENT_PAY_ALI_FAIL = "EVENT_PAY_ALI_FAIL";
    public static final String EVENT_PAY_JD_CHECK = "event_bus_pay_jd_check";
    public static final String EVENT_PAY_JD_FAIL = "EVENT_PAY_JD_FAIL";
    public static final String EVENT_MIDDLE_PAY_OVER = "EVENT_MIDDLE_PAY_OVER";
    public static final String EVENT_SINCERE_PAY_OVER = "EVENT_SINCERE_PAY_OVER";


    public static final String EVENT_MORE_GAME_BID = "event_more_game_bid";
    /**
     * Business-type codes run from "1" to "9", one per payment purpose, and are unique within this
     * group only.
     */
    public static final String BizType_GOODS_BUY = "1";// 商品购买业务
    public static final String BizType_FINE_PAY = "2";// 罚款支付业务
    public static final String BizType_INDEMNITY = "3";// 赔付支付业务（赔付订单）
    public static final String BizType_ESTIMATE_HIGH = "4";// 玩家端支付高估
    public static final String BizType_GENERAL_BUY = "5";// 信息通用下单
    public static final String BizType_MIDDLE = "6";// 购买中介
    public static final String BizType_CHARGE_BP = "7";// 象牙币充值
    public static final String BizType_SINCERE = "8";// 购买诚意金
    public static final String BizType_BARGAIN = "9";// 支付砍价成功订单

    public static final String EVENT_FINISH_WX_QR = "EVENT_FINISH_WX_QR";


    public static final String PAY_METHOD_ALI = "ali_lc_app";
    public static final String PAY_METHOD_WALLET = "wallet";//钱包支付


    public static final String PAY_METHOD_TONGLIAN_ALI_APP_QY = "tl_alipay_app_qy";
    public static final String PAY_METHOD_TONGLIAN_ALI_APP_JY = "tl_alipay_app_jy";
    public static final String PAY_METHOD_TQPAY_YQ_WX_QR = "tqpay_yq_wx_qr";


    public static final String PAY_METHOD_HF_ALI = "fh_alipay";
    public static final String PAY_METHOD_HF_WX_QR = "fh_t_qr";

    public static final String PAY_METHOD_NATIVE_WX_QR = "native_wx_qr";

    public static final String PAY_METHOD_JD_PAY = "jingdong_app";


    public static final String PAY_METHOD_LL_WX_QR = "ll_wx_qr";

    public static final String PAY_METHOD_LL_WX_MINI = "11111";

    public static final String PAY_METHOD_YB_WX_MINI = "yop_wx_mini";
    public static final String PAY_METHOD_YB_WX_MINI_ONLINE = "yop_wx_mini_online";
    public static final String PAY_METHOD_SELF_ALI = "ali_self_app";//支付宝充值接口

    public static final String PAY_METHOD_TL_WX_QR_QY = "tl_wx_qr_qy";
    public static final String PAY_METHOD_TL_WX_QR_JY = "tl_wx_qr_jy";

    public static final String PAY_METHOD_FACE_LE_CHENG = "face_le_cheng_app";
    public static final String PAY_METHOD_FACE_YUN_Q_1 = "face_yun_q_1_app";
    public static final String PAY_METHOD_FACE_QY = "face_qy_app";
    public static final String PAY_METHOD_FACE_ND = "face_nd_app";
    public static final String PAY_METHOD_FACE_YUN_Q_2 = "face_yun_q_2_app";

    public static final String PAY_METHOD_EE_ALI = "ali_ee_app";

    public static final String PAY_METHOD_TQPAY_QYJY_WX_MINI = "tqpay_qyjy_wx_mini";


    /**
     * These values are the face_yun_q_2_app and face_le_cheng_app codes with "_hb_fq" appended.
     * Matching payment methods with equals keeps them apart, but startsWith("face_le_cheng_app")
     * would match both variants.
     */
    public static final String PAY_METHOD_FACE_YUN_Q_2_HB_FQ = "face_yun_q_2_app_hb_fq";
    public static final String PAY_METHOD_FACE_LE_CHENG_HB_FQ = "face_le_cheng_app_hb_fq";


    /**
     * OPEN INSTALL存储
     */
    //存储渠道id
    public static final String OPEN_INSTALL_CHANNEL = "open_install_channel";
    public static final String IS_GET_INSTALL_CHANNEL = "open_is_get_channel";
    //渠道码上报数据存储KEY
    public static final String OPEN_INSTALL_CHANNEL_REPORT_KEY = "OPEN_INSTALL_CHANNEL_REPORT_KEY";
    //校验渠道码，渠道码所带的唯一key，用来拉取回传数据，渠道唯一
    public static final String OPEN_INSTALL_CHANNEL_REQUEST_KEY = "OPEN_INSTALL_CHANNEL_REQUEST_KEY";
    //open install拉起参数回调
    public static final String OPEN_INSTALL_WAKE_DATA = "OPEN_INSTALL_WAKE_DATA";
    public static final String EVENT_CHECK_OPEN_INSTALL_WAKE_DATA = "EVENT_CHECK_OPEN_INSTALL_WAKE_DATA";

    public static final String OPEN_INSTALL_DATA_BD_VID = "OPEN_INSTALL_BD_VID";
    public static final String OPEN_INSTALL_DATA_KW = "OPEN_INSTALL_DATA_KW";

    //通知栏
    public static final String EVENT_CHECK_OPEN_MESSAGE = "EVENT_CHECK_OPEN_MESSAGE";
    public static final String EVENT_ALI_PUSH_SUCCESS = "EVENT_ALI_PUSH_SUCCESS";
    public static final String EVENT_ALI_PUSH_SYSTEM = "EVENT_ALI_PUSH_SYSTEM";
    public static final String MESSAGE_LAST_ID_SYSTEM = "MESSAGE_LAST_ID_SYSTEM";//消息最新id，当前id高于此id则需要拉取
    public static final String MESSAGE_LAST_IS_READ_SYSTEM = "MESSAGE_LAST_IS_READ_SYSTEM";//当前消息是否过期
    public static final String IS_CHAT_VOICE_OPEN = "IS_CHAT_VOICE_OPEN";//聊天语音是否开启

    public static final String  EVENT_HOME_BAR_EXPANDED = "EVENT_HOME_BAR_EXPANDED";
    /**
     * token

     */
    public static final String TOKEN = "access_token_java";
    public static final String TOKEN_IM = "access_token-im";
    /**
     * The key literal carries a suffix, so changing it orphans any value stored under the old key,
     * and the first-run check then behaves as if nothing were stored.
     */
    public static final String IS_FIRST_IN_APP = "is_first_in_app_2024_3_14";
    public static final String IS_FIRST_IN_MESSAGE = "IS_FIRST_IN_MESSAGE202222w2";
    public static final String USER_INFO = "user_info";
    public static final String ENVIRONMENT_CHANGE_URL = "ENVIRONMENT_CHANGE_URL";
    /**
     * 其他固定
     */
    public static final String ANDROID_ID = "android_id";
    public static final String VERSION_CODE = "android_version_code";
    public static final String VERSION_NAME = "android_version_name";
    public static final String ANDROID_VERSION = "android_version";
    public static final String ANDROID_MODEl = "android_model";
    public static final String ANDROID_USER_AGENT = "android_user_agent";
    public static final String ALI_PUSH_DEVICEID = "ali_push_deviceId";
    public static final String IS_PRIVACY_SET = "IS_PRIVACY_SET";
    public static final String MY_PHONE_INFO = "my_phone_info";
    //获取客服订单消息指定选中订单
    public static final String CURRENT_KF_ORDER_TID = "CURRENT_KF_ORDER_TID";
    /**
     * The field name and the value differ, so the stored key is "CURRENT_MESSAGE_TID"; readers and
     * writers must both use this field.
     */
    public static final String CURRENT_KF_LIST_TID = "CURRENT_MESSAGE_TID";

    //聊天类型
    public static final String CHAT_TYPE_CHAT = "chat";
    /**
     * estimate_high here is the same string as GAME_TYPE_ESTIMATE_HIGH, a different group.
     */
    public static final String CHAT_TYPE_ORDER = "order";
    public static final String CHAT_TYPE_GENERAL = "general_order";
    public static final String CHAT_TYPE_ESTIMATE = "estimate_high";
    public static final String CHAT_TYPE_MIDDLE = "middle_goods";
    public static final String CHAT_TYPE_SALE_ORDER = "sale_order";
    public static final String CHAT_TYPE_SALE_SELL = "sale_sell";

    //游戏列表footer
    public static final String GAMES_FOOTER_LIST = "GAMES_FOOTER_LIST";

    public static String FLAVOR_KJS_CHECK = "talnobex_check_version";
    public static String FLAVOR_TEST = "app_test";
    public static String FLAVOR_TEST_TEST = "app_test_test";

    //会话接口返回更新类型返回值
    public static final String SOCKET_OP_UPDATE_SESSION = "sessionUpdate";
    //会话接口返回删除会话类型返回值
    public static final String SOCKET_OP_DELETE_SESSION = "sessionDelete";
    //会话接口返回未读数量变更类型返回值
    public static final String SOCKET_SESSION_UNREAD_UPDATE = "sessionUnreadNumUpdate";

    public static final String APP_OAID_VALUE = "APP_OAID_VALUE";
    public static final String APP_OAID_VALUE_BASE_64 = "APP_OAID_VALUE_BASE_64";
    // 首页热门游戏
    public static final String SP_HOME_GAME = "home_first_game";

    //玩法tag
    public static String GAME_SP_KEY = "str_list_game_";
    /**
     * Game-type tags combine with GAME_SP_KEY by concatenation; for example, "str_list_game_" +
     * GAME_TYPE_FAST gives "str_list_game_fast".
     */
    public static String GAME_TYPE_NORMAL = "normal";
    public static String GAME_TYPE_FAST = "fast";
    public static String GAME_TYPE_HOME = "home";
    public static String GAME_TYPE_ESTIMATE_NORMAL = "estimate";
    public static String GAME_TYPE_ESTIMATE_HIGH = "estimate_high";

    //服务器列表
    public static String SP_GAME_SERVER_LIST = "SP_GAME_SERVER_LIST_";

    /**
     * Like SP_GAME_SERVER_LIST, this value ends in an underscore and is used as a prefix. The two
     * prefixes differ before either ends, so keys built from them never collide.
     */
    public static String SP_GAME_PROPERTY_LIST = "SP_GAME_PROPERTY_LIST_";

    public static String SP_ALL_KEY_LIST = "SP_ALL_KEY_LIST";

    public static String SP_DP_LINK = "SP_DP_LINK";

    public static final String SP_MW_H5_TOKEN = "SP_MW_H5_TOKEN";
    public static final String SP_MW_H5_TOKEN_ENC = "SP_MW_H5_TOKEN_ENC";

    public static final String APP_ADS_POPUP_INFO = "APP_ADS_POPUP_INFO";
    public static final String APP_ADS_POPUP_COUNT = "APP_ADS_POPUP_COUNT";
    public static final String APP_ADS_POPUP_IS_SHOW = "APP_ADS_POPUP_IS_SHOW";


    //搜索商品列表存储key
    public static final String GOODS_SEARCH_LIST = "GOODS_SEARCH_LIST";

    public static final String  APP_IS_ALI_MSG_CLOSE = "APP_IS_ALI_MSG_CLOSE";

    //测试存储key
    public static String  SP_TEST_ADD_HEADER_ = "SP_TEST_ADD_HEADER_";

    //首页传值
    public static final String WELCOME_HOME_GAME_FOOTER_LIST = "WELCOME_HOME_GAME_FOOTER_LIST";
    public static final String WELCOME_HOME_GOODS_LIST = "WELCOME_HOME_GOODS_LIST";
    public static final String WELCOME_HOME_GAME = "WELCOME_HOME_GAME";

    /**
     * PermType and PermScene list the same seven names in the same order but are distinct types.
     * Converting between them goes by name, as in PermScene.valueOf(PermType.camera.name()).
     */
    public enum PermType {
        storage,
        storage_camera,
        camera,
        camera_audio,
        location,
        storage_camera_audio,
        notification


    }

    /**
     * A constant added to PermType needs a twin here, or name-based conversion throws
     * IllegalArgumentException.
     */
    public enum PermScene {
        storage,
        storage_camera,
        camera,
        camera_audio,
        location,
        storage_camera_audio,
        notification

    }

    /**
     * Its names equal five CHAT_TYPE_* values, so valueOf on one of those strings works. However,
     * ChatType.valueOf("sale_order") and ChatType.valueOf("sale_sell") throw
     * IllegalArgumentException.
     */
    public enum ChatType{
        chat,
        order,
        general_order,
        estimate_high,
        middle_goods
    }


}
