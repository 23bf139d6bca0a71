/*
 * Central table of endpoint addresses for the app: base hosts for a test and a production
 * deployment, dotted MWP API names, and path constants joined to a base chosen at runtime. The
 * getter methods choose test or production by checking LxUtils.isTestEnvironment() and the stored
 * "ENVIRONMENT_CHANGE_URL" preference, whose default is HTTP_TEST_KJS. The PHP, IM and H5 path
 * constants call those getters in their static initializers, so their full URLs are fixed when the
 * class is first initialized, while a direct getter call re-reads the preference each time. Java
 * initializes static fields in textual order, so the base constants must stay above the fields
 * that use them.
 */
package com.talnobex.krypton.constains;

import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StringUtil;

/**
 * 接口地址都放在这个常量里面
 */
public class WebUrl {

    /*------对外地址------*/
    public static String HTTP_TEST_KJS = "https://test4j.tradesite.example/";
    /**
     * Production PHP base and the value getBasePhp falls back to outside a test environment. It
     * ends in "/", so paths such as "api/misc/emoticon/list" are appended without a leading slash.
     */
    public static String HTTP_WWW_KJS = "https://www.tradesite.example/";

    //URL前缀 测试服;
    public static String BASE_URL_GATEWAY_TEST = "https://test-napi.tradesite.example";
    /**
     * Returned by getBaseMwp only when a test environment is active and the stored switch value
     * equals HTTP_TEST_KJS. Unlike the PHP base it has no trailing "/".
     */
    public static String BASE_URL_MWP_TEST = "https://mwp-api.devbox.example";
    //测试IM地址
    public static String BASE_SOCKET_URL_TEST = "https://test4j-im.devbox.example";
    //URL前缀测试服H5
    public static String H5_URL_TEST = "https://test4j-h5.tradesite.example/";
    /**
     * Mobile-site base for getH5MHttp in the test case. It ends in "/", matching relative paths
     * such as "goods" or "report/normal/d_".
     */
    public static String H5M_URL_TEST = "https://test4j-m.tradesite.example/";
    //测试数据统计地址 开发版
    public static String BASE_URL_TONG_JI_TEST = "http://test-tongji.devbox.example/api/log/report";

    //URL前缀 正式服;
    public static String BASE_URL_GATEWAY_WWW = "https://napi.tradesite.example";
    /**
     * Production MWP base, returned by getBaseMwp whenever the test condition fails, including
     * when the stored switch value is anything other than HTTP_TEST_KJS.
     */
    public static String BASE_URL_MWP_WWW = "https://api.tradesite.example";
    //正式 IM 服务器地址
    public static String BASE_SOCKET_URL_WWW = "https://im.sidehub.example";
    /**
     * Production H5 base from getH5Http. Every H5 path built from it is relative, so the trailing
     * "/" is required.
     */
    public static String H5_URL_WWW = "https://h5.tradesite.example/";
    /**
     * Production mobile-site base from getH5MHttp, also ending in "/" for the relative paths
     * appended to it.
     */
    public static String H5M_URL_WWW = "https://m.tradesite.example/";
    //数据统计正地址
    public static String BASE_URL_TONG_JI_WWW = "https://tongji.sidehub.example/api/log/report";


    //手机网关 APP_KEY
    public static String MWP_APP_KEY_TEST = "YOUR_MWP_APP_KEY_TEST";
    /**
     * getMwpAppKey chooses between this key and MWP_APP_KEY_TEST under the same condition
     * getBaseMwp uses, so the key always matches the chosen MWP host.
     */
    public static String MWP_APP_KEY_WWW = "YOUR_MWP_APP_KEY_WWW";

    //数据统计key
    public static String TONG_JI_KEY_TEST = "YOUR_TONG_JI_CLIENT_ID_TEST";
    /**
     * getTjClientId uses the same condition as getTjUrl, so the statistics client id always
     * matches the chosen report URL.
     */
    public static String TONG_JI_KEY_WWW = "YOUR_TONG_JI_CLIENT_ID_WWW";


    /*---------------手机网关地址（MWP）-------------------*/
    /*--------------账号模块--------*/
    //登录接口
    public static String MWP_LOGIN = "mwp.kjs_auth.auth.login";
    //登出接口
    public static String MWP_LOGOUT = "mwp.kjs_auth.auth.logout";
    //token自动刷新接口
    public static String MWP_AUTH_REFRESH = "mwp.kjs_auth.auth.refreshToken";
    //短信验证码登录接口
    public static String MWP_LOGIN_CL = "mwp.kjs_auth.auth.flashLogin";
    // 获取用户详情
    public static String MWP_USER_INFO = "mwp.kjs_user.user.detail";
    //获取验证码接口
    public static String MWP_GET_VERIFY_CODE = "mwp.kjs_user.user.verifyCode";
    //设置登录密码
    public static String MWP_SET_LOGIN_PWD = "mwp.kjs_user.account.resetPassword";
    //手机网关发送验证码接口
    public static String MWP_SEND_CAPTCHA_USER = "mwp.kjs_user.user.send";
    /**
     * Same action name as MWP_SEND_CAPTCHA_USER but under the kjs_auth prefix instead of kjs_user.
     * The two are separate names, so each caller picks one of them.
     */
    public static String MWP_SEND_CAPTCHA_AUTH = "mwp.kjs_auth.captcha.send";
    //阿里小程序消息退订
    public static String MWP_ALI_MSG_UNBIND = "mwp.kjs_user.notice.userUnbindThird.aliMiniMsg";
    //上报用户经纬度
    public static String MWP_REPORT_LOCATION = "mwp.kjs_user.user.address.lonLat";


