/*
 * Gson model for the more-apps response that maps the data_moreapp JSON array into a list field;
 * the field stays null when that key is absent, so callers must null-check it.
 */
package com.yalantis.ucrop.moreapp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fendazo.effect.collagemaker.pipeditor.changerbackground.moreapp.DataMoreapp;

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
