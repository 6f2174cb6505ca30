/*
 * Wraps one picture's absolute path and makes it Parcelable, so a list of them can travel in an
 * Intent extra. The parcel holds only the path string, written in writeToParcel and read back in
 * the same order by the protected constructor that CREATOR calls.
 */
package com.image.gallery.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture file on the device; travels back to the caller in the "ImagePickerImages" extra.
 */
public class Image implements Parcelable {

    private String path;

    public Image(String path) {
        this.path = path;
    }

    protected Image(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
