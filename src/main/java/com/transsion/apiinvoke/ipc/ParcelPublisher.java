/*
 * Parcel wrapper for Publisher that reads two wire layouts. The writer always emits the string
 * "version:1" followed by the serialized Publisher. The reader checks the first string. If it
 * contains a colon, the number after it becomes version and the Publisher is deserialized.
 * Otherwise that string is the first host field, and two more strings supply the rest of the host
 * and the matcher.
 */
package com.transsion.apiinvoke.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.apiinvoke.subscribe.Publisher;

public class ParcelPublisher implements Parcelable {

    private static final int VERSION = 1;
    private Publisher publisher;

    /**
     * Stays 0 unless the parcel carried a versioned header; "version:1" sets it to 1.
     */
    public int version = 0;

    public ParcelPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    protected ParcelPublisher(Parcel in) {
        // Default instance for the layout without a version; the versioned layout replaces it.
        publisher = new Publisher();

        final String classInfo = in.readString();
        if (classInfo.contains(":")){
            String[] info = classInfo.split(":");
            // For "version:1", split gives ["version", "1"], so info[1] parses to 1.
            version = Integer.parseInt(info[1]);

            publisher = (Publisher) in.readSerializable();
        }else {
            // The first string, already read, becomes the first Host argument; the next string
            // read is the second.
            publisher.host = new Publisher.Host(classInfo, in.readString());
            publisher.matcher = in.readString();
        }

    }

    public static final Creator<ParcelPublisher> CREATOR = new Creator<ParcelPublisher>() {
        @Override
        public ParcelPublisher createFromParcel(Parcel in) {
            return new ParcelPublisher(in);
        }

        @Override
        public ParcelPublisher[] newArray(int size) {
            return new ParcelPublisher[size];
        }
    };

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("version:"+VERSION);
        dest.writeSerializable(publisher);
    }
}
