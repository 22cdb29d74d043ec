/*
 * Keeps the current request's user in a thread-local: one side puts it, handlers get it (null if
 * nothing was put), and clearContext must run afterwards so a pooled thread doesn't carry a user
 * into the next request.
 */
package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.AuthorizedUser;

public class UserInfoHolder {
    private static final ThreadLocal<AuthorizedUser<?, ?>> CONTEXT = new ThreadLocal<>();

    public static void put(AuthorizedUser<?, ?> user) {
        CONTEXT.set(user);
    }

    public static AuthorizedUser<?, ?> get() {
        return CONTEXT.get();
    }

    public static void clearContext() {
        CONTEXT.remove();
    }
}
