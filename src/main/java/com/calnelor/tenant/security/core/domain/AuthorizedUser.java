/*
 * Carries the signed-in user's id and username plus optional extra sets, each named after an
 * ExtraInfo constant; a set stays null unless the user center fills it.
 */
package com.calnelor.tenant.security.core.domain;

import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;

import java.util.Set;

import lombok.Data;

@Data
public class AuthorizedUser<OO extends OrgDto<OO>, RR extends RoleDto> {
    private Long id;
    private String username;
    private Set<OO> orgs;
    private Set<OO> companies;
    private Set<String> resources;
    private Set<OO> currentOrgs;
    private Set<OO> parentCompanies;
}
