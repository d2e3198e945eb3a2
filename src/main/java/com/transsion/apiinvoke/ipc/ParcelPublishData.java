/*
 * Parcel wrapper for PublishData. It writes PublishData.class as a type header and lets
 * TypeParcelFactor write the body; the reading constructor takes the class back and asks the
 * factor for the object. describeContents reports that the contents include a file descriptor.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.subscribe.PublishData;

public class ParcelPublishData implements Parcelable{

    private PublishData publishData;

    /**
     * Leaves publishData null until setPublishData is called.
     */
    public ParcelPublishData() {
    }

    public ParcelPublishData(PublishData publishData) {
        this.publishData = publishData;
    }

    protected ParcelPublishData(Parcel in) {
        Class<?> dataClass = (Class<?>)in.readSerializable();
        // Reads must follow the write order: class header first, then the body.
        publishData = (PublishData) TypeParcelFactor.getFactor().readFormParcel(in, dataClass);
    }

    public static final Creator<ParcelPublishData> CREATOR = new Creator<ParcelPublishData>() {
        @Override
        public ParcelPublishData createFromParcel(Parcel in) {
            return new ParcelPublishData(in);
        }

        @Override
        public ParcelPublishData[] newArray(int size) {
            return new ParcelPublishData[size];
        }
    };

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    public PublishData getPublishData() {
        return publishData;
    }

    public void setPublishData(PublishData publishData) {
        this.publishData = publishData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header is always the base PublishData class, whatever the runtime class of
        // publishData is.
        Class<?> dataClass = PublishData.class;
        dest.writeSerializable(dataClass);
        TypeParcelFactor.getFactor().writeToParcel(dest, dataClass, publishData, flags);
    }
}
