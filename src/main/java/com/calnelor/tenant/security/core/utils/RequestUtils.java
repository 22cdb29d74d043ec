/*
 * Tells, case-insensitively, whether a URI ends in a static asset extension.
 */
package com.calnelor.tenant.security.core.utils;

public class RequestUtils {

    public static boolean isStaticPage(String uri) {
        return uri.matches("(?i).*\\.(html?|js|css|png|jpe?g|gif|svg|ico|woff2?|ttf|eot)");
    }
}
