/*
 * Holds a user's numeric id and username; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.calnelor.tenant.security.token.domain;

import lombok.Data;

@Data
public class TokenUser<R extends TokenRole> {
    private Long id;
    private String username;
}
