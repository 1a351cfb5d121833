package com.jalrolix.vpmt.network.volley.plus;

import com.jalrolix.vpmt.network.volley.Cache;
import com.jalrolix.vpmt.network.volley.error.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/*
 * Stand-in for the helper library's Volley fork: com.jalrolix.vpmt.network.volley.plus.NetworkCallBack.
 * Subclass it with the class the answer is parsed into, e.g. new NetworkCallBack<User>() { ... };
 * NetworkCallBack<String> gets the answer as a string. getGenericClass() is null when the type
 * argument is not a plain class (e.g. List<User>) or absent, and NetworkUtils then uses the
 * Type it was given, or Object.
 */
public abstract class NetworkCallBack<T> {

    public abstract void onSuccess(T result, Cache.Entry cacheEntry);

    public abstract void onError(VolleyError error);

    public boolean isStringRequest() {
        return getGenericClass() == String.class;
    }

    @SuppressWarnings("unchecked")
    public Class<T> getGenericClass() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<T>) type;
            }
        }
        return null;
    }
}
