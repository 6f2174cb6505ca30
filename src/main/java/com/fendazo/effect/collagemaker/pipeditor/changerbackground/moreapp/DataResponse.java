/*
 * Gson target for the list response. The list stays null when the JSON lacks the data_moreapp key,
 * so callers must check for null before use.
 */
package com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponse {

    @SerializedName("data_moreapp")
    @Expose
    private List<DataMoreapp> dataMoreapp = null;

    public List<DataMoreapp> getDataMoreapp() {
        return dataMoreapp;
    }

    public void setDataMoreapp(List<DataMoreapp> dataMoreapp) {
        this.dataMoreapp = dataMoreapp;
    }

}
