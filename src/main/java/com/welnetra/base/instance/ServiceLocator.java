/*
 * Keeps a process-wide map from each class to one instance built reflectively;
 * AppContextInitializer empties it at startup.
 */
package com.welnetra.base.instance;

import com.welnetra.base.errors.ThrowableUtils;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *   Lazily creates and caches one instance per class through its no-arg constructor.
 */
public final class ServiceLocator {
  private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public static <T> T getInstance(Class<T> commandClass) {
    Object obj = instances.get(commandClass);
    if (obj == null) {
      try {
        final Constructor<T> constructor = commandClass.getDeclaredConstructor();
        // setAccessible allows private no-arg constructors to be used.
        constructor.setAccessible(true);
        instances.put(commandClass, obj = constructor.newInstance());
      }
      catch (Throwable error) {
        // Reflection wraps constructor failures in InvocationTargetException, so root unwraps to
        // the innermost cause before rethrowing it unchecked. A class with no no-arg constructor
        // fails here with NoSuchMethodException.
        throw new RuntimeException(ThrowableUtils.root(error));
      }
    }
    return (T) obj;
  }

  public static void clearAll() {
    instances.clear();
  }
}