    /**
     * MWP names such as this hold only a dotted API name with no host, unlike the PHP, IM and H5
     * entries below.
     */
    public static String MWP_BIND_MOBILE = "mwp.kjs_user.user.bindMobile";

    /**
     * Unlike the other MWP names, this one is declared final, so it cannot be reassigned at
     * runtime.
     */
    public static final String MWP_SITE_RULES_LIST = "mwp.kjs_support.site.rules.list";

    /**
     * Non-final like most entries here, so any code can overwrite this public static value and
     * change it for every later reader.
     */
    public static String MWP_VERSION_LATEST = "mwp.kjs_support.site.version.latest";

    /**
     * Dotted MWP name for push registration, kept in the account group next to the other kjs_user
     * names.
     */
    public static String MWP_REGISTER_PUSH = "mwp.kjs_user.notice.push.registerPush";

    /*-------公共模块----------*/
    //搜索热词
    public static String MWP_HOT_SEARCH_LIST = "mwp.kjs_search.hot_search.list";
    //筛选项
    public static String MWP_GAME_PROPERTY = "mwp.kjs_product.product.filter.options";
    //游戏账号
    public static String MWP_GAME_HOME_ALL = "mwp.kjs_game.game.list";
    //回收首页游戏列表
    public static String MWP_GAME_FAST_ALL = "mwp.kjs_game.fast_recycle.game.list";
    //回收首页游戏详情
    public static String MWP_GAME_FAST_SHOW_ITEM = "mwp.kjs_game.game.fast_show_items";
    //估价准备游戏列表
    public static String MWP_GAME_ESTIMATE_ALL = "mwp.kjs_estimate.release_config.game.list";
    //游戏配置相关设置
    public static String MWP_GAME_SETTING = "mwp.kjs_game.game.other.setting";
    //首页游戏标签
    public static String MWP_HOME_GAME_TAB = "mwp.kjs_game.home.product.game";
    //首页游戏商品
    public static String MWP_HOME_GAME_DETAIL = "mwp.kjs_game.home.game.detail";
    //交易广场头部栏目
    public static String MWP_SEARCH_GAMES_LIST = "mwp.kjs_search.product.game.agg";
    //游戏凭证截图重传配置
    public static String MWP_ENSURE_LIST = "mwp.kjs_product.ensure.type.list";
    //支付方式折叠配置
    public static String MWP_PAY_FOLD_CONFIG = "mwp.kjs_trade.pay.method_fold";
    //获取个人中心配置
    public static String MWP_PERSONAL_CENTER_CONFIG = "mwp.kjs_user.user.personal.center.config";
    //查看用户问卷
    public static String MWP_USER_QUESTIONNAIRE = "mwp.kjs_user.user.questionnaire.get";

    /*-------发布商品模块----------*/
    //商品分类列表
    public static String MWP_GOODS_CATEGORY = "mwp.kjs_search.product.category.agg";
    //接口：草稿箱最新信息
    public static String MWP_RELEASE_DRAFT_LATEST = "mwp.kjs_product.product.release.draft.latest";

    //市场版本发布配置参数
    public static String MWP_HOME_PUBLISH_CONFIG = "mwp.kjs_product.product.publish_page_config";

    //临时公告
    public static String MWP_HOME_ORDER_NUM = "mwp.kjs_product.product.home_order_num";

    /*----------C端商品模块----------*/
    //我出售的 - 商品列表
    public static String MWP_GOODS_MY_SELL = "mwp.kjs_product.account.game_account.list";
    //商品列表接口
    public static String MWP_GOODS_LIST = "mwp.kjs_search.product.search";
    //商品详情
    public static String MWP_GOODS_DETAIL = "mwp.kjs_product.product.detail";
    //商品简要详情
    public static String MWP_GOODS_DETAIL_SIMPLE = "mwp.kjs_product.product.simple.detail";
    //所有商品状态 列表接口
    public static String MWP_GOODS_STATUS = "mwp.kjs_product.user.products.status";
    //商品状态 单条接口
    public static String MWP_GOODS_GET_STATUS = "mwp.kjs_product.user.product.status";
    //收藏接口
    public static String MWP_GOODS_COLLECT = "mwp.kjs_user.user.shop.goods.collect.create";
    //取消收藏接口
    public static String MWP_GOODS_COLLECT_CANCEL = "mwp.kjs_user.user.shop.goods.collect.delete";
    //商品刷新分时抽查验证码
    public static String MWP_GOODS_XIAO_SUAN_CODE = "mwp.kjs_product.collect.submit.code";
    //刷新商品擦亮时间
    public static String MWP_GOODS_REFRESH_POLISH_TIME = "mwp.kjs_product.product.refresh.polish_time";
    //出售前检查
    public static String MWP_GOODS_SELL_CHECK = "mwp.kjs_product.user.sell.check";
    //问题信息
    public static String MWP_QUESTION_STATUS = "mwp.kjs_product.question.info";

