/*
 * Declares Retrofit calls for video feeds, searches and related videos, each returning a Feed and
 * taking a fields string that picks which fields come back. It also declares a fixed single-video
 * lookup and a download-links fetch. Relative paths resolve against the Retrofit base URL.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration.Interface;

import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Feed;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Users;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Global_Interface {

    //VIDEO RESPONSE BODY
    @GET("videos?limit=100")
    Call<Feed> alllist(@Query("fields") String header);

    //VIDEO SEARCH RESPONSE
    @GET("videos")
    Call<Feed> searchVideo(@Query("search") String search, @Query("limit") int limit, @Query("fields") String header);

    //VIDEO SEARCH RESPONSE RELATED VIDEOS
    @GET("video/{id}/related")
    Call<Feed> searchRelated(@Path("id") String Id, @Query("limit") int limit, @Query("fields") String header);

    /**
     * Takes no arguments, because the video id and the title,id field list are fixed in the path.
     */
    @GET("video/x5kbb77?fields=title,id")
    Call<Users> list();

    @GET
    Call<GetDownloadLinks> getLinks(@Url String url);
}
