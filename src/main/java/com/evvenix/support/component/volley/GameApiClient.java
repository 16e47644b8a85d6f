package com.evvenix.support.component.volley;

import com.google.gson.Gson;

/**
 * JSON to beans (JSON keys = the beans' field names).
 */
public class GameApiClient {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
