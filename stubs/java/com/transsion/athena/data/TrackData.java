// Stand-in for the OS analytics (Athena) SDK, which is not served: the key/value payload of one
// tracked event.
package com.transsion.athena.data;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrackData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public TrackData add(String key, String value) {
        values.put(key, value);
        return this;
    }

    public TrackData addBundle(String key, Bundle bundle) {
        values.put(key, bundle);
        return this;
    }

    public TrackData addBundleList(String key, List<Bundle> bundles) {
        values.put(key, bundles);
        return this;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
