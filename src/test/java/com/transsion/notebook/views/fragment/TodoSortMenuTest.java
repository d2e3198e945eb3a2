package com.transsion.notebook.views.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.NotesList;
import com.transsion.notebook.StartupWork;
import com.transsion.notebook.module.database.ConfigDao;
import com.transsion.notebook.module.database.NoteDaoTest;
import com.transsion.notebook.utils.PreferenceUtils;
import com.transsion.widgetslib.widget.FootOperationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The To-do tab's overflow button (the action bar menu's one item) opens the sort orders. */
@RunWith(RobolectricTestRunner.class)
public class TodoSortMenuTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View view, String textOrClass) {
        if (view.getClass().getSimpleName().equals(textOrClass) || view instanceof TextView
                && textOrClass.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), textOrClass);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View onScreen(String textOrClass) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = find(windows.getRootView(name), textOrClass);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theOverflowButtonShowsTheSortOrders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoteDaoTest.ownCalls();
        // The provider writes the default settings before the host names the app as its caller.
        new ConfigDao(app).initDefaults(false);
        StartupWork.await();
        PreferenceUtils.putBoolean2("has_used_guide_page", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NotesList main = Robolectric.buildActivity(NotesList.class, launch).setup().get();
        settle();
        ((FootOperationBar) main.findViewById(ViewIds.foot_action_bar)).getItemView(1).performClick();
        settle();

        View more = onScreen("OverflowMenuButton");
        assertNotNull(more);
        assertTrue(more.performClick());
        settle();
        assertNotNull(onScreen(app.getString(StringRes.create_time_order)));
        assertNotNull(onScreen(app.getString(StringRes.remind_time_order)));
    }
}
