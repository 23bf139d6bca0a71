package com.galtator.vasdk.webhttp;

import java.util.Map;

/**
 * Executes an HTTP request for the verification page; null when it could not be made.
 */
public interface WebResourceRequestDelegate {

    WebResponse execute(String url, String method, byte[] bytes, Map<String, String> requestHeaders);
}
