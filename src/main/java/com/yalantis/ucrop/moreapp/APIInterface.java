/*
 * Retrofit endpoint declaration that fetches the more-apps list as a DataResponse.
 */
package com.yalantis.ucrop.moreapp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("exampleuser/ExampleRepo/main/Invitationcard")
    Call<DataResponse> doGetListResources();

}
