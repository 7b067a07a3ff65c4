/*
 * Checks the three createService forms against a MockWebServer. A user and password give a Basic
 * Authorization header, a single string is sent verbatim as that header, and no credentials send
 * no header. The first case also checks the request path and that source_url maps onto Media.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.IService;
import com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ServiceGeneratorTest {

    @Test
    public void sendsTheCredentialsAndReadsMedia() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queues one canned reply per request below, served in queue order.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("{\"id\":7,\"source_url\":\"http://localhost/a.png\"}"));
        ServiceGenerator generator = new ServiceGenerator(RuntimeEnvironment.getApplication(), server.url("/wp/v2/").toString(), null);

        Media media = generator.createService(IService.class, "user", "secret").getMedia(7).execute().body();
        assertEquals("http://localhost/a.png", media.getSourceUrl());
        // takeRequest returns recorded requests in the order they arrived.
        RecordedRequest request = server.takeRequest();
        assertEquals("/wp/v2/media/7", request.getPath());
        assertEquals("Basic dXNlcjpzZWNyZXQ=", request.getHeader("Authorization"));

        // Uses a new generator per case, so each service is built without anything set up for an
        // earlier one.
        generator = new ServiceGenerator(RuntimeEnvironment.getApplication(), server.url("/wp/v2/").toString(), null);
        generator.createService(IService.class, "Bearer token").getMedia(7).execute();
        assertEquals("Bearer token", server.takeRequest().getHeader("Authorization"));
        new ServiceGenerator(RuntimeEnvironment.getApplication(), server.url("/wp/v2/").toString(), null)
                .createService(IService.class).getMedia(7).execute();
        // The no-argument form must leave the header out entirely, not send it empty.
        assertNull(server.takeRequest().getHeader("Authorization"));
        server.shutdown();
    }
}
