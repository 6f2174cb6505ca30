/*
 * Retrofit endpoint that fetches the more-apps list as a DataResponse.
 */
package com.image.gallery.imagepicker.moreapp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("sampleuser/SampleRepo/main/Invitationcard")
    Call<DataResponse> doGetListResources();
}
