/*
 * Adds seven queries through one adapter and reads them back through a second adapter on the same
 * store name, so the order checked is the stored one, not just the first adapter's list in memory.
 */
package com.transsion.notebook.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search history: newest first, a repeated query moves to the front, five kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryAdapterTest {

    @Test
    public void keepsTheFiveNewestQueriesAcrossInstances() {
        Context app = RuntimeEnvironment.getApplication();
        SearchHistoryAdapter history = new SearchHistoryAdapter(app, "note_search_history");
        // "b" repeats, so it moves to the front, and "a", the oldest of six distinct queries, is
        // dropped to keep five.
        for (String query : new String[]{"a", "b", "c", "d", "e", "f", "b"}) {
            history.addHistory(query);
        }

        SearchHistoryAdapter reloaded = new SearchHistoryAdapter(app, "note_search_history");
        assertEquals(Arrays.asList("b", "f", "e", "d", "c"), reloaded.historyList);
    }
}
