package com.nx.httplibrary.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * A callback whose body is parsed by Gson into T, the type argument given where the (anonymous)
 * subclass is written, e.g. new AppCallBackToBean&lt;CarListBean&gt;(view) {...}.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T body = new Gson().fromJson(response.body().charStream(), bodyType());
        if (body == null) {
            throw new JsonParseException("empty reply");
        }
        return body;
    }

    /**
     * Walks up the superclasses until one is given a concrete type argument.
     */
    private Type bodyType() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) {
                    return argument;
                }
            }
        }
        throw new IllegalStateException("no type argument for " + getClass());
    }
}
