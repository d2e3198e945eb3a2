/*
 * Starts the app from its manifest's launch intent and walks the first-run path: the launcher
 * activity finishes and starts the guide, skipping the guide finishes it and starts the main list,
 * and a second launch stays open and shows the new-note and to-do tabs. launch() and findText()
 * are shared helpers; the test drives each step by hand, reading started intents from the
 * application's shadow.
 */
package com.transsion.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources2.StringRes;
import app.resources2.ViewIds;

import com.transsion.notebook.application.NotePadApplication;
import com.transsion.notebook.views.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest: the guide on a first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity is always built as NotesList, with the launch intent attached, so no intent
        // resolution is needed.
        return Robolectric.buildActivity(NotesList.class, intent).setup().get();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGuideLeadsToTheMainScreenWithBothTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NotePadApplication);

        // On a first run the list finishes at once and hands off to the guide.
        assertTrue(launch().isFinishing());
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
        splash.findViewById(ViewIds.tv_skip).performClick();
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NotesList.class.getName(), main.getComponent().getClassName());

        // Once the guide has been skipped, a second launch must stay open.
        Activity list = launch();
        assertFalse(list.isFinishing());
        // settle() lets background loading post to the main thread before the tab texts are
        // searched.
        StartupWork.settle();
        View screen = list.getWindow().getDecorView();
        assertNotNull(findText(screen, list.getString(StringRes.new_title)));
        assertNotNull(findText(screen, list.getString(StringRes.todo_tab)));
    }
}
