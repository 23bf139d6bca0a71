package com.galtator.vasdk.cookie

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.galtator.vasdk.VALog

object CookieHelper {

    // The host, the host with a leading dot and, for subdomains, the parent domain with a leading dot
    private fun domainVariants(domain: String): HashSet<String> {
        val variants = HashSet<String>()
        val uri = Uri.parse(domain)
        uri.host?.let { host ->
            if (host.isNotEmpty()) {
                variants.add(host)
                variants.add(".$host")
                if (host.indexOf(".") != host.lastIndexOf(".")) {
                    variants.add(host.substring(host.indexOf(".")))
                }
            }
        }
        return variants
    }

    private fun removeDomainCookies(url: String): Boolean {
        if (url.contains("jiaoyimao")) {
            return false
        }
        if (url.isNotEmpty()) {
            VALog.d("removeCookiesFromDomain $url")
            val cookieManager = CookieManager.getInstance() ?: return false
            val cookies = cookieManager.getCookie(url) ?: return false
            // Expire every cookie of the url on each of its domain variants
            cookies.split(";").forEach { entry ->
                val kv = entry.split("=")
                domainVariants(url).forEach { domain ->
                    cookieManager.setCookie(
                        domain,
                        "${kv[0]}=; Expires=Wed, 31 Dec 2018 23:59:59 GMT"
                    )
                    cookieManager.setCookie(
                        url,
                        "${kv[0]}=; Domain=$domain; Expires=Wed, 31 Dec 2018 23:59:59 GMT"
                    )
                }
            }
            return true
        }
        return false
    }

    @Suppress("DEPRECATION")
    fun flushCookies() {
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }

    fun setCookie(url: String, value: String) {
        CookieManager.getInstance().setCookie(url, value)
    }

    fun clearDomains(domains: List<String>) {
        var changed = false
        domains.forEach {
            if (removeDomainCookies(it)) {
                changed = true
            }
        }
        if (changed) {
            flushCookies()
        }
    }

    fun clearDomain(domain: String) {
        if (removeDomainCookies(domain)) {
            flushCookies()
        }
    }
}
