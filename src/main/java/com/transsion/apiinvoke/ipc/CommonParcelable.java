/*
 * A Parcelable set of named values, each stored as a TypeValuePair. writeToParcel writes Map.class
 * as a header and hands the map to TypeParcelFactor; the Parcel constructor reads the class back
 * and asks the factor to rebuild the map. Both sides must therefore share the same factor layout.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.TypeValuePair;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParcelable<T> implements Parcelable {

    /**
     * A LinkedHashMap keeps insertion order for values put locally. After reading from a parcel,
     * the map is whatever object the factor returns.
     */
    private Map<String, TypeValuePair> mapValue = new LinkedHashMap<>();

    public CommonParcelable() {}

    /**
     * Reads in the order writeToParcel writes: the class header first, then the map body.
     */
    protected CommonParcelable(Parcel in) {
        Class<?> mapClass = (Class<?>)in.readSerializable();
        mapValue = (Map<String, TypeValuePair>)TypeParcelFactor.getFactor().readFormParcel(in, mapClass);
    }

    public static final Creator<CommonParcelable> CREATOR = new Creator<CommonParcelable>() {
        @Override
        public CommonParcelable createFromParcel(Parcel in) {
            return new CommonParcelable(in);
        }

        @Override
        public CommonParcelable[] newArray(int size) {
            return new CommonParcelable[size];
        }
    };
    /**
     * value must not be null. The stored type is the runtime class, so putValue("n", 3) stores
     * type Integer.
     */
    public void putValue(String key, T value){
        Class<?> type = value.getClass();
        mapValue.put(key, TypeValuePair.create(type, value));
    }
    public void putValue(String key, Class<T> type, T value){
        mapValue.put(key, TypeValuePair.create(type, value));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Class<?> mapClass = Map.class;
        dest.writeSerializable(mapClass);
        TypeParcelFactor.getFactor().writeToParcel(dest, mapClass, mapValue, flags);
    }
}
