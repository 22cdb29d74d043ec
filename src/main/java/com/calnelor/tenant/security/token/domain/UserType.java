/*
 * Lists user kinds, each giving a key through userinfoKey.
 */
package com.calnelor.tenant.security.token.domain;

public enum UserType {
    USER;

    /**
     * Returns "userinfo" whatever the constant, since the name plays no part.
     */
    public String userinfoKey() {
        return "userinfo";
    }
}
