/*
 * Single-method listener that receives one String value from its caller.
 */
package com.talnobex.krypton.interfaces;

public interface OnGetChannelListener {
        void onCallback(String channel);
    }
