/*
 * Answers whether a class, named once at construction, declares or inherits a public field of a
 * given name, and caches each answer per field name. Whether the class can be loaded is checked
 * once and remembered. If it cannot be loaded, every field answers false without further
 * reflection.
 */
package app.log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ClassAvailability {
    private final String className;
    private final Map fieldCache = Collections.synchronizedMap(new HashMap());
    private final Map secondaryCache = new HashMap();
    private final Object lock = new Object();
    private Boolean classPresent = null;

    public ClassAvailability(String className) {
        this.className = className;
    }

    private boolean isClassPresent() {
        try {
            Class.forName(this.className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean hasPublicField(String fieldName) {
        try {
            Class.forName(this.className).getField(fieldName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A cache hit returns without taking the lock. A miss re-checks under the lock, so two threads
     * asking about the same new name do one reflective lookup and store one result.
     */
    public boolean isFieldAvailable(String fieldName) {
        if (this.fieldCache.containsKey(fieldName)) {
            return (Boolean)this.fieldCache.get(fieldName);
        } else {
            synchronized(this.lock) {
                if (!this.fieldCache.containsKey(fieldName)) {
                    if (this.classPresent == null) {
                        this.classPresent = this.isClassPresent();
                    }

                    if (!this.classPresent) {
                        this.fieldCache.put(fieldName, false);
                        return false;
                    } else {
                        boolean available = this.hasPublicField(fieldName);
                        this.fieldCache.put(fieldName, available);
                        return available;
                    }
                } else {
                    return (Boolean)this.fieldCache.get(fieldName);
                }
            }
        }
    }
}