    /*估价模块接口*/
    //基础接口 定制师列表
    public static String MWP_ESTIMATE_ANCHOR_RANKS = "mwp.kjs_estimate.anchor.ranks";
    //估价商品发布个数
    public static String MWP_ESTIMATE_REPORT_ALL_NUM = "mwp.kjs_estimate.report.all.nums";
    //高价号评估-判断订单是否购买
    public static String MWP_ESTIMATE_BUY_CHECK = "mwp.kjs_estimate.high.account.check";
    //高价号评估-提交《服务条约费率》
    public static String MWP_ESTIMATE_HIGH_EXPLAIN = "mwp.kjs_estimate.high.explain";
    //分配估价的评估师id
    public static String MWP_ESTIMATE_HIGH_GET_ID = "mwp.kjs_estimate.high.get.id";
    //高价号评估-发布高价号发单
    public static String MWP_ESTIMATE_HIGH_HANDLE = "mwp.kjs_estimate.high.handle";
    //高价号评估-获取补充信息状态
    public static String MWP_ESTIMATE_SUPPLY_STATUS = "mwp.kjs_estimate.high.supply.get.status";
    //获取评估状态
    public static String MWP_ESTIMATE_REPORT_INFO = "mwp.kjs_estimate.report.info";
    //分时验证码
    public static String MWP_ESTIMATE_XIAO_SUAN_CODE = "mwp.kjs_estimate.high.submit.code";

    /*估价相关*/
    //最近售卖
    public static String MWP_GOODS_RECENT_SALES = "mwp.kjs_product.hotspot.recent_sales";

    /*---------------议价相关------------------*/
    //查询商品议价信息
    public static String MWP_GOODS_BARGAIN_INFO = "mwp.kjs_product.bargain.info";
    //提交我要议价
    public static String MWP_GOODS_BARGAIN_SUBMIT = "mwp.kjs_product.bargain.submit";
    //最近议价记录
    public static String MWP_GOODS_BARGAIN_DETAIL = "mwp.kjs_product.product.bargain.detail";


    /*-------------提交订单前的检查----------------*/
    //商品状态
    public static String MWP_GOODS_BUY_CHECK = "mwp.kjs_product.user.buy.check";
    // 提交前置检查
    public static String MWP_GOODS_BUY_PAY_CHECK = "mwp.kjs_product.order.buy.preCheck";

    /*订单相关*/
    //买方订单详情
    public static String MWP_ORDER_DETAIL_BUYER = "mwp.kjs_product.buy.order.detail";
    //获取合同签署地址
    public static String MWP_FULFILLMENT_GET_SIGN_URL = "mwp.kjs_fulfillment.contract.sign.url.get";
    //获取包赔类型
    public static String MWP_FULFILLMENT_GET_TYPE = "mwp.kjs_fulfillment.indemnity.type";
    //设置包赔类型
    public static String MWP_FULFILLMENT_SET_TYPE = "mwp.kjs_fulfillment.indemnity.set_type";

    /*用户银行卡相关*/
    //判断是否存在该银行卡 查询银行卡信息
    public static String MWP_CASH_BANK_INFO = "mwp.kjs_user.finance.cashAccount.getBankInfo";
    //银行卡列表
    public static String MWP_CASH_BANK_LIST = "mwp.kjs_user.finance.cashAccount.aliBanks";
    //建立提现账户
    public static String MWP_CASH_ESTABLISH = "mwp.kjs_user.finance.cash.establish";
    //建立银行卡账户
    public static String MWP_CASH_ACCOUNT_ESTABLISH = "mwp.kjs_user.finance.change.establishAccount";
    //绑定设置
    public static String MWP_CASH_SETTING = "mwp.kjs_user.finance.cash.setting";


    //游戏 - 订单提交默认账号
    public static String MWP_ACCOUNT_GAME_SETTING = "mwp.kjs_game.game.config.info";

    //订单详情
    public static String MWP_ORDER_DETAIL = "mwp.kjs_product.order.product.detail";

    //获取通知列表
    public static String MWP_MESSAGE_SYSTEM_LIST = "mwp.kjs_user.notice.systemNotice.list";
    //获取最新几条消息
    public static String MWP_RECENT_MESSAGE_SYSTEM = "mwp.kjs_user.notice.systemNotice.latest";


