/*
 * Hands out one plain new Gson, unlike the GsonFactory library, whose shared Gson registers type
 * adapters that tolerate mismatched JSON types.
 */
package com.hjq.gson.factory;

import com.google.gson.Gson;

/** Stand-in for the GsonFactory library (not served by any registry here): one shared Gson. */
public final class GsonFactory {
    private static volatile Gson gson;

    private GsonFactory() {}

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) gson = new Gson();
            }
        }
        return gson;
    }
}
