/*
 * Retrofit endpoint description; APIClient supplies the base URL that this relative path resolves
 * against.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    @GET("exampleuser/ExampleRepo/main/PIPPhoto")
    Call<DataResponse> doGetListResources();
}
