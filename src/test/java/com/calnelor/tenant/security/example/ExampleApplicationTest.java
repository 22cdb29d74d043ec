/*
 * Drives ExampleApplication through MockMvc and checks the user each handler sees: one decoded
 * from the userinfo header, a default user when the header is missing, none on a @WithoutAuth
 * route or after an undecodable header, and extra sets filled from the user-center stub.
 */
package com.calnelor.tenant.security.example;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calnelor.tenant.security.core.utils.CompressionUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * DEFINED_PORT starts a real server on the configured port, since the extra-info call goes over
 * HTTP to the user center served by this same app.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
class ExampleApplicationTest {
    /**
     * The header value is gzip plus Base64 JSON, the form CompressionUtils.decode reads back;
     * tenantId has no AuthorizedUser field, so decoding has to tolerate unknown properties.
     */
    private static final String ALICE = CompressionUtils.encode("{\"id\":1,\"username\":\"alice\",\"tenantId\":7}");

    @Autowired
    private MockMvc mvc;

    @Test
    void headerUserReachesHandler() throws Exception {
        mvc.perform(get("/user").header("userinfo", ALICE)).andExpect(jsonPath("$.username").value("alice"));
    }

    @Test
    void defaultUserWithoutHeaderButNotWithoutAuth() throws Exception {
        // With no header an ordinary route still gets a default user, named bob.
        mvc.perform(get("/user")).andExpect(jsonPath("$.username").value("bob"));
        // An empty body means the handler returned null, so a @WithoutAuth route gets no user at
        // all.
        mvc.perform(get("/open")).andExpect(content().string(""));
    }

    @Test
    void undecodableHeaderStopsRequest() throws Exception {
        // "not gzip" is not even valid Base64 because of its space, so decoding fails before gzip
        // is tried, and the request is expected to end with an empty body.
        mvc.perform(get("/user").header("userinfo", "not gzip")).andExpect(content().string(""));
    }

    @Test
    void extraInfoFromUserCenter() throws Exception {
        // orgs and resources come from the stub's data file for id 1; companies was not requested,
        // so it must be absent.
        mvc.perform(get("/user/extra").header("userinfo", ALICE))
                .andExpect(jsonPath("$.orgs[0].name").value("Head Office"))
                .andExpect(jsonPath("$.resources.length()").value(2))
                .andExpect(jsonPath("$.companies").doesNotExist());
    }
}
