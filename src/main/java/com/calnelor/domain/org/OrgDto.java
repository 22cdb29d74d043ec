/*
 * Holds an org's id and name; Lombok @Data generates accessors, equals and hashCode.
 */
package com.calnelor.domain.org;

import lombok.Data;

@Data
public class OrgDto<O extends OrgDto<O>> {
    private Long id;
    private String name;
}
