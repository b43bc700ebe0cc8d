/*
 * Exercises ContentRepository's cache and ApiClient's error messages, taking the ApiStub server
 * away with offline or replacing it with serve. Callback results are recorded as strings in calls:
 * "network:" or "cache:" with the notice count, or "unavailable:" with whether a cache was used
 * and the message.
 */
package com.solbedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbedex.app.api.ApiClient;
import com.solbedex.app.data.ContentCache;
import com.solbedex.app.data.ContentRepository;
import com.solbedex.app.model.ContentResponse;
import com.solbedex.app.model.SingleNoticeResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The offline content cache and the error paths of ApiClient that the screens rest on. */
public class ContentTest extends AppTest {

    /**
     * Each test starts with an empty list, since JUnit creates a new instance for every test
     * method.
     */
    private final List<String> calls = new ArrayList<>();

    private void load(boolean force) {
        ContentRepository.load(context(), force, new ContentRepository.Callback() {
            @Override public void onContent(ContentResponse c, boolean fromCache) {
                calls.add((fromCache ? "cache:" : "network:") + c.notices.size());
            }
            @Override public void onUnavailable(String message, boolean usedCache) {
                calls.add("unavailable:" + usedCache + ":" + message);
            }
        });
    }

    @Test
    public void goodReplyIsCachedThenServedWithoutNetworkAndOffline() {
        load(false);
        await(() -> !calls.isEmpty());
        assertEquals("network:4", calls.get(0));
        assertTrue(ContentCache.isFresh(context(), ContentRepository.TTL_MS));

        offline();
        calls.clear();
        load(false);
        // Checked with no await: a fresh cache answers within the load call itself, and settle
        // then shows that no network reply follows.
        assertEquals(List.of("cache:4"), calls);
        settle();
        assertEquals(List.of("cache:4"), calls);

        calls.clear();
        // Forcing a load with the server gone first delivers the cached copy, then the network
        // error with usedCache true.
        load(true);
        await(() -> calls.size() == 2);
        assertEquals(List.of("cache:4", "unavailable:true:Network error. Please check your connection."), calls);
    }

    @Test
    public void noCacheAndNoServerGivesTheError() {
        offline();
        load(false);
        await(() -> !calls.isEmpty());
        assertEquals(List.of("unavailable:false:Network error. Please check your connection."), calls);
        assertFalse(ContentCache.has(context()));
    }

    @Test
    public void errorRepliesBecomeMessages() throws Exception {
        Answer<SingleNoticeResponse> missing = new Answer<>();
        ApiClient.notice(999, missing);
        assertEquals("Notice not found.", missing.await().error);

        serve(502, "text/html", "<html><body>Bad gateway</body></html>");
        Answer<SingleNoticeResponse> html = new Answer<>();
        ApiClient.notice(101, html);
        assertEquals("Request failed (502).", html.await().error);
        // serve stops only the ApiStub server, not an earlier serve's server, so freePort has to
        // release the port before the next one binds it.
        freePort();

        // An empty body is sent with length -1, meaning no body at all, which ApiClient reports as
        // an empty response.
        serve(200, "application/json", "");
        Answer<SingleNoticeResponse> empty = new Answer<>();
        ApiClient.notice(101, empty);
        assertEquals("Empty response from the server.", empty.await().error);
    }
}
