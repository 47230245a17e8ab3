/*
 * One shared Gson with default settings, used for example to save the history as JSON.
 */
package util;

import com.google.gson.Gson;

public final class JsonUtils {
    public static final Gson GSON = new Gson();
}
