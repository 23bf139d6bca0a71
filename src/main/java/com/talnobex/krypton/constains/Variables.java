package com.talnobex.krypton.constains;

/**
 * Mutable state shared between screens while the process lives.
 */
public class Variables {
    //登录方式(统计用): 一键登录/验证码登录/密码登录
    public static String LOGIN_TYPE = "";
    //本次启动首次进入首页
    public static boolean IS_APP_FIRST_OPEN = true;
    //openinstall 是否已初始化
    public static boolean isInitOaid = false;
    //当前打开的IM会话tid
    public static String IM_TID_CUR = "";
    //进入页面的时间戳(秒),统计停留时长
    public static int PageEnterTime = 0;
    //首页筛选栏已吸顶
    public static boolean IS_HOME_GO_TOP = false;
    //首页排序/业务弹窗是否显示
    public static boolean IS_SHOW_POP_ORDER = false;
    public static boolean IS_SHOW_POP_CATE = false;
    //筛选面板已销毁
    public static boolean isDestroyFilter = true;
    //支付成功后短时间内不重复查单
    public static boolean isCanGoCheck = true;
    //首页曝光统计开关
    public static boolean isCanStart = true;
}
