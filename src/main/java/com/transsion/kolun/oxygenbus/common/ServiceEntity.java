/*
 * Parcelable value that carries a package name, a class name and a service name across processes.
 * writeToParcel and the Parcel constructor must keep the same order (package, class, service);
 * changing only one of them would shift the fields on the receiving side. Null fields survive the
 * round trip, because writeString and readString carry null. Android rebuilds instances through
 * CREATOR.
 */
package com.transsion.kolun.oxygenbus.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceEntity implements Parcelable{
    private String packageName;
    private String className;
    private String serviceName;

    public ServiceEntity(String packageName,String className,String serviceName){
        this.packageName =packageName;
        this.className = className;
        this.serviceName = serviceName;
    }

    protected ServiceEntity(Parcel in) {
        packageName = in.readString();
        className = in.readString();
        serviceName = in.readString();
    }

    public static final Creator<ServiceEntity> CREATOR = new Creator<ServiceEntity>() {
        @Override
        public ServiceEntity createFromParcel(Parcel in) {
            return new ServiceEntity(in);
        }

        @Override
        public ServiceEntity[] newArray(int size) {
            return new ServiceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName(){
        return className;
    }

    public String getPackageName(){
        return packageName;
    }

    public String getServiceName(){
        return serviceName;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeString(serviceName);

    }
}