    //发票列表
    public static String MWP_FINANCE_LIST = "mwp.kjs_user.finance.business.list";
    //罚款列表
    public static String MWP_FINES_LIST = "mwp.kjs_user.finance.fine.page";
    //实名认证
    public static String MWP_REAL_NAME = "mwp.kjs_user.user.realName";
    //上传实名信息
    public static String MWP_REAL_URL = "mwp.kjs_user.user.certification";

    //通知设置获取
    public static String MWP_USER_NOTICE_GET = "mwp.kjs_user.notice.setting.get";
    //通知设置保存
    public static String MWP_USER_NOTICE_SET = "mwp.kjs_user.notice.setting.save";

    //天平风控 - 用户最近浏览记录
    public static String MWP_GAME_RECENTLY_LIST = "mwp.kjs_user.user.recently.view.list";
    //天平风控 - 保存用户最近浏览记录
    public static String MWP_GAME_RECENTLY_SAVE = "mwp.kjs_user.user.recently.view.save";
    //商品分享解锁
    public static String MWP_GOODS_SHARE_UNLOCK = "mwp.kjs_product.product.refresh.shareUnlock";



    //支付订单创建
    public static String MWP_PAY_CREATE = "mwp.kjs_trade.order.create";
    //支付
    public static String MWP_PAY_PAY = "mwp.kjs_trade.order.pay";
    //获取支付方式
    public static String MWP_PAY_WAYS = "mwp.kjs_trade.pay.channel";
    //同步支付结果 - 正常同步
    public static String MWP_PAY_SYNC = "mwp.kjs_trade.order.paySync";
    //增值服务订单创建
    public static String MWP_PAY_CREATE_VAS = "mwp.kjs_trade.order.vas.create";
    //绑定
    public static String MWP_PAY_VAS_BIND = "mwp.kjs_trade.order.vas.bind";
    //支付
    public static String MWP_PAY_PAY_VAS = "mwp.kjs_trade.order.vas.pay";

    /* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -*/
    /*------------------------------------公共部分---------------------------------------*/
    /* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -*/
    //OSS图片
    public static final String OSS_IMAGE_MORE_GAME = "http://file.tradesite.example/static/images/h5/game/more-game.png";
    /**
     * The OSS image addresses are final absolute URLs. They never go through the environment
     * getters, so test and production builds load the same files.
     */
    public static final String OSS_IMAGE_SMALL_L = "http://file.tradesite.example/static/images/app/property/empty-l.png";
    /**
     * Counterpart of OSS_IMAGE_SMALL_L on the same host and folder, differing only in the file
     * name.
     */
    public static final String OSS_IMAGE_SMALL_XL = "http://file.tradesite.example/static/images/app/property/empty-xl.png";
    /**
     * Served over plain http, as are the images above, while the entries below use https.
     */
    public static final String OSS_IMAGE_QQ_GROUP = "http://file.tradesite.example/static/images/h5/qq/qq-group-intro.png";
    /**
     * Absolute https address on the same file host, independent of the test switch.
     */
    public static final String OSS_IMAGE_YANXUAN_HOME_BANNER_NEW = "https://file.tradesite.example/static/images/h5/nuxt/home-kjyx-moudle.png";
    /**
     * Pairs with OSS_IMAGE_YANXUAN_HOME_BANNER_NEW in the same folder, for the detail page instead
     * of the home page.
     */
    public static final String OSS_IMAGE_YANXUAN_DETAIL_BANNER_NEW = "https://file.tradesite.example/static/images/h5/nuxt/detail-kjyx-moudle.png";
    /**
     * A .jpg, unlike the .png files above; callers get the address as written.
     */
    public static final String OSS_IMAGE_YANXUAN_DETAIL_POP = "https://file.tradesite.example/static/images/h5/nuxt/detail-yanxuan-pop-content.jpg";
    //表情列表
    public static String EMOTION_LIST = getBasePhp() + "api/misc/emoticon/list";
    //保存验证码
    public static String CAPTCHA_TOOL = getBasePhp() + "api/account/tool/save_captcha";
    //云商上架 支付订单检查接口
    public static String MIDDLE_CHECK_ENSURE = getBasePhp() + "api/middleman/order/ensure_check";
    //获取市场渠道相关信息
    public static String GET_MARKET_DATA = getBasePhp() + "api/misc-third/market/get_self_data";
    //市场激活上报
    public static String MARKET_ACTIVE = getBasePhp() + "api/misc-third/market/active";
    //第三方支付结果
    public static String PAY_THREE_PAY = getBasePhp() + "api/finance/pay/pay";
    //打开对应第三方支付软件
    public static String PAY_APP_PAY = getBasePhp() + "api/finance/pay/app_pay";
    //第三方支付创建 保存 等待支付
    public static String PAY_THREE_CREATE = getBasePhp() + "api/finance/pay/create";
    //最终确认支付结果
    public static String PAY_CHECK = getBasePhp() + "api/finance/sync/sync";
    /**
     * Uses the "api_v1/" prefix rather than "api/". Like every getBasePhp() entry, the full URL is
     * computed once at class initialization; with base HTTP_WWW_KJS it becomes HTTP_WWW_KJS +
     * "api_v1/system/upload/image".
     */
    public static String UPLOAD_IMAGE = getBasePhp() + "api_v1/system/upload/image";
    //提交客服评价
    public static String APPRAISE_KF = getBasePhp() + "api/misc/appraise/star";
    //检查客服评价
    public static String APPRAISE_KF_CHECK = getBasePhp() + "api/misc/appraise/check";
    //快速调度
    public static String CHAT_QUICK_QUICK = getBasePhp() + "api/user/chat/enter";
    /**
     * PHP path for reading the indemnity type. MWP_FULFILLMENT_GET_TYPE is a separate MWP name,
     * and both stay available to callers.
     */
    public static String ORDER_GET_INDEMNITY_TYPE = getBasePhp() + "api/account/buy_order/get_indemnity_type";
    /**
     * Setter counterpart of ORDER_GET_INDEMNITY_TYPE on the same buy_order path, sharing its base
     * captured at class initialization.
     */
    public static String ORDER_SET_INDEMNITY_TYPE = getBasePhp() + "api/account/buy_order/set_indemnity_type";

