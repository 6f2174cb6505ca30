package com.fendazo.effect.collagemaker.pipeditor.changerbackground.constants;

import android.os.Environment;

import java.io.File;

public class Share {
    /**
     * Folder under the public Download folder where edited images are saved.
     */
    public static String Edit_Folder_name = "PIP Camera";

    /**
     * Makes the folder of this name under the public Download folder; true when it exists
     * afterwards.
     */
    public static boolean createDirIfNotExists(String path) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), path);
        return file.exists() || file.mkdirs();
    }
}
