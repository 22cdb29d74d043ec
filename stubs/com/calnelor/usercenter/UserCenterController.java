// Stand-in for the user center server, which can't be had here: answers POST /users/info from a JSON file of users.
package com.calnelor.usercenter;

import com.calnelor.domain.user.view.ExtraInfo;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserCenterController {
    private final Map<String, Map<String, Object>> users;

    public UserCenterController(ObjectMapper mapper, @Value("${user-center.data}") File data) throws IOException {
        users = mapper.readValue(data, new TypeReference<Map<String, Map<String, Object>>>() {});
    }

    @PostMapping("/users/info")
    public Map<String, Object> info(@RequestBody Map<String, Object> user, @RequestParam int extraInfo) {
        Map<String, Object> entry = users.getOrDefault(String.valueOf(user.get("id")), Map.of());
        for (ExtraInfo info : ExtraInfo.values()) {
            if ((extraInfo & 1 << info.ordinal()) != 0) {
                user.put(info.name(), entry.get(info.name()));
            }
        }
        return user;
    }
}
