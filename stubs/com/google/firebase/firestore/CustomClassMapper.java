// Stand-in for Firestore's object mapper (no registry serves the Firebase SDK here).
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns Java objects into stored values (maps, lists, Long, Double, Boolean, String, Date) and
 * back. A bean's properties are its public getters, setters and fields, named after the
 * {@link PropertyName} annotation when present. Stored values come back as fresh copies.
 */
final class CustomClassMapper {

  private CustomClassMapper() {
  }

  /** The stored form of value; for a value already in stored form, a deep copy. */
  static Object convertToPlainJavaTypes(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    // Short and Byte are widened to Long here, while the Firestore mapper rejects any number that
    // is not an int, long, float or double.
    if (value instanceof Integer || value instanceof Long || value instanceof Short
        || value instanceof Byte) {
      return ((Number) value).longValue();
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof Date) {
      return new Date(((Date) value).getTime());
    }
    if (value instanceof Collection) {
      List<Object> list = new ArrayList<>();
      for (Object element : (Collection<?>) value) {
        list.add(convertToPlainJavaTypes(element));
      }
      return list;
    }
    // Enums and arrays fall through to the bean path below in this stub, unlike Firestore, which
    // stores an enum as its name and rejects arrays.
    Map<String, Object> map = new HashMap<>();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        map.put((String) entry.getKey(), convertToPlainJavaTypes(entry.getValue()));
      }
      return map;
    }
    try {
      for (Method method : value.getClass().getMethods()) {
        String name = method.getName();
        if ((name.startsWith("get") || name.startsWith("is")) && !name.equals("getClass")
            && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
            && isProperty(method)) {
          map.put(propertyName(method), convertToPlainJavaTypes(method.invoke(value)));
        }
      }
      for (Field field : value.getClass().getFields()) {
        if (isProperty(field) && !Modifier.isTransient(field.getModifiers())) {
          map.put(propertyName(field), convertToPlainJavaTypes(field.get(value)));
        }
      }
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new RuntimeException("Could not serialize object of type " + value.getClass(), e);
    }
    return map;
  }

  /** A new instance of type, made by its no-arg constructor and filled from the stored map. */
  static <T> T convertToCustomClass(Object value, Class<T> type) {
    Map<?, ?> data = (Map<?, ?>) value;
    try {
      java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      T object = constructor.newInstance();
      Map<String, Method> setters = new HashMap<>();
      for (Method method : type.getMethods()) {
        if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
            && isProperty(method)) {
          setters.put(propertyName(method), method);
        }
      }
      Map<String, Field> fields = new HashMap<>();
      for (Field field : type.getFields()) {
        if (isProperty(field) && !Modifier.isFinal(field.getModifiers())) {
          fields.put(propertyName(field), field);
        }
      }
      // A stored key with no matching setter or field is skipped silently here, while Firestore
      // logs a warning for it.
      for (Map.Entry<?, ?> entry : data.entrySet()) {
        Method setter = setters.get(entry.getKey());
        Field field = fields.get(entry.getKey());
        if (setter != null) {
          setter.invoke(object, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
        } else if (field != null) {
          field.set(object, convert(entry.getValue(), field.getGenericType()));
        }
      }
      return object;
    } catch (ReflectiveOperationException | IllegalArgumentException e) {
      throw new RuntimeException("Could not deserialize object to " + type.getName(), e);
    }
  }

  private static Object convert(Object value, Type type) {
    if (value == null) {
      return null;
    }
    if (type instanceof ParameterizedType) {
      Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
      Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
      if (List.class.isAssignableFrom(raw)) {
        List<Object> list = new ArrayList<>();
        for (Object element : (List<?>) value) {
          list.add(convert(element, arguments[0]));
        }
        return list;
      }
      if (Map.class.isAssignableFrom(raw)) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
          map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
        }
        return map;
      }
      type = raw;
    }
    Class<?> target = (Class<?>) type;
    if (target == int.class || target == Integer.class) {
      // intValue wraps a long outside the 32-bit range in this stub, while Firestore throws for
      // such a value.
      return ((Number) value).intValue();
    }
    if (target == long.class || target == Long.class) {
      return ((Number) value).longValue();
    }
    if (target == float.class || target == Float.class) {
      return ((Number) value).floatValue();
    }
    if (target == double.class || target == Double.class) {
      return ((Number) value).doubleValue();
    }
    if (target == boolean.class || target == Boolean.class) {
      return (Boolean) value;
    }
    if (target == String.class) {
      return (String) value;
    }
    if (target == Object.class || target == Date.class || List.class.isAssignableFrom(target)
        || Map.class.isAssignableFrom(target)) {
      return target.cast(convertToPlainJavaTypes(value));
    }
    return convertToCustomClass(value, target);
  }

  private static boolean isProperty(Member member) {
    return !Modifier.isStatic(member.getModifiers()) && !member.isSynthetic()
        && !(member instanceof Method && ((Method) member).isBridge());
  }

  private static String propertyName(Method method) {
    PropertyName annotation = method.getAnnotation(PropertyName.class);
    if (annotation != null) {
      return annotation.value();
    }
    String name = method.getName();
    char[] chars = name.substring(name.startsWith("is") ? 2 : 3).toCharArray();
    for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
      chars[i] = Character.toLowerCase(chars[i]);
    }
    return new String(chars);
  }

  private static String propertyName(Field field) {
    PropertyName annotation = field.getAnnotation(PropertyName.class);
    return annotation != null ? annotation.value() : field.getName();
  }
}
