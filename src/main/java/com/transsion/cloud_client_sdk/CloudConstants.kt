/*
 * Shared values for the cloud SDK: disk domains, file spaces and types, sort fields and
 * directions, categories, statuses, name-conflict policies, field names, MIME lists and the root
 * id. Nearly all are const vals, so they are inlined where they are used. Only the two MIME arrays
 * and the FileType objects exist at runtime. FileType repeats the FILE_TYPE_FOLDER and
 * FILE_TYPE_FILE strings as typed objects.
 */
package com.transsion.cloud_client_sdk

object CloudConstants {
    const val BATCH_FILES_LIMIT = 200

    /**
     * 专业网盘
     * */
    const val DISK_DOMAIN_TRANSSION = "trassionDisk"

    /**
     * 常规网盘
     * */
    const val DISK_DOMAIN_VISHA = "visha"

    /**
     * 备份
     */
    const val DISK_DOMAIN_BACKUP = "trassionBackup"

    const val FILE_SPACE_PHONE = "PHONE"
    const val FILE_SPACE_CLOUD = "CLOUD"

    const val FILE_TYPE_FOLDER = "folder"
    const val FILE_TYPE_FILE = "file"

    /**
     * Sort fields are snake_case column-style names, while the two direction values below are
     * upper case, so the two groups are not interchangeable.
     */
    const val ORDER_BY_NAME = "name"
    const val ORDER_BY_CREATE_TIME = "created_at"
    const val ORDER_BY_UPDATE_TIME = "updated_at"
    const val ORDER_BY_SIZE = "size"
    const val ORDER_DIRECTION_ASC = "ASC"
    const val ORDER_DIRECTION_DESC = "DESC"

    const val FILE_CATEGORY_OTHER = "others"
    const val FILE_CATEGORY_IMAGE = "image"
    const val FILE_CATEGORY_AUDIO = "audio"
    const val FILE_CATEGORY_VIDEO = "video"
    const val FILE_CATEGORY_DOC = "doc"
    const val FILE_CATEGORY_PDF = "pdf"
    const val FILE_CATEGORY_XLS = "xls"
    const val FILE_CATEGORY_PPT = "ppt"
    const val FILE_CATEGORY_APK = "apk"
    const val FILE_CATEGORY_TXT = "txt"
    const val FILE_CATEGORY_ZIP = "zip"

    const val FILE_STATUS_UPLOADING = "uploading"
    const val FILE_STATUS_AVAILABLE = "available"

    const val FILE_NAME_CONFLICT_REFUSE = "refuse"
    const val FILE_NAME_CONFLICT_RENAME = "auto_rename"
    const val FILE_NAME_CONFLICT_IGNORE = "ignore"

    const val FIELD_ID_PATH = "id_path"
    const val FIELD_NAME_PATH = "name_path"
    const val FIELD_THUMBNAIL = "thumbnail"
    const val FIELD_USER_TAG = "user_tags"
    const val FIELD_DIR_SIZE = "dir_size"
    const val FIELD_URL = "url"

    /**
     * Arrays cannot be const, so this is a plain val built when CloudConstants is first accessed.
     * It also holds application/x-cdr, so a membership test treats that type as an image.
     */
    val CONTENT_TYPE_IMAGES = arrayOf(
        "image/jpeg",
        "image/jpg",
        "image/gif",
        "image/png",
        "image/x-ms-bmp",
        "image/vnd.wap.wbmp",
        "image/webp",
        "image/x-icon",
        "application/x-cdr",
        "image/svg+xml",
        "image/bmp",
        "image/tiff",
        "image/x-photoshop",
        "image/x-portable-anymap",
        "image/x-portable-graymap",
        "image/x-portable-pixmap",
        "image/x-portable-bitmap",
        "image/x-canon-cr2",
        "image/pcx",
        "image/heic"
    )


    /**
     * Entries are exact lowercase strings, so a contains check fails for a value with a parameter
     * suffix such as a charset, or with different case.
     */
    val CONTENT_TYPE_VIDEOS = arrayOf(
        "video/mpeg",
        "video/mp4",
        "video/3gpp",
        "video/3gpp2",
        "video/x-matroska",
        "video/webm",
        "video/mp2ts",
        "video/mp2t",
        "video/avi",
        "video/x-ms-wmv",
        "video/x-ms-asf",
        "video/mp2p",
        "video/x-msvideo",
        "video/x-flv",
        "video/x-mng",
        "video/ogg",
        "video/quicktime",
    )

    const val ROOT_ID = "root"

    const val UPLOAD_FOLDER_NAME = "upload_folder_name"
    const val UPLOAD_FOLDER_ID = "upload_folder_id"

    /**
     * Each subclass is a singleton object, so a when over FileType is exhaustive with just Folder
     * and File, and name equals the matching FILE_TYPE string.
     */
    sealed class FileType(val name: String) {
        object Folder : FileType("folder")
        object File : FileType("file")
    }
}
