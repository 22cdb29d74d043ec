/*
 * Empty base type that bounds the role parameter of TokenUser.
 */
package com.calnelor.tenant.security.token.domain;

public class TokenRole {
}
