/*
 * Holds three trade-notice storage keys, all prefixed "trade-"; the private constructor stops
 * other classes from instantiating it.
 */
package com.talnobex.krypton.constains;

/**
 * 安全交易SP存储key
 */
public final class TradeRuleConstants {
    private TradeRuleConstants() {
    }

    //买家须知
    public static final String BUYER_NOTICE = "trade-buyer_notice";
    //卖家转账交易提示
    public static final String TRANSFER_WARM_TIP = "trade-transfer_buyer_notice";
    //平台交易过程温馨提示
    public static final String WARM_TIP = "trade-warm_tip";
}
