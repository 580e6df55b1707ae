/*
 * A callback contract that receives a JSON object, either alone or with a string key.
 */
package okhttp3.internal.cache;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface JsonHandler {

    void handleJson(@NotNull JSONObject json);

    void handleJsonWithKey(@NotNull JSONObject json, @NotNull String key);
}
