// Stand-in for the maker's shared library (com.me.commlib, not served): the Retrofit service of an
// interface, on the client HttpManager was last set up with.
package com.me.commlib.http;

public class ApiFactory {

    public static <T> T getApiService(Class<T> service) {
        return HttpManager.getInstance().getRetrofit().create(service);
    }
}
