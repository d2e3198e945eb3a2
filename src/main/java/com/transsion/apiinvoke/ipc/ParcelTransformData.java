/*
 * Parcel wrapper for TransformData or a subclass. The writer stores the data's runtime class, or
 * TransformData.class when the data is null, followed by a body written by TypeParcelFactor; the
 * Parcel constructor reads both back in that order.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.TransformData;

public class ParcelTransformData<T extends TransformData> implements Parcelable {

   T data;

    public ParcelTransformData(T data) {
        this.data = data;
    }

    protected ParcelTransformData(Parcel in) {
        Class<?> dataClass = (Class<?>)in.readSerializable();
        // Unchecked cast: the class read from the parcel decides what the factor builds.
        data = (T)TypeParcelFactor.getFactor().readFormParcel(in, dataClass);
    }

    public static final Creator<ParcelTransformData> CREATOR = new Creator<ParcelTransformData>() {
        @Override
        public ParcelTransformData createFromParcel(Parcel in) {
            return new ParcelTransformData(in);
        }

        @Override
        public ParcelTransformData[] newArray(int size) {
            return new ParcelTransformData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public T getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The runtime class preserves subclasses across the parcel. A null value still writes a
        // header, so the reader's first read stays aligned.
        Class<?> dataClass = data != null ? data.getClass() : TransformData.class;
        dest.writeSerializable(dataClass);
        TypeParcelFactor.getFactor().writeToParcel(dest, dataClass, data, flags);
    }
}
