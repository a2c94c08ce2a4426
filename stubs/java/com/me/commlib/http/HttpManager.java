// Stand-in for the maker's shared library (com.me.commlib, not served): sends the app's Retrofit
// calls through OkHttp and Gson and hands every callback to the main looper.
package com.me.commlib.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpClient client, String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> void execute(Call<T> call, final BaseResultCallBack<T> callBack) {
        callBack.onStart();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onFailure(response.code(), "请求失败(" + response.code() + ")");
                }
                callBack.onFinish();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callBack.onFailure(-1, "网络连接失败");
                callBack.onFinish();
            }
        });
    }
}
