/*
 * Retrofit GET call to whatever full URL is passed in, sending the given Cookie and User-Agent
 * headers and emitting the reply as a Gson JsonObject.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface CallingAPI {
    @GET
    Observable<JsonObject> callResult(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String user_agent);
}
