package com.nx.commonlibrary.BaseActivity;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's presenter from the class named in its generic superclass
 * ({@code XxxActivity extends EduActivity<XxxPresenter>}) with the presenter's (Context, View)
 * constructor. A raw screen, or one that is not its presenter's view, gets none and makes its own.
 */
public final class PresenterFactory {
    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Object screen, Class<?> base, Context context) {
        for (Class<?> c = screen.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (!(arg instanceof Class)) {
                return null;
            }
            for (Constructor<?> ctor : ((Class<?>) arg).getConstructors()) {
                Class<?>[] p = ctor.getParameterTypes();
                if (p.length == 2 && p[0].isInstance(context) && p[1].isInstance(screen)) {
                    try {
                        return (T) ctor.newInstance(context, screen);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + arg, e);
                    }
                }
            }
            return null;
        }
        return null;
    }
}
