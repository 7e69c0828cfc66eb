package com.obmevan.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * Gson 解析工具
 */
public class GsonUtils {
    /**
     * 解析为 Object（如 MrytBaseResponse 的 data）时，整数保持为 Long，
     * 再转回 JSON 时 5 仍是 5，不会变成 5.0
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private GsonUtils() {
    }

    /**
     * 对象转成 JSON 字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 字符串转成对象，字符串格式不对时抛出 JsonSyntaxException
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
