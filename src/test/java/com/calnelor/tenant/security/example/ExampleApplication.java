/*
 * Boots a small web app whose three endpoints all return whatever UserInfoHolder holds, differing
 * only in annotations (none, @WithoutAuth, @NeedExtraInfo), so tests can compare what each handler
 * sees.
 */
package com.calnelor.tenant.security.example;

import com.calnelor.tenant.security.core.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.usercenter.UserCenterController;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
@Import(UserCenterController.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/user")
    public Object user() {
        return UserInfoHolder.get();
    }

    @WithoutAuth
    @GetMapping("/open")
    public Object open() {
        return UserInfoHolder.get();
    }

    /**
     * Requests orgs and resources; with a mask built as BinaryUtils does, that is ordinals 0 and
     * 2, so 1 | 4 = 5.
     */
    @NeedExtraInfo(orgs = true, resources = true)
    @GetMapping("/user/extra")
    public Object extra() {
        return UserInfoHolder.get();
    }
}
