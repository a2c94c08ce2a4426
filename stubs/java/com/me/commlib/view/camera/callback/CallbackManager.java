// Stand-in for the maker's shared library (com.me.commlib, not served): keeps one callback a type.
package com.me.commlib.view.camera.callback;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<Object, IGlobalCallback> callbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        callbacks.put(tag, callback);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(Object tag) {
        return callbacks.get(tag);
    }
}
