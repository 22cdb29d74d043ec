/*
 * Builds the caller's user context before each controller call and clears it when the request
 * completes. preHandle lets static resources and static pages through untouched. It then takes the
 * compressed user-info header, or, when that header is absent, the configured default JSON. It
 * decompresses the value and passes it to setUserInfoHolder. That method parses it into an
 * AuthorizedUser, adds the extra data asked for by @NeedExtraInfo through AuthorizedService, and
 * stores the result in UserInfoHolder. afterCompletion then clears that holder.
 */
package com.calnelor.tenant.security.server.interceptor;

import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.domain.user.view.ExtraInfo;
import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.AuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.tenant.security.core.utils.RequestUtils;
import com.calnelor.tenant.security.server.service.AuthorizedService;
import com.calnelor.tenant.security.token.domain.TokenRole;
import com.calnelor.tenant.security.token.domain.TokenUser;
import com.calnelor.tenant.security.token.domain.UserType;

import io.tordenor.core.utils.enums.BinaryUtils;
import io.tordenor.core.utils.reflection.BeanUtils;
import io.tordenor.web.utils.JsonUtils;

import java.util.EnumSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class UserContextInterceptor implements HandlerInterceptor, ApplicationContextAware {
    private static final Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);

    /**
     * Empty by default, which means a request without the header continues with no user stored.
     */
    @Value("${xforce.tenant_security.starter.interceptors.default_user_info:}")
    private String defaultUserInfoJson;
    @Value("${xforce.tenant.security.appid:}")
    private String appid;
    /**
     * Kept so that AuthorizedService is looked up only when a handler actually needs extra info.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (handler instanceof ResourceHttpRequestHandler) {
            logger.debug("handler instanceof ResourceHttpRequestHandler");
            return true;
        }
        // Covers static pages whose URIs are served by handlers other than
        // ResourceHttpRequestHandler.
        final boolean isStaticPage = RequestUtils.isStaticPage(request.getRequestURI());
        logger.debug("isStaticPage: " + isStaticPage);
        if (isStaticPage) {
            return true;
        }
        String userinfo = request.getHeader(UserType.USER.userinfoKey());
        logger.debug("header.userinfo: " + userinfo);
        // From here on the handler is used as a controller method so that its annotations can be
        // read.
        HandlerMethod method = (HandlerMethod) handler;
        String deCompressedUserInfo;
        if (StringUtils.isEmpty(userinfo)) {
            boolean isWithoutAuth = method.hasMethodAnnotation(WithoutAuth.class);
            // A @WithoutAuth method, or a missing default, lets the request through with no user
            // stored.
            if (isWithoutAuth || StringUtils.isEmpty(defaultUserInfoJson)) {
                return true;
            } else {
                deCompressedUserInfo = defaultUserInfoJson;
                // Encoding the default gives setUserInfoHolder the same pair of raw and decoded
                // values that a real header would.
                userinfo = CompressionUtils.encode(defaultUserInfoJson);
            }
        } else {
            try {
                deCompressedUserInfo = CompressionUtils.decode(userinfo);
            } catch (Exception e) {
                logger.warn(e.getMessage());
                // Returning false stops the chain, and nothing is written to the response here.
                return false;
            }
        }
        logger.debug("deCompressedUserInfo:" + deCompressedUserInfo);
        try {
            if (StringUtils.isNotEmpty(deCompressedUserInfo)) {
                return setUserInfoHolder(userinfo, deCompressedUserInfo, method);
            } else {
                // 返回 true 或 false 是决定是否继续处理其他拦截器
                logger.debug("deCompressedUserInfo == null");
                return true;
            }
        } catch (Exception e) {
            logger.error("解析用户上下文发生异常", e);
            return false;
        }
    }

    /**
     * userinfo is only logged here; the user is built from the decompressed JSON.
     */
    private <O extends Org<O>, R extends TokenRole, OO extends OrgDto<OO>, RR extends RoleDto> boolean setUserInfoHolder(String userinfo, String deCompressedUserInfo, HandlerMethod method) {
        logger.debug("userinfo = " + userinfo);
        AuthorizedUser<OO, RR> authorizedUser = new AuthorizedUser<>();
        try {
            TokenUser<R> tokenUser = JsonUtils.fromJson(deCompressedUserInfo, TokenUser.class);
            // Matching properties are copied from the token user into a fresh AuthorizedUser. A
            // parse or copy failure returns true, so the request goes on with no user in the
            // holder.
            BeanUtils.copyProperties(tokenUser, authorizedUser);
        } catch (Exception e) {
            logger.warn(e.getMessage());
            return true;
        }
        NeedExtraInfo needExtraInfo = method.getMethodAnnotation(NeedExtraInfo.class);
        if (needExtraInfo != null ) {
            int appId;
            try {
                // An empty or non-numeric appid throws here and rejects the request.
                appId = Integer.parseInt(appid);
                logger.debug("appId:" + appId);
            } catch (NumberFormatException e) {
                logger.warn("未设置appid");
                return false;
            }
            // Each true flag on the annotation adds one ExtraInfo value. BinaryUtils turns the set
            // into a single int that tells the service which data to load.
            EnumSet<ExtraInfo> extraInfoEnumSet = EnumSet.noneOf(ExtraInfo.class);
            if (needExtraInfo.orgs()) {
                extraInfoEnumSet.add(ExtraInfo.orgs);
            }
            if (needExtraInfo.companies()) {
                extraInfoEnumSet.add(ExtraInfo.companies);
            }
            if (needExtraInfo.resources()) {
                extraInfoEnumSet.add(ExtraInfo.resources);
            }
            if (needExtraInfo.currentOrgs()) {
                extraInfoEnumSet.add(ExtraInfo.currentOrgs);
            }
            if (needExtraInfo.parentCompanies()) {
                extraInfoEnumSet.add(ExtraInfo.parentCompanies);
            }
            int extraInfoDimension = BinaryUtils.toBinary(extraInfoEnumSet);
            // A result of zero or below skips the service call and keeps the user as parsed from
            // the token.
            if (extraInfoDimension > 0) {
                // The bean is fetched from the context on each request that needs it.
                AuthorizedService authorizedUserService = applicationContext.getBean(AuthorizedService.class);
                //noinspection unchecked
                authorizedUser = authorizedUserService.userInfo(authorizedUser, extraInfoDimension);
            }
        }
        // The holder is filled only on this path. Every earlier return of true leaves it empty.
        UserInfoHolder.put(authorizedUser);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls this only when preHandle returned true, including after a handler
        // exception. The stored user is therefore cleared once the request is done.
        UserInfoHolder.clearContext();
    }
}
