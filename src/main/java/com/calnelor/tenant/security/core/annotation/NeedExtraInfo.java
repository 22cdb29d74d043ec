/*
 * Marks a handler method that wants extra user details; each flag is off by default and matches
 * the ExtraInfo constant of the same name, and runtime retention lets it be read per request.
 */
package com.calnelor.tenant.security.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedExtraInfo {
    boolean orgs() default false;

    boolean companies() default false;

    boolean resources() default false;

    boolean currentOrgs() default false;

    boolean parentCompanies() default false;
}
