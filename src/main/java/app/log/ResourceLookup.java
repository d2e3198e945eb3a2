/*
 * Resolves names against the system Resources alone, so app-defined names give 0; DimenLookup
 * fixes the type "dimen" and the package "android".
 */
package app.log;

import android.content.res.Resources;

public abstract class ResourceLookup {
    public static int getIdentifier2(String name, String type, String packageName) {
        return Resources.getSystem().getIdentifier(name, type, packageName);
    }

    public abstract static class DimenLookup {
        public static int getDimenId(String name) {
            return ResourceLookup.getIdentifier2(name, "dimen", "android");
        }
    }
}