    //调度到客服
    public static String DISPATCH_KF = getBasePhp() + "api/user/chat/enter";
    //上架获取到对应销售团队
    public static String DISPATCH_KF_PRODUCT_LAUNCH = getBasePhp() + "api/user/chat/enter_product_launch";
    //热门问题
    public static String CHAT_HOT_ISSUE = getBasePhp() + "api/user/chat/hot_issue";
    //获取团队信息
    public static String CHAT_TEAM_INFO = getBasePhp() + "api/user/chat/get_team_info";
    //销售团队TIP信息
    public static String CHAT_TEAM_TIP_INFO = getBasePhp() + "api/user/chat/get_sale_team_info";
    //聊天发货单
    public static String CHAT_GOODS_SEND = getBasePhp() + "api/misc/transfer_gate/send";
    //无订单发货单
    public static String CHAT_GENERAL_SEND = getBasePhp() + "api/misc/transfer_gate/general_send";
    //获取理赔信息
    public static String ORDER_GET_INDEMNITY_INFO = getBasePhp() + "api/account/buy_order/indemnity_certificate_info";
    //采购保费
    public static String ACCOUNT_BUY_ORDER_BP_FEE = getBasePhp() + "api/account/buy_order/bp_fee";
    //接口服务
    public static String SYSTEM_INFO = getBasePhp() + "api_v1/system/core/info";
    //首页轮播图与闪购
    public static String BANNER_HOME = getBasePhp() + "api_v2/misc/home/banner";
    //分享记录
    public static String shareRecord = getBasePhp() + "api/misc/share/record";
    //商品购买前检查
    public static String BUY_CHECK = getBasePhp() + "api/account/goods/buy_check";
    //售后保障
    public static String SALE_PROTECTION = getBasePhp() + "api/misc/home/sale_protection";
    //登录(验证码)
    public static String LOGIN = getBasePhp() + "api/account/user/login";
    //设置昵称
    public static String SET_NICKNAME = getBasePhp() + "api/account/user/set_nickname";
    //验号视频列表
    public static String VIDEO_LIST = getBasePhp() + "api/misc/video/list";
    //我出售的商品
    public static String GOODS_MY_SELL = getBasePhp() + "api/account/goods/my_sell";
    //客服核验
    public static String KF_CHECK = getBasePhp() + "api/user/chat/kf_check";
    //搜索热门标签
    public static String SEARCH_LABEL_HOT = getBasePhp() + "api/misc/search/label_hot";
    //搜索游戏列表
    public static String SEARCH_GAMES_LIST = getBasePhp() + "api/misc/search/games";
    //商品列表
    public static String GOODS_LIST = getBasePhp() + "api/account/goods/list";


    /*----------IM接口----------*/
    //IM登录
    public static String IM_LOGIN = getHttpSocket() + "/client/user/login";
    //最近会话列表
    public static String RECENT_MESSAGE_ORDER = getHttpSocket() + "/client/session/list";
    //团队信息
    public static String RECENT_TEAM_INFO = getHttpSocket() + "/client/team/info";
    //历史消息
    public static String MESSAGE_HISTORY_LIST = getHttpSocket() + "/client/message/history";
    //OSS_TOKEN
    public static String OSS_TOKEN = getHttpSocket() + "/client/setting/temp_oss";
    //IM图片上传
    public static String IM_UPLOAD_IMAGE = getHttpSocket() + "/client/upload/file";


