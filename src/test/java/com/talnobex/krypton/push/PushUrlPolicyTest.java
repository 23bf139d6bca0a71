package com.talnobex.krypton.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule a push's web link passes before it opens in the in-app WebView. */
public class PushUrlPolicyTest {

    @Test
    public void trustsOnlyTheAppsHttpsHosts() {
        assertTrue(PushUrlPolicy.isTrusted("https://m.shop.example/goods?id=1", false));
        assertTrue(PushUrlPolicy.isTrusted("https://H5.shop.example:443/a", false));
        assertFalse(PushUrlPolicy.isTrusted("http://m.shop.example/", false));
        assertFalse(PushUrlPolicy.isTrusted("https://m.shop.example:8443/", false));
        assertFalse(PushUrlPolicy.isTrusted("https://evil.example/?m.shop.example", false));
        assertFalse(PushUrlPolicy.isTrusted("https://user@m.shop.example/", false));
        assertFalse(PushUrlPolicy.isTrusted("https://m.shop.example\\@evil.example/", false));
    }

    @Test
    public void testHostsOnlyInTheTestEnvironment() {
        assertFalse(PushUrlPolicy.isTrusted("https://test4j-m.shop.example/", false));
        assertTrue(PushUrlPolicy.isTrusted("https://test4j-m.shop.example/", true));
        assertFalse(PushUrlPolicy.isWebUrl("kk8l64://welcome?type=goods"));
        assertTrue(PushUrlPolicy.isWebUrl("http://m.shop.example/"));
    }
}
