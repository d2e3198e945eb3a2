/*
 * Converts the values of a call to and from a Parcel, always through the single shared instance.
 * The read side picks its format from the declared type, not from the data, so both sides must
 * pass the same type. A request or response is written as a 1 marker followed by its fields in a
 * fixed order, and a null one of those types as a 0 marker that reads back as null. Any other
 * value goes through writeValue and readValue.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.TypeValuePair;

/**
 * Writes the values that travel between apps into a Parcel and reads them back. A request and a
 * response go field by field, their arguments and content as Parcel values, so a Bundle that
 * holds a binder crosses as it is; anything else goes as one Parcel value.
 */
public final class TypeParcelFactor {
    private static final TypeParcelFactor FACTOR = new TypeParcelFactor();
    /**
     * readValue resolves the classes of incoming values with this loader.
     */
    private static final ClassLoader LOADER = TypeParcelFactor.class.getClassLoader();

    private TypeParcelFactor() {
    }

    public static TypeParcelFactor getFactor() {
        return FACTOR;
    }

    public void writeToParcel(Parcel dest, Class<?> type, Object value, int flags) {
        if (value instanceof ApiRequest) {
            ApiRequest request = (ApiRequest) value;
            dest.writeInt(1);
            dest.writeString(request.getChannelName());
            dest.writeString(request.getApiName());
            dest.writeString(request.getApiMethod());
            dest.writeString(request.packageName());
            // keepLiving and livingTime are not written. A request read back keeps the Builder
            // defaults, keepLiving true and livingTime 0, so it waits on the receiving side
            // without a time limit.
            dest.writeInt(request.retryOnReConnect() ? 1 : 0);
            TypeValuePair[] parameters = request.getRequestParameter();
            dest.writeInt(parameters.length);
            for (TypeValuePair parameter : parameters) {
                // Each argument is written as its type, name and value, in the same order the read
                // loop takes them back. The count goes first so the reader knows how many to read.
                dest.writeSerializable(parameter.getValueType());
                dest.writeString(parameter.getName());
                dest.writeValue(parameter.getValue());
            }
        } else if (value instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) value;
            dest.writeInt(1);
            dest.writeInt(response.isSuccess() ? 1 : 0);
            dest.writeInt(response.resultCode);
            dest.writeString(response.errorMsg);
            dest.writeValue(response.content());
        } else if (ApiRequest.class.isAssignableFrom(type) || ApiResponse.class.isAssignableFrom(type)) {
            dest.writeInt(0);
        } else {
            dest.writeValue(value);
        }
    }

    public Object readFormParcel(Parcel in, Class<?> type) {
        if (ApiRequest.class.isAssignableFrom(type)) {
            if (in.readInt() == 0) {
                return null;
            }
            ApiRequest.Builder builder = new ApiRequest.Builder().channel(in.readString()).apiName(in.readString())
                    .apiMethod(in.readString()).packageName(in.readString()).retryOnReConnect(in.readInt() == 1);
            for (int i = in.readInt(); i > 0; i--) {
                Class<?> valueType = (Class<?>) in.readSerializable();
                String name = in.readString();
                Object value = in.readValue(LOADER);
                // An argument with both type and value null comes back as TypeValuePair.empty().
                // Otherwise it is rebuilt from its type, value and name.
                builder.addParameter(valueType == null && value == null
                        ? TypeValuePair.empty() : TypeValuePair.create(valueType, value, name));
            }
            return builder.build();
        }
        if (ApiResponse.class.isAssignableFrom(type)) {
            if (in.readInt() == 0) {
                return null;
            }
            boolean success = in.readInt() == 1;
            int code = in.readInt();
            String message = in.readString();
            Object content = in.readValue(LOADER);
            // Rebuilt through the factory methods: a success gets the SUCCESS code and an empty
            // message back, and an error gets null content.
            return success ? ApiResponse.success(content) : ApiResponse.error(code, message);
        }
        // Matches the plain writeValue on the write side for every type other than request and
        // response.
        return in.readValue(LOADER);
    }
}
