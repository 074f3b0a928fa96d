/*
 * Creates a fresh instance of the target class through its no-arg constructor and fills it by
 * reflection from a source object. It first indexes every field of the source class chain by Java
 * name and by any @SerializedName value. It then walks the target class chain and copies each
 * non-static, non-final field whose match has an assignable type. Reflection failures surface as
 * IllegalArgumentException.
 */
package com.belvaro.common.utils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 按字段名复制属性：把 source 中与目标类同名（或 JSON 名 @SerializedName 相同）、类型可赋值的字段复制到新建的目标对象
 */
public class BeanUtils {

    public static <T> T copy(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        try {
            T target = targetClass.newInstance();
            Map<String, Field> sourceFields = new HashMap<String, Field>();
            // Subclass fields are visited before superclass ones and containsKey keeps the first
            // entry, so a subclass field shadows a same-named parent field, and a JSON name never
            // replaces an existing Java-name entry.
            for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!sourceFields.containsKey(field.getName())) {
                        sourceFields.put(field.getName(), field);
                    }
                    SerializedName key = field.getAnnotation(SerializedName.class);
                    if (key != null && !sourceFields.containsKey(key.value())) {
                        sourceFields.put(key.value(), field);
                    }
                }
            }
            for (Class<?> c = targetClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                        continue;
                    }
                    // Lookup by Java name wins; the target's JSON name is tried only when that
                    // misses, e.g. a target field annotated @SerializedName("plate_no") picks up a
                    // source field named plate_no.
                    Field from = sourceFields.get(field.getName());
                    SerializedName key = field.getAnnotation(SerializedName.class);
                    if (from == null && key != null) {
                        from = sourceFields.get(key.value());
                    }
                    // isAssignableFrom does not box, so an int source field is not copied into an
                    // Integer target field.
                    if (from == null || Modifier.isStatic(from.getModifiers())
                            || !field.getType().isAssignableFrom(from.getType())) {
                        continue;
                    }
                    // Access is opened on both fields so private members can be read and written.
                    from.setAccessible(true);
                    field.setAccessible(true);
                    field.set(target, from.get(source));
                }
            }
            return target;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