    /*----------------H5 页面种类------------------*/
    //游戏列表
    public static String H5_GAME_CATEGORY = getH5MHttp() + "goods";
    //首页
    public static String H5_HOME = getH5Http();
    //在线客服
    public static String H5_KF = getH5Http() + "im/chat";
    //m站商品详情
    public static String M_GOODS_DETAIL = getH5MHttp() + "goods/details";
    //我出售的商品
    public static String H5_GOODS_SELL = getH5Http() + "my/goods-sell/normal";

    //我的订单-买入商品
    public static String H5_ORDER_BUY_LIST = getH5Http() + "my/order-buy/goods";
    //我的订单-卖出商品
    public static String H5_ORDER_SELL_LIST = getH5Http() + "my/order-sell/goods";

    //订单详情
    public static String H5_ORDER_DETAIL = getH5Http() + "my/order-details/goods/";

    //手机绑定
    public static String H5_ORDER_USER = getH5Http() + "order/user/";

    //云商上架会员购买
    public static String H5_ORDER_MIDDLE_USER = getH5Http() + "middle/order/user";
    //换绑
    public static String H5_ORDER_SWAP = getH5Http() + "order/swap/";
    //极速订单 聊天
    public static String H5_GOODS_FAST_CHAT = getH5Http() + "goods/recycle/business";
    //卖方上架商品
    public static String H5_GOODS_CREATE = getH5Http() + "goods/create";

    //竞价详情
    public static String H5_BID_DETAIL = getH5Http() + "my/goods-sell/bid-detail";
    //预估价商品拍卖详情
    public static String H5_BID_DETAIL_NEW = getH5Http() + "cps/recycle-detail";
    //注销账号
    public static String H5_UNREGISTER = getH5Http() + "my/unregister";
    //一些H5地址
    public static String H5_ORDER_FAST = getH5MHttp() + "estimate/create_";
    //估价商品列表
    public static String H5_ESTIMATE_LIST = getH5Http() + "my/estimate/normal";
    //账号采购商品列表
    public static String H5_ACCOUNT_LIST = getH5Http() + "goods/account";
    //账号估价规则说明
    public static String H5_ESTIMATE_RULE = getH5Http() + "webview-html?type=estimate_notice";
    //账号购买 实名认证说明
    public static String H5_REAL_NAME_RULE = "https://privacy.tradesite.example/policy/real-name.html";

    //估价结果-普通账号
    public static String H5_ESTIMATE_RESULT_NORMAL = getH5MHttp() + "report/normal/d_";

    //估价结果-高价账号
    public static String H5_ESTIMATE_RESULT_HIGH = getH5MHttp() + "report/high/d_";

    //无担保交易详情
    public static String H5_GENERAL_GOODS_DETAIL = getH5Http() + "general/details";
    //无担保交易 - 发订单
    public static String H5_GENERAL_ORDER_SECRET = getH5Http() + "general/order/secret";
    //无担保交易 - 支付账号
    public static String H5_GENERAL_ORDER_PAY_INFO = getH5Http() + "general/order/pay-info";
    //客服入口
    public static String H5_KF_CHECK = getH5Http() + "my/kf-check";
    /**
     * Built from getH5Http() at class initialization next to H5_KF_CHECK, under the same "my/"
     * section.
     */
    public static String H5_KF_LIST = getH5Http() + "my/kf-qr";

    //收藏
    public static String H5_COLLECT = getH5Http() + "my/collect/normal";
    //联系我们
    public static String H5_CONTACT = getH5Http() + "intro/activity-image?type=contact";
    //H5浏览足迹
    public static String H5_GOODS_FOOTER_LIST = getH5Http() + "my/footprints";
    //H5中间人简介
    public static String H5_MIDDLE_INTRO = getH5Http() + "intro/activity-image?type=middle-intro";
    //用户反馈
    public static String H5_FEEDBACK = getH5Http() + "my/feedback";
    //帮助与提议
    public static String H5_HELP = getH5Http() + "my/help";
    //帮助详情
    public static String H5_HELP_DETAIL = getH5Http() + "my/help/details/";
    //中间人的订单确认
    public static String H5_MIDDLE_ORDER_SURE = getH5Http() + "middle/order/sure/";
    //中间人实名认证
    public static String H5_MIDDLE_REALNAME = getH5Http() + "middle/realname";
    //保费列表
    public static String H5_BP_LIST = getH5Http() + "intro/indemnity-list";
    //登录安全问题列表
    public static String H5_LOGIN_ISSUE = getH5Http() + "my/help-login";
    //app 介绍页面
    public static String H5_INTRO_APP = getH5Http() + "intro/app-intro";
    //打开过户说明
    public static String H5_INTRO_TRANSFER = getH5Http() + "intro/transfer";
    //app 介绍页面（M站）
    public static String H5_INTRO_GATHER = getH5MHttp() + "p/app-intro";
    //法律声明
    public static String H5_INTRO_JUDICIAL = getH5Http() + "intro/judicial";
    //估价单列表
    public static String H5_ESTIMATE_ORDER_LIST = getH5Http() + "my/estimate/order-list";


