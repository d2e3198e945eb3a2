/*
 * Two-way bean-to-row contract; only the row direction takes a userId.
 */
package com.transsion.cloud_client_sdk.db.entity.mapper

interface EntityMapper<Domain,Entity> {

    fun asDomain(entity: Entity): Domain

    fun asEntity(userId:String,domain: Domain): Entity
}
