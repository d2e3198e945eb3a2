/*
 * Checks that ids from the holder classes point at the app's linked resources: a string id's entry
 * name and text match R.string, a layout id names activity_dashboard, and inflating that layout
 * yields the view under the holder's view id.
 */
package com.transsion.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import app.resources2.LayoutIds;
import app.resources2.StringRes;
import app.resources2.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the first commit's holder classes give name the app's linked resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void holderIdsNameTheLinkedStringAndLayout() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        assertEquals("app_name", res.getResourceEntryName(StringRes.app_name));
        assertEquals(res.getString(R.string.app_name), app.getString(StringRes.app_name));
        assertEquals("activity_dashboard", res.getResourceEntryName(LayoutIds.activity_dashboard));
        // With a null root, inflate returns the layout's top view, and findViewById then searches
        // its whole tree.
        View root = LayoutInflater.from(app).inflate(LayoutIds.activity_dashboard, null);
        assertNotNull(root.findViewById(ViewIds.tab_vp));
    }
}
