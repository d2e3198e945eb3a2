/*
 * Describes a paged listing of one folder by parent id, status, sort order, category, type, wanted
 * fields and disk domain. Moshi serializes it with the @Json keys, and it passes between processes
 * as a Parcelable. Because fields is an Array, equals, hashCode and toString are overridden, so
 * two requests with the same array contents compare equal and print their elements. writeToParcel
 * must write values in the same order as the constructor arguments that Creator reads.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ListFileRequest(
    @Json(name = "parent_file_id") val parentId: String = "root",
    val status: String = "available",
    @Json(name = "order_by") val orderBy: String = "name",
    @Json(name = "order_direction") val orderDirection: String = "DESC",
    @Json(name = "category") val category: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "fields") var fields: Array<String> = arrayOf("url", "id_path", "name_path"),
    @Json(name = "disk_domain") val diskDomain: String = "trassionDisk",
):PageRequest(),Parcelable {
    /**
     * Compares the eight constructor properties. fields uses contentEquals because == on arrays
     * compares identity. The javaClass check means an instance of any other class, subclasses
     * included, is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ListFileRequest

        if (parentId != other.parentId) return false
        if (status != other.status) return false
        if (orderBy != other.orderBy) return false
        if (orderDirection != other.orderDirection) return false
        if (category != other.category) return false
        if (type != other.type) return false
        if (!fields.contentEquals(other.fields)) return false
        if (diskDomain != other.diskDomain) return false

        return true
    }

    /**
     * Mixes the same eight properties as equals with the 31-multiplier scheme and uses
     * contentHashCode for fields. This keeps requests that are equal with equal hashes, which
     * HashMap and HashSet rely on.
     */
    override fun hashCode(): Int {
        var result = parentId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + orderBy.hashCode()
        result = 31 * result + orderDirection.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + fields.contentHashCode()
        result = 31 * result + diskDomain.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListFileRequest(parentId=$parentId, status=$status, orderBy=$orderBy, orderDirection=$orderDirection, category=$category, type=$type, fields=${fields.contentToString()}, diskDomain=$diskDomain)"
    }

    /**
     * Writes eight values in constructor order. fields is written as a string array and read back
     * with createStringArray.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run{
            writeString(parentId)
            writeString(status)
            writeString(orderBy)
            writeString(orderDirection)
            writeString(category)
            writeString(type)
            writeStringArray(fields)
            writeString(diskDomain)
        }
    }

    class Creator : Parcelable.Creator<ListFileRequest> {
        override fun createFromParcel(parcel: Parcel): ListFileRequest {
            // Every read uses !!, so a parcel that holds a null string at any of these positions
            // throws NullPointerException here instead of building a request.
            return ListFileRequest(parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,
                parcel.readString()!!,parcel.createStringArray()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ListFileRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListFileRequest> = Creator()
    }
}
