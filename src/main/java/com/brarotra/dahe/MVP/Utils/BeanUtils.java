package com.brarotra.dahe.MVP.Utils;

import java.lang.reflect.Method;

/**
 * Copies bean properties by name: each getX()/isX() of the source feeds the target's setX() of a
 * matching type. The target may be a private class.
 */
public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        for (Method setter : target.getClass().getMethods()) {
            if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) {
                continue;
            }
            String property = setter.getName().substring(3);
            Method getter = getter(source.getClass(), property);
            if (getter == null || !setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
                continue;
            }
            try {
                getter.setAccessible(true);
                setter.setAccessible(true);
                setter.invoke(target, getter.invoke(source));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot copy " + property, e);
            }
        }
    }

    private static Method getter(Class<?> type, String property) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return type.getMethod(prefix + property);
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        return null;
    }
}
