/*
 * Converts between JSON and objects through Gson instances built once in the static initializer,
 * each writing null fields explicitly. Every public method uses annotationExcludingGson, whose
 * exclusion strategy drops any field lacking @SerializedName in both directions, so model classes
 * must annotate each field they exchange. ListParameterizedType supplies a runtime List<T> type so
 * that fromJsonList can decode arrays whose element class arrives only as a Class argument.
 */
package com.welnetra.json;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.ExclusionStrategy;
import com.google.gson.internal.Primitives;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * <p><b>Purpose: </b>json 和对象(集合、数组等)转换的工具类</p>
 */
public final class JsonUtil {

    private static final Gson annotationExcludingGson;
    private static final Gson defaultGson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        // setExclusionStrategies returns the same builder, so the serializeNulls setting above
        // carries into this instance.
        annotationExcludingGson = builder.setExclusionStrategies(new SerializedNameExclusionStrategy()).create();
        GsonBuilder defaultBuilder = new GsonBuilder();
        defaultBuilder.serializeNulls();
        defaultGson = defaultBuilder.create();
    }

    /**
     * 跳过未标注 {@link SerializedName} 的字段的排除策略
     */
    private static final class SerializedNameExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // An unannotated field is neither written nor read, e.g. a plain int count keeps its
            // default after fromJson.
            return field.getAnnotation(SerializedName.class) == null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Stands for List<elementClass>; the owner type is null because List is a top-level type.
     */
    public static final class ListParameterizedType<T> implements ParameterizedType {

        private final Class<?> elementClass;

        public ListParameterizedType(Class<T> elementClass) {
            this.elementClass = elementClass;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementClass};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return annotationExcludingGson.toJson(obj);
    }

    /**
     * 解析 json 字符串为 T 对象
     *
     * @param json json格式的字符串
     * @return 对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return annotationExcludingGson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return annotationExcludingGson.fromJson(json, type);
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> clazz) {
        // Primitives.wrap maps int.class to Integer.class so that cast accepts the boxed value
        // Gson returns; casting with int.class itself would throw.
        return Primitives.wrap(clazz).cast(annotationExcludingGson.fromJson(json, clazz));
    }

    public static <T> List<T> fromJsonList(JsonElement jsonArray, Class<T> clazz) {
        return annotationExcludingGson.fromJson(jsonArray, new ListParameterizedType<>(clazz));
    }
}
