// Stand-in for the maker's shared library (com.me.commlib, not served): the Retrofit service of an
// interface, made once.
package com.me.commlib.http;

import java.util.HashMap;
import java.util.Map;

public class ApiFactory {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getApiService(Class<T> service) {
        Object api = SERVICES.get(service);
        if (api == null) {
            api = HttpManager.getInstance().getRetrofit().create(service);
            SERVICES.put(service, api);
        }
        return (T) api;
    }
}
