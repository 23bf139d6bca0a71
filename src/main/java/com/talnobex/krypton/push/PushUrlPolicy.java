/*
 * URL checks for PushRouter. isWebUrl accepts any http or https URL that has a host. isTrusted
 * accepts only https on the default port to a fixed host list, plus two test hosts when
 * testEnvironment is true. Both rely on parse, which rejects backslashes, a missing host and user
 * info.
 */
package com.talnobex.krypton.push;

import java.net.URI;
import java.net.URISyntaxException;

final class PushUrlPolicy {
    private PushUrlPolicy() {}

    static boolean isWebUrl(String raw) {
        URI uri = parse(raw);
        return uri != null && ("https".equalsIgnoreCase(uri.getScheme())
                || "http".equalsIgnoreCase(uri.getScheme()));
    }

    static boolean isTrusted(String raw, boolean testEnvironment) {
        URI uri = parse(raw);
        // A port of -1 means none was given; an explicit 443 is also accepted, while ":8443"
        // fails.
        if (uri == null || !"https".equalsIgnoreCase(uri.getScheme())
                || (uri.getPort() != -1 && uri.getPort() != 443)) return false;
        String host = uri.getHost();
        // Hosts must match exactly, ignoring case, so subdomains of listed hosts fail. && binds
        // tighter than ||, so the test hosts only count in the test environment.
        return "m.shop.example".equalsIgnoreCase(host)
                || "h5.shop.example".equalsIgnoreCase(host)
                || testEnvironment && ("test4j-m.shop.example".equalsIgnoreCase(host)
                || "test4j-h5.shop.example".equalsIgnoreCase(host));
    }

    private static URI parse(String raw) {
        if (raw == null || raw.isEmpty() || raw.indexOf('\\') >= 0) return null;
        try {
            URI uri = new URI(raw);
            return uri.getHost() == null || uri.getRawUserInfo() != null ? null : uri;
        } catch (URISyntaxException ignored) {
            return null;
        }
    }
}
