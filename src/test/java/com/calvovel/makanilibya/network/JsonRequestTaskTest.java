/*
 * Runs JsonRequestTask against the local test server the way the screens do. The request helper
 * builds a task for a page, page size, offset and optional filters, runs it on the thread pool,
 * waits with AppDriver.settle, and returns the text passed to the callback. The tests follow the
 * static connectionError flag across failed, good and unknown pages, and check keyword filtering
 * and paging.
 */
package com.calvovel.makanilibya.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.calvovel.makanilibya.AppDriver;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTaskTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** Sends the request as the screens do and returns what reaches the callback. */
    private static String[] request(String page, String pageSize, String offset, HashMap<String, String> params) {
        // A one-slot array lets the lambda store the result; "not called" remains if the callback
        // never runs.
        String[] body = {"not called"};
        JsonRequestTask task = new JsonRequestTask(RuntimeEnvironment.getApplication(), page, "get", pageSize, offset, 1,
                params, params == null ? null : new ArrayList<>(params.keySet()));
        task.setCallback(text -> body[0] = text);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        AppDriver.settle();
        return body;
    }

    @Test
    public void aDownServerOrAnErrorStatusGivesNullAndConnectionErrorUntilARequestSucceeds() throws Exception {
        String url = System.getProperty("server.url");
        try {
            // Points the server URL at port 1 on this machine for this one request; the finally
            // block restores it so the later requests reach the server.
            System.setProperty("server.url", "http://127.0.0.1:1/");
            assertNull(request("city.aspx", "999", "0", null)[0]);
            assertTrue(JsonRequestTask.connectionError);
        } finally {
            System.setProperty("server.url", url);
        }

        String cities = request("city.aspx", "999", "0", null)[0];
        assertEquals("Tripoli", new JSONArray(cities).getJSONObject(0).getString("Title"));
        assertFalse(JsonRequestTask.connectionError);

        // The server answers an unknown page with status 404, which sets the flag again, so the
        // flag follows the latest request.
        assertNull(request("nosuchpage.aspx", "999", "0", null)[0]);
        assertTrue(JsonRequestTask.connectionError);
    }

    @Test
    public void filtersAreSentEncodedAndTheOffsetIsAPageNumber() throws Exception {
        HashMap<String, String> keyword = new HashMap<>();
        keyword.put("filter_keyword", "صيدلية");
        String first = request("posts.aspx", "25", "0", keyword)[0];
        assertTrue(first.endsWith("\n"));
        assertEquals(25, new JSONArray(first).length());
        // The offset counts pages, not rows: page 1 of size 25 holds the 8 remaining matches (33
        // in all), and page 2 is empty.
        assertEquals(8, new JSONArray(request("posts.aspx", "25", "1", keyword)[0]).length());
        assertEquals("[]\n", request("posts.aspx", "25", "2", keyword)[0]);
    }
}
