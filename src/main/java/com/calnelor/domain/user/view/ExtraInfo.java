/*
 * Kinds of extra user detail; each constant's ordinal is its bit in an extraInfo mask, so order
 * matters.
 */
package com.calnelor.domain.user.view;

public enum ExtraInfo {
    orgs, companies, resources, currentOrgs, parentCompanies
}
