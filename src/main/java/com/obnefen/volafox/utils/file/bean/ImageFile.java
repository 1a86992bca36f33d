/*
 * Sends the BaseFile fields through a Parcel in a fixed order. writeToParcel writes name, path,
 * size, status, key, fileKey and url, and CREATOR rebuilds each picture through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.obnefen.volafox.utils.file.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A picture to upload. Parcelable, so that the picture strip can hand its list to the viewer.
 */
public class ImageFile extends BaseFile implements Parcelable {

    public ImageFile() {
    }

    /** The picture at a local file: its name (without extension), path and size. */
    public ImageFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with its only dot, such as ".nomedia", whole instead of
        // leaving it empty; "a.jpg" gives "a".
        setName(dot > 0 ? name.substring(0, dot) : name);
        setPath(file.getAbsolutePath());
        // A file that doesn't exist gives size 0 rather than an error.
        setSize(file.length());
    }

    /**
     * Must read in exactly the order writeToParcel writes; a new field has to go in at the same
     * place in both.
     */
    protected ImageFile(Parcel in) {
        setName(in.readString());
        setPath(in.readString());
        setSize(in.readLong());
        setStatus(in.readInt());
        setKey(in.readString());
        setFileKey(in.readString());
        setUrl(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeInt(getStatus());
        dest.writeString(getKey());
        dest.writeString(getFileKey());
        dest.writeString(getUrl());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            return new ImageFile(in);
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
