/*
 * Parcel wrapper for an ApiRequest or a subclass. The writer stores the request's runtime class,
 * or ApiRequest.class when the request is null, then lets TypeParcelFactor write the body; the
 * reader reads the class and rebuilds the request through the factor.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.ApiRequest;

public class ParcelRequest<T extends ApiRequest> implements Parcelable {

    T mRequest;

    public ParcelRequest(T request) {
        this.mRequest = request;
    }

    protected ParcelRequest(Parcel in) {
        Class<?> requestClass = (Class<?>)in.readSerializable();
        // Unchecked cast: the class read from the parcel decides what the factor builds.
        mRequest = (T) TypeParcelFactor.getFactor().readFormParcel(in, requestClass);
    }

    public static final Creator<ParcelRequest> CREATOR = new Creator<ParcelRequest>() {
        @Override
        public ParcelRequest createFromParcel(Parcel in) {
            return new ParcelRequest(in);
        }

        @Override
        public ParcelRequest[] newArray(int size) {
            return new ParcelRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    public T getRequest() {
        return mRequest;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The runtime class lets a subclass come back as that subclass. A null request still
        // writes a class, so the reader's first readSerializable stays in step.
        Class<?> requestClass = mRequest != null ? mRequest.getClass() : ApiRequest.class;
        dest.writeSerializable(requestClass);
        TypeParcelFactor.getFactor().writeToParcel(dest, requestClass, mRequest, flags);
    }

}
