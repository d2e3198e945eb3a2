package bean

/**
 * One row of sync_uuid_map_remoteid: a local uuid and the id the cloud gave it.
 */
data class DragPreferences(val id: Int, val uuid: String?, val remoteId: String?)