    //主播详情页
    public static String H5_PLAYER_DETAIL = getH5Http() + "estimate/anchor";
    //评估单 确认前 下单时的 质疑
    public static String M_ESTIMATE_DETAIL_POST = getH5MHttp() + "estimate/post";

    //M评估
    public static String M_ESTIMATE = getH5MHttp() + "main/estimate";

    //卖方的讲价列表
    public static String H5_BARGAIN_LIST_SELLER = getH5Http() + "my/bargain-list/seller";
    //买方的讲价列表
    public static String H5_BARGAIN_LIST_BUYER = getH5Http() + "my/bargain-list/buyer";
    //议价信息
    public static String H5_BARGAIN_INFO = getH5Http() + "goods/bargain";

    //估价方式页面
    public static String H5_ESTIMATE_WAYS = getH5Http() + "estimate/ways";
    //账号估价说明页面
    public static String H5_ESTIMATE_ACCOUNT = getH5Http() + "estimate/account";
    //高价号快速估价提交
    public static String H5_ESTIMATE_CREATE = getH5Http() + "estimate/high-create";
    //服务协议详情
    public static String H5_SERVICE_DETAIL = getH5Http() + "my/service-detail";
    //增值服务充值
    public static String H5_CHARGE_BP = getH5Http() + "order/top-up/";
    //卖方信息
    public static String H5_SAFE_INFO = getH5Http() + "order/seller-info/";
    //卖方-担保产品详情
    public static String H5_SAFE_BP_INFO = getH5Http() + "order/safe-info/";
    //中间人-担保产品详情
    public static String H5_MIDDLE_SAFE_BP_INFO = getH5Http() + "middle/order/safe-info/";

    //基本信息获取权限说明
    public static String H5_PRIVACY_SDK = getH5Http() + "intro/privacy-sdk";
    //app 个人敏感信息采集
    public static String H5_PRIVACY_INFO = getH5Http() + "intro/privacy-info";

    //关于我们
    public static String H5_INTRO_ABOUT = getH5Http() + "intro/about-us";

    //手机号绑定
    public static String H5_MOBILE_BO_CAPTCHA = getH5Http() + "my/reset-passport-identity";

    //实名认证成功 返回事件
    public static String H5_REAL_NAME_SUCCESS = getH5Http() + "my/certification-change";
    //我要发布高价号信息补充页面
    public static String H5_HIGH_SUPPLY = getH5Http() + "estimate/supply";
    //高价号信息流程说明判断
    public static String H5_HIGH_SUPPLY_INFO = getH5Http() + "estimate/supply-info/";
    //主播详情页面
    public static String H5_ANCHOR_DETAIL = getH5Http() + "estimate/anchor/";
    //法大大认证结果页面
    public static String H5_FDD_AUTH_RESULT = getH5Http() + "my/fdd-result?_tgs=app";
    //快速上架商品列表
    public static String H5_QUICK_LIST = getH5Http() + "goods/quick/list";

    /**
     * H5 paths are relative to the H5 base, so this resolves to H5_URL_TEST + "_demo" or
     * H5_URL_WWW + "_demo", depending on the switch when the class loads.
     */
    public static String H5_DEMO = getH5Http() + "_demo";
    /**
     * A fixed absolute address. Unlike the neighbouring entries, it does not change with the
     * environment switch.
     */
    public static String H5_TEST_GEO = "https://vant-demo.sandbox.example/misc/geo";
    /**
     * Shares the "_demo" prefix with H5_DEMO, adding "/jump".
     */
    public static String H5_JUMP_TEST = getH5Http() + "_demo/jump";

    //快速上架发布成功
    public static String H5_GOODS_CREATE_SUCCESS = getH5Http() + "goods/success";

    //法律相关网页
    public static String H5_PRIVACY = "https://privacy.tradesite.example/policy/privacy.html";
    /**
     * The policy pages are fixed absolute URLs on a separate host and are not switched between
     * test and production.
     */
    public static String H5_RULE = "https://privacy.tradesite.example/policy/rule.html";
    /**
     * Same policy host and folder as H5_RULE, differing only in the file name.
     */
    public static String H5_HBFQ = "https://privacy.tradesite.example/policy/hbfq.html";
    /**
     * Same policy host as the other legal pages and likewise independent of the environment
     * getters.
     */
    public static String H5_PERSONAL_INFO_AUTHORIZATION = "https://privacy.tradesite.example/policy/personal-info-authorization.html";


