package f2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the image compression library the editor calls (not served here): d(context)
 * starts a request, k(file) adds a source, b(quality) sets the JPEG/WEBP quality, a(kb) leaves
 * files up to that size alone, c(alpha) keeps transparency (PNG); get() writes each compressed
 * copy to the cache directory and maps the source's absolute path to the copy's.
 */
public final class c_2 {
    private final Context context;
    private final java.util.List<File> files = new java.util.ArrayList<>();
    private int quality = 60;
    private int ignoreKb = 100;
    private boolean keepAlpha;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 d(Context context) {
        return new c_2(context);
    }

    public c_2 k(File file) {
        files.add(file);
        return this;
    }

    public c_2 b(int quality) {
        this.quality = quality;
        return this;
    }

    public c_2 a(int ignoreKb) {
        this.ignoreKb = ignoreKb;
        return this;
    }

    public c_2 c(boolean keepAlpha) {
        this.keepAlpha = keepAlpha;
        return this;
    }

    public Map<String, String> get() {
        Map<String, String> result = new HashMap<>();
        for (File file : files) {
            if (file.length() <= ignoreKb * 1024L) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                continue;
            }
            File out = new File(context.getCacheDir(), System.nanoTime() + (keepAlpha ? ".png" : ".jpg"));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
                result.put(file.getAbsolutePath(), out.getAbsolutePath());
            } catch (IOException ignored) {
                // a copy that can't be written leaves the source as it is
            } finally {
                bitmap.recycle();
            }
        }
        return result;
    }
}
