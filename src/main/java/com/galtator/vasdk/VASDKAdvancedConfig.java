package com.galtator.vasdk;

import com.galtator.vasdk.webhttp.WebResourceRequestDelegate;

/**
 * Settings of a verification: webRequestDelegate carries the page's native HTTP requests
 * (RemoteJavascriptStub.nativeHttpRequest).
 */
public class VASDKAdvancedConfig {

    private WebResourceRequestDelegate webRequestDelegate;

    public WebResourceRequestDelegate getWebRequestDelegate() {
        return webRequestDelegate;
    }

    public VASDKAdvancedConfig setWebRequestDelegate(WebResourceRequestDelegate webRequestDelegate) {
        this.webRequestDelegate = webRequestDelegate;
        return this;
    }
}
