package com.talnobex.krypton.widget.webViewUtils.syBridge;

/**
 * 公共 Handler
 */
public class ZCommonJsHandler {
}
