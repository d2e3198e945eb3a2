/*
 * Gives subclasses a disk_domain JSON field with a default value.
 */
package com.transsion.cloud_client_sdk.httpservice.requests

import com.squareup.moshi.Json

open class BaseRequest {
    @Json(name = "disk_domain")
    var diskDomain: String = "trassionDisk"

}
