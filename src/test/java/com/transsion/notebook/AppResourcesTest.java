/*
 * Checks under Robolectric that the app's linked resources hold what other code reads from them,
 * reaching each resource through the holder id classes and, for styleables, comparing them with
 * the generated R class. Each test builds what it needs from the shared application: themes go
 * onto a fresh Theme or are read through obtainStyledAttributes, layouts are inflated through a
 * themed LayoutInflater, and the language asset is parsed with Gson. No test relies on another's
 * state, and each TypedArray is recycled only after its values are read.
 */
package com.transsion.notebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources2.AttrIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.resources2.StringRes;
import app.resources2.StyleIds;
import app.resources2.StyleableIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.transsion.notebook.beans.LanguageBean;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The themes, styleables, formatted strings and assets that the code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppResourcesTest {

    @Test
    public void screenThemesGiveTheAttrsTheCodeReadsAndTheActionBarItExpects() {
        Application context = RuntimeEnvironment.getApplication();
        Resources.Theme theme = context.getResources().newTheme();
        // With force set to true the style overwrites any attribute already on the new theme, so
        // the checks below see only what this style and its parents define.
        theme.applyStyle(StyleIds.AppTheme_xos_NoActionBar, true);
        TypedValue value = new TypedValue();
        // Both attrs must resolve to a colour literal once references are followed (resolveRefs is
        // true); a reference that ends at a drawable or at nothing fails the type-range check.
        for (int attr : new int[]{AttrIds.theme_color, app.resources.AttrIds.os_platform_basic_color}) {
            assertTrue(theme.resolveAttribute(attr, value, true));
            assertTrue(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT);
        }
        // Given a style id, obtainStyledAttributes reads windowActionBar straight from that style
        // without applying it to a theme; index 0 is the only attr asked for.
        TypedArray noBar = context.obtainStyledAttributes(StyleIds.AppTheme_hios_NoActionBar,
                new int[]{androidx.appcompat.R.attr.windowActionBar});
        TypedArray withBar = context.obtainStyledAttributes(StyleIds.Notes_AppTheme_hios_HasActionBar,
                new int[]{androidx.appcompat.R.attr.windowActionBar});
        // The defaults are the opposite of the expected values, so a style that leaves the attr
        // out fails: the no-bar style must give false and the has-bar style true.
        assertFalse(noBar.getBoolean(0, true));
        assertTrue(withBar.getBoolean(0, false));
        noBar.recycle();
        withBar.recycle();
    }

    @Test
    public void sharedDialogAndPopupLayoutsHoldTheViewsTheirCallersLookUp() {
        // With a null parent, inflate returns the layout's own root view; the themed wrapper lets
        // theme attributes used in these layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleIds.AppTheme_hios_NoActionBar));
        View progress = inflater.inflate(app.resources.LayoutRes.os_dialog_progress, null);
        assertTrue(progress.findViewById(app.resources.ResourceIds.dialog_progress_bar) instanceof ProgressBar);
        assertTrue(progress.findViewById(app.resources.ResourceIds.text_progress_message) instanceof TextView);
        View item = inflater.inflate(LayoutIds.more_popuo_window_item, null);
        assertTrue(item.findViewById(ViewIds.popup_window_icon) instanceof ImageView);
        assertTrue(item.findViewById(ViewIds.popup_window_content) instanceof TextView);
        View row = inflater.inflate(app.res.LayoutResources.os_prompt_dialog_list_item, null);
        assertTrue(row.findViewById(ViewIds.text_list_item) instanceof TextView);
    }

    @Test
    public void holderStyleablesMatchTheLinkedOnesInAttrsAndIndices() throws Exception {
        int compared = 0;
        // Walks every public field of the holder styleable class and pairs it with the same-named
        // field of R.styleable; names R lacks are skipped, as are non-static fields, which
        // get(null) could not read.
        for (Field field : StyleableIds.class.getFields()) {
            Field linked;
            try {
                linked = R.styleable.class.getField(field.getName());
            } catch (NoSuchFieldException notDeclared) {
                continue;
            }
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Arrays of attr ids are compared element by element; the int fields are indices into
            // those arrays, so a shifted index would read the wrong attr.
            if (field.getType() == int[].class) {
                assertArrayEquals(field.getName(), (int[]) linked.get(null), (int[]) field.get(null));
            } else {
                assertEquals(field.getName(), linked.getInt(null), field.getInt(null));
            }
            compared++;
        }
        // The lower bound keeps the test from passing when few or no names are shared: more than
        // 40 pairs must have been compared.
        assertTrue(compared > 40);
    }

    @Test
    public void formattedStringsTakeTheCallersArguments() {
        Application context = RuntimeEnvironment.getApplication();
        assertEquals("Moved to Work", String.format(context.getString(StringRes.category_move_success), "Work"));
        // This string needs two placeholders; only containment is checked, so the order of the two
        // arguments in the text is left free.
        String cloud = String.format(context.getString(StringRes.open_cloud_sync), "ID", "Cloud");
        assertTrue(cloud.contains("ID") && cloud.contains("Cloud"));
        // The count is passed twice: the first 3 picks the plural form and the second fills its
        // placeholder, giving "3 days".
        assertEquals("3 days", context.getResources().getQuantityString(app.resources2.StringIds.show_num, 3, 3));
    }

    @Test
    public void colourPaletteRowsAreArraysOfTwelveColours() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each entry of colors_array is a reference to an int array; getResourceId gives that
        // referenced id, with -1 as the fallback.
        TypedArray rows = res.obtainTypedArray(app.resources2.ArrayIds.colors_array);
        assertTrue(rows.length() > 1);
        for (int i = 0; i < rows.length(); i++) {
            int[] colours = res.getIntArray(rows.getResourceId(i, -1));
            assertEquals(12, colours.length);
            // The first and last colours must differ, so a row of twelve copies of one colour
            // fails.
            assertNotEquals(colours[0], colours[11]);
        }
        rows.recycle();
    }

    @Test
    public void languageListAssetParsesAndEachNameResolves() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        List<LanguageBean> list;
        // The asset is read as UTF-8, and the TypeToken carries the list's element type, which
        // erasure would otherwise drop.
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open("all_language.json"), "UTF-8")) {
            list = new Gson().fromJson(in, new TypeToken<List<LanguageBean>>() { }.getType());
        }
        assertFalse(list.isEmpty());
        for (LanguageBean bean : list) {
            assertFalse(bean.getCode().isEmpty());
            // Every entry must start unselected and name a string resource; getIdentifier returns
            // 0 for an unknown name, and the translate id serves as the failure message.
            assertFalse(bean.isSelected());
            assertNotEquals(bean.getTranslateId(), 0,
                    context.getResources().getIdentifier(bean.getTranslateId(), "string", context.getPackageName()));
        }
    }
}
