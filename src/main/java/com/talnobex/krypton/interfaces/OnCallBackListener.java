/*
 * One no-argument callback method that implementers supply to be notified.
 */
package com.talnobex.krypton.interfaces;

public interface OnCallBackListener {
        void onCallback();
}
