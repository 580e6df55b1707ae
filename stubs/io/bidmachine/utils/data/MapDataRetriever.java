// Stand-in for the mediation SDK's MapDataRetriever (values kept by key in a map), written from this project's callers.
package io.bidmachine.utils.data;

import java.util.HashMap;
import java.util.Map;

public class MapDataRetriever {

    private final Map<Object, Object> data = new HashMap<>();

    public void put(Object key, Object value) {
        data.put(key, value);
    }

    public Object get(Object key) {
        return data.get(key);
    }
}
