/*
 * Registers UserContextInterceptor as a Spring bean and adds it to the MVC interceptor chain with
 * no path patterns, so it runs for every mapped request. Spring applies this configuration after
 * TenantFeignConfiguration. The whole class is skipped when the interceptors.enable property
 * evaluates to false; when the property is unset it defaults to true.
 */
package com.calnelor.tenant.security.server.config;

import com.calnelor.tenant.security.client.config.TenantFeignConfiguration;
import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@AutoConfigureAfter(TenantFeignConfiguration.class)
@Configuration
@ConditionalOnExpression("${xforce.tenant.security.starter.interceptors.enable:true}")
public class WebMvcInterceptorConfig implements WebMvcConfigurer {

    private static final Logger logger = LoggerFactory.getLogger(WebMvcInterceptorConfig.class);

    public WebMvcInterceptorConfig() {
        logger.info("WebMvcInterceptorConfig initialized");
    }

    @Bean
    public UserContextInterceptor userContextInterceptor() {
        logger.info("init bean:UserContextInterceptor");
        return new UserContextInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        logger.info("registry interceptor:UserContextInterceptor");
        // Inside a @Configuration class this call goes through Spring's proxy and returns the
        // singleton bean, so the registered interceptor has its @Value fields and application
        // context filled in.
        registry.addInterceptor(userContextInterceptor());
    }
}
