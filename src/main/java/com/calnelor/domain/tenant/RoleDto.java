/*
 * Empty type that bounds the role type parameter of AuthorizedUser.
 */
package com.calnelor.domain.tenant;

public class RoleDto {
}
