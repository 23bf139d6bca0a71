/*
 * Holder class for one nested listener that receives a boolean result.
 */
package com.talnobex.krypton.interfaces;

public class OnCallbackInterface {
    public interface OnBuyCheckListener {
        void buyCheck(boolean isBuy);
    }
}
