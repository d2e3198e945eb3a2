/*
 * Carries an InvokeChain through a Parcel using Java serialization, so the chain and everything it
 * refers to must be Serializable. writeToParcel and the Parcel constructor mirror each other, and
 * CREATOR lets Android rebuild the wrapper.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.invoke.InvokeChain;

public class ParcelInvokeChain implements Parcelable {

    /**
     * Set once, either by the caller or from the parcel.
     */
    private final InvokeChain invokeChain;

    public ParcelInvokeChain(InvokeChain invokeChain) {
        this.invokeChain = invokeChain;
    }

    protected ParcelInvokeChain(Parcel in) {
        // Must read exactly the one serializable value that writeToParcel wrote.
        invokeChain = (InvokeChain) in.readSerializable();
    }

    public static final Creator<ParcelInvokeChain> CREATOR = new Creator<ParcelInvokeChain>() {
        @Override
        public ParcelInvokeChain createFromParcel(Parcel in) {
            return new ParcelInvokeChain(in);
        }

        @Override
        public ParcelInvokeChain[] newArray(int size) {
            return new ParcelInvokeChain[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public InvokeChain invokeChain() {
        return invokeChain;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(invokeChain);
    }
}
