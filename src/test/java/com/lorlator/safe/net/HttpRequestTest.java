/*
 * Checks, with plain JUnit, that HttpRequest hands its url to the set UrlResolver.
 */
package com.lorlator.safe.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpRequestTest {

    @Test
    public void resolverIsGivenTheRequestUrl() {
        List<String> resolved = new ArrayList<>();
        HttpRequest request = new HttpRequest();
        // A host under .invalid never resolves in DNS, so no real server is reached.
        request.setUrl("http://host.invalid/path");
        request.setUrlResolver(url -> {
            resolved.add(url);
            return url;
        });

        request.executeWithRetry();

        // Exactly one resolver call is expected, with the url as it was set.
        assertEquals(Collections.singletonList("http://host.invalid/path"), resolved);
    }
}
