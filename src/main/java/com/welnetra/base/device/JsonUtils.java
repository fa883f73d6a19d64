/*
 * Wraps one shared Gson instance, built once in the static initializer, for converting objects to
 * and from JSON. The instance writes null fields explicitly. Through the nested exclusion
 * strategy, it handles only fields annotated with @SerializedName when writing and when reading.
 */
package com.welnetra.base.device;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public final class JsonUtils {
  private static final Gson gson;

  static {
    GsonBuilder builder = new GsonBuilder();
    // Without serializeNulls, Gson leaves out null fields; with it, they appear as "name": null.
    builder.serializeNulls();
    gson = builder.setExclusionStrategies(new SerializedNameExclusion()).create();
  }

  public static String toJson(Object src) {
    return gson.toJson(src);
  }

  public static <T> T fromJson(String json, Class<T> classOfT) {
    return gson.fromJson(json, classOfT);
  }

  /**
   * Type overload for generic targets such as a TypeToken-derived List<Foo>, which a Class object
   * cannot express.
   */
  public static <T> T fromJson(String json, Type typeOfT) {
    return gson.fromJson(json, typeOfT);
  }

  /**
   *   Skips fields that lack {@link com.google.gson.annotations.SerializedName}.
   */
  private static final class SerializedNameExclusion implements ExclusionStrategy {
    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
      return f.getAnnotation(SerializedName.class) == null;
    }

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
      // No whole class is excluded; filtering happens field by field.
      return false;
    }
  }
}
