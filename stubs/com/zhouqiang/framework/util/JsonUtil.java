// Stand-in for com.zhouqiang.framework's JsonUtil, which no registry serves: reads with Gson.
package com.zhouqiang.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtil {
    /** Reads the array under key of the JSON object in json, each element as a clazz. */
    public static <T> ArrayList<T> fromList(String json, String key, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(key)) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
