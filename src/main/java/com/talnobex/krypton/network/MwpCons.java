/*
 * Holds integer status codes, each with a Chinese note on the condition it marks, such as no
 * real-name check, an order still processing or a transfer error. The values are static constants
 * and are read without an instance; get returns a lazily created instance with double-checked
 * locking.
 */
package com.talnobex.krypton.network;

public class MwpCons {
    private static MwpCons instance;

    public static MwpCons get() {
        if (instance == null) {
            synchronized (MwpCons.class) {
                if (instance == null) {
                    instance = new MwpCons();
                }
            }
        }
        return instance;
    }

    private MwpCons() {
    }

    /**
     * Several different codes carry the same "not real-named" note, so code that looks for that
     * condition may need to test each of them.
     */
    public static final int APP_STATUS_REAL_NAME = 231170101;// 未实名
    public static final int APP_STATUS_ORDER_WAIT_PAY = 231610103;// 订单支付状态异常

    public static final int APP_STATUS_REAL_NAME_OLD = 100001;// 未实名
    public static final int APP_STATUS_REAL_NAME_2 = 232110150;// 未实名
    public static final int APP_STATUS_REAL_NAME_3 = 231417103;// 未实名
    public static final int APP_STATUS_REAL_NAME_4 = 233111101;// 未实名
    public static final int APP_STATUS_SYNC_FAIL_OLD = 110002;// 订单处理中，请稍后查看结果
    public static final int APP_STATUS_SYNC_FAIL_1 = 231610106;// 订单处理中，请稍后查看结果
    public static final int APP_STATUS_SYNC_FAIL_2 = 231610136;// 转入转出异常请稍候重试
    public static final int APP_STATUS_PAY_CREATE_FAIL = 231610103;// 支付信息创建错误
    public static final int APP_STATUS_TRANSFER_CODE = 231121100;

}