    //测试环境下可通过本地配置切换基础地址
    public static String getBasePhp() {
        // Outside a test environment the stored preference is never read, so the production base
        // is returned regardless of what was saved.
        if (LxUtils.isTestEnvironment()) {
            // When nothing was saved, the default HTTP_TEST_KJS makes a fresh test install use the
            // test host. A saved value may be any base, not only one of the two constants.
            String isChange = SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS);
            // Whatever StringUtil.isNotNull accepts is returned as the base as is, so a saved
            // custom host takes effect here but not in the other getters, which only test for
            // equality with HTTP_TEST_KJS.
            if (StringUtil.isNotNull(isChange)) {
                return isChange;
            }
        }
        // Reached outside a test environment, or when the stored value fails the isNotNull check.
        return HTTP_WWW_KJS;
    }

    /**
     * Returns the test MWP host only when a test environment is active and the stored switch
     * equals HTTP_TEST_KJS; every other case yields production. For example, a stored HTTP_WWW_KJS
     * or a custom host gives BASE_URL_MWP_WWW, while getBasePhp would return that stored value.
     */
    public static String getBaseMwp() {
        // The preference is read on each call, so this getter follows a switch made after class
        // initialization, unlike the path fields built in static initializers.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            return BASE_URL_MWP_TEST;
        }
        // Reached outside a test environment or whenever the stored switch differs from
        // HTTP_TEST_KJS.
        return BASE_URL_MWP_WWW;
    }

    /**
     * Derives its choice from getBasePhp() instead of reading the preference itself. Outside a
     * test environment getBasePhp returns HTTP_WWW_KJS, so the gateway is production; in a test
     * environment with nothing stored, the default HTTP_TEST_KJS selects the test gateway.
     */
    public static String getBaseGateway() {
        // HTTP_TEST_KJS is the receiver of equals, so the comparison runs whatever getBasePhp
        // returns. Any stored custom host gives the production gateway.
        if (HTTP_TEST_KJS.equals(getBasePhp())) {
            return BASE_URL_GATEWAY_TEST;
        }
        // Returned for the production PHP base and for any custom base that is not exactly
        // HTTP_TEST_KJS.
        return BASE_URL_GATEWAY_WWW;
    }

    /**
     * Uses the same condition as getBaseMwp, so callers that take the host and the key together
     * get a matching pair.
     */
    public static String getMwpAppKey() {
        // Re-reads the preference each call, so the key follows a later switch just as getBaseMwp
        // does.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            return MWP_APP_KEY_TEST;
        }
        // Production key whenever the test condition fails, paired with BASE_URL_MWP_WWW.
        return MWP_APP_KEY_WWW;
    }

    /**
     * Base of the IM entries. IM_LOGIN and the others append paths starting with "/", which fits
     * these bases having no trailing slash.
     */
    public static String getHttpSocket() {
        // Test IM host only for a test environment whose stored switch equals HTTP_TEST_KJS, or
        // whose switch is unset because of the default.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            return BASE_SOCKET_URL_TEST;
        }
        // Any other stored value, including a custom host that getBasePhp would honour, sends IM
        // traffic to production.
        return BASE_SOCKET_URL_WWW;
    }

    /**
     * Chooses the desktop H5 base by the same test-and-equals condition as the other getters. The
     * fields that call it capture the result once at class initialization.
     */
    public static String getH5Http() {
        // The returned base ends in "/", so H5 paths are appended without a leading slash. For
        // example, H5_URL_TEST + "goods/create" gives ".../goods/create".
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            // Selected only in a test environment where the switch still equals HTTP_TEST_KJS.
            return H5_URL_TEST;
        }
        // Production H5 base for all remaining cases.
        return H5_URL_WWW;
    }

    /**
     * Mobile-site counterpart of getH5Http, used by the M_ and several H5_ fields such as
     * H5_GAME_CATEGORY and H5_ORDER_FAST.
     */
    public static String getH5MHttp() {
        // Same condition as getH5Http, so the desktop and mobile H5 bases always switch together.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            // Ends in "/", so H5M_URL_TEST + "estimate/create_" forms the full prefix that callers
            // extend.
            return H5M_URL_TEST;
        }
        // Production mobile-site base whenever the test condition fails.
        return H5M_URL_WWW;
    }

    /**
     * Unlike the base URLs, this returns the full report endpoint, including "/api/log/report", so
     * callers use it without appending a path.
     */
    public static String getTjUrl() {
        // The preference is read on each call, so the report target follows the switch at the
        // moment a report is sent.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            // The test report URL uses plain http, while the production one uses https.
            return BASE_URL_TONG_JI_TEST;
        }
        // Production report endpoint for all other cases.
        return BASE_URL_TONG_JI_WWW;
    }

    /**
     * Client id paired with getTjUrl under the same condition, so test data is tagged with the
     * test id.
     */
    public static String getTjClientId() {
        // Re-evaluated per call, like getTjUrl, so both values flip together after the switch
        // changes.
        if (LxUtils.isTestEnvironment() && SharedPreferencesUtil.getPrefString(LxApplication.getInstance(), "ENVIRONMENT_CHANGE_URL", HTTP_TEST_KJS).equals(HTTP_TEST_KJS)) {
            // Returned only for a test environment whose switch equals HTTP_TEST_KJS.
            return TONG_JI_KEY_TEST;
        }
        // Production client id whenever the test condition fails.
        return TONG_JI_KEY_WWW;
    }

}
