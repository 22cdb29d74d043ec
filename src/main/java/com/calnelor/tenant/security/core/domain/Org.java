/*
 * Empty self-bounded type; O lets a subclass refer to its own type.
 */
package com.calnelor.tenant.security.core.domain;

public class Org<O extends Org<O>> {
}
