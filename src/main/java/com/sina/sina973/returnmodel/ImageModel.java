/*
 * Extends AlbumItemImageMode with image fields and implements Parcelable. It writes six values in
 * a fixed order, and CREATOR reads them back in that same order. writeToParcel writes nothing from
 * AlbumItemImageMode, so only the six fields declared here cross the parcel.
 */
package com.sina.sina973.returnmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked on the device: its file and size, handed between screens in an Intent.
 */
public class ImageModel extends AlbumItemImageMode implements Parcelable {

    private static final long serialVersionUID = 1L;

    private String bigImage;
    /**
     * The original size pair is kept apart from height and width, and the parcel carries both
     * pairs.
     */
    private int originalHeight;
    private int originalWidth;
    private int height;
    private String url;
    private int width;

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must match createFromParcel's reads one for one: bigImage, originalWidth,
        // originalHeight, url, width, height. Adding or moving a write without the same change on
        // the read side shifts values into the wrong fields.
        dest.writeString(bigImage);
        // Width is written before height here, opposite to the field order, and the reader follows
        // this order.
        dest.writeInt(originalWidth);
        dest.writeInt(originalHeight);
        dest.writeString(getUrl());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            // Built with the no-argument constructor, so anything not read from the parcel keeps
            // its constructor defaults.
            ImageModel model = new ImageModel();
            model.bigImage = source.readString();
            model.originalWidth = source.readInt();
            model.originalHeight = source.readInt();
            model.setUrl(source.readString());
            model.setWidth(source.readInt());
            model.setHeight(source.readInt());
            return model;
        }

        @Override
        public ImageModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ImageModel[size];
        }
    };
}
