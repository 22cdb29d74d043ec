/*
 * Registers an AuthorizedService bean; it is built with new, yet Spring still fills its @Value
 * fields because the returned object becomes a managed bean.
 */
package com.calnelor.tenant.security.client.config;

import com.calnelor.tenant.security.server.service.AuthorizedService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TenantFeignConfiguration {

    @Bean
    public AuthorizedService authorizedService() {
        return new AuthorizedService();
    }
}
