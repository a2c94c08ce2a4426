/*
 * Application subclass that sets up process-wide services once, when the app process starts.
 * onCreate stores the instance in a static field and then calls init, which starts the router, the
 * shared utilities, push, analytics and the shared HTTP manager.
 */
package com.welvalio.delivery;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.http.HttpManager;
import com.me.commlib.http.OkHttpClientHelper;
import com.me.commlib.utils.Utils;
import com.welvalio.BuildConfig;
import com.welvalio.delivery.http.HeaderInterceptor;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init runs, so any code reached from init can already get this object through
        // getAppInstance.
        instance = this;
        init();
    }

    private void init() {
        ARouter.init(this);
        Utils.init(this);

        //JPush初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        UMConfigure.init(this,null,null,0,null);

        // The shared HTTP client adds HeaderInterceptor, and its debug flag comes from
        // BuildConfig.isDebug. API_HOST becomes the base address for requests.
        HttpManager.getInstance().init(OkHttpClientHelper.getOkHttpClient(this, BuildConfig.isDebug, new HeaderInterceptor()),
                BuildConfig.API_HOST);
    }

    public static synchronized MyApplication getAppInstance() {
        return instance;
    }
}
