/*
 * Fetches a user's full details by posting the user to the user center's /users/info along with
 * the app id and an extraInfo bit mask.
 */
package com.calnelor.tenant.security.server.service;

import com.calnelor.tenant.security.core.domain.AuthorizedUser;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

public class AuthorizedService {
    @Value("${xforce.tenant.security.user-center.url:}")
    private String userCenterUrl;
    @Value("${xforce.tenant.security.appid:}")
    private String appid;
    private final RestTemplate restTemplate = new RestTemplate();

    public AuthorizedUser userInfo(AuthorizedUser user, int extraInfoDimension) {
        // The {appid} and {extraInfoDimension} placeholders are filled in order from the trailing
        // arguments, and the JSON reply is bound to a new AuthorizedUser rather than the one
        // passed in.
        return restTemplate.postForObject(userCenterUrl + "/users/info?appId={appid}&extraInfo={extraInfoDimension}",
                user, AuthorizedUser.class, appid, extraInfoDimension);
    }
}
