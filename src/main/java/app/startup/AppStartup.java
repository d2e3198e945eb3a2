package app.startup;

import android.content.Context;

import androidx.startup.AppInitializer;

import com.transsion.notebook.folder.EmbeddingInitializer;

/**
 * Runs the app's androidx.startup initializers: the activity-embedding split rules.
 */
public final class AppStartup {

    private AppStartup() {
    }

    public static void init(Context context) {
        AppInitializer.getInstance(context).initializeComponent(EmbeddingInitializer.class);
    }
}
