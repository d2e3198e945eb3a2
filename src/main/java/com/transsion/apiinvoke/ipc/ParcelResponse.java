/*
 * Parcel wrapper for an ApiResponse or a subclass. The writer stores the response's runtime class,
 * or ApiResponse.class when it is null, then lets TypeParcelFactor write the body; the reader
 * reads that class first and asks the factor to rebuild the response.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.ApiResponse;

public class ParcelResponse<T extends ApiResponse> implements Parcelable {

    private T response;

    public ParcelResponse(T responseData){
        this.response = responseData;
    }

    protected ParcelResponse(Parcel in) {
        Class<?> responseClass = (Class<?>)in.readSerializable();
        // Unchecked cast: the class written by the sender decides which response type is created.
        response = (T) TypeParcelFactor.getFactor().readFormParcel(in, responseClass);
    }

    public static final Creator<ParcelResponse> CREATOR = new Creator<ParcelResponse>() {
        @Override
        public ParcelResponse createFromParcel(Parcel in) {
            return new ParcelResponse(in);
        }

        @Override
        public ParcelResponse[] newArray(int size) {
            return new ParcelResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    public T getResponse() {
        return response;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing a class even for a null response keeps the header that the reader expects first
        // in the parcel.
        Class<?> responseClass = response == null ? ApiResponse.class : response.getClass();
        dest.writeSerializable(responseClass);
        TypeParcelFactor.getFactor().writeToParcel(dest, responseClass, response, flags);
    }

}
