package com.melvavia.hdvideodownloader.InstagramDownloader;

import android.app.Activity;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetches a post's JSON off the main thread and hands it to the observer on the main thread.
 */
public class CommonClassForAPI {
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";
    private static CommonClassForAPI instance;

    public static CommonClassForAPI getInstance(Activity activity) {
        if (instance == null) {
            instance = new CommonClassForAPI();
        }
        return instance;
    }

    public Disposable callResult(DisposableObserver<JsonObject> observer, String url, String cookie) {
        // The full address is passed per call; Retrofit still needs a base URL to build.
        CallingAPI api = new Retrofit.Builder()
                .baseUrl("https://www.instagram.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CallingAPI.class);
        return api.callResult(url, cookie, USER_AGENT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // The screen passes the same observer for every lookup, and an observer can be
                // subscribed only once, so each call forwards to it through a new one, which the
                // screen can dispose.
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }
}
