/*
 * Converts between Kotlin values and AppFunctionData documents, choosing the array type by an
 * integer data-type code. On the write path, fromReturnValue wraps one value in a list and passes
 * it to createReturnDocument. That function uses toTypedArray to build the matching primitive or
 * object array and stores it under the fixed key "androidAppfunctionsReturnValue". On the read
 * path, getSingleProperty calls readPropertyList for the array at a path and requires exactly one
 * element. The same codes are shared across every `when`, but codes 0 and 9–11 are handled only on
 * the write path.
 */
package app.functions

import android.app.PendingIntent
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.google.android.appfunctions.AppFunctionData
import com.google.android.appfunctions.AppFunctionData.DataValueSerializer
import com.google.android.appfunctions.appFunctionDocument

/**
 * Returns the typed array at path as a list, or null when the getter for that code returns null;
 * code 3 maps each nested document to an instance of cls, and unlisted codes throw.
 */
internal fun AppFunctionData.readPropertyList(
    path: String,
    dataType: Int,
    cls: Class<*>?,
): List<*>? {
    return when (dataType) {
        1 -> getBooleanArray(path)?.toList()
        6 -> getLongArray(path)?.toList()
        7 -> getIntArray(path)?.toList()
        4 -> getDoubleArray(path)?.toList()
        5 -> getFloatArray(path)?.toList()
        8 -> getStringArray(path)?.toList()
        2 -> getByteArrayArray(path)?.toList()
        3 ->
            getDocumentArray(path)?.map { appFunctionData ->
                if (cls == null) {
                    // This check runs inside map, so an empty document array yields an empty list
                    // even when cls is null.
                    throw IllegalStateException(
                        "Require document class when getting document property"
                    )
                }
                appFunctionData.toDataClass(cls)
            }
        else -> throw IllegalStateException("Unsupported data type $dataType")
    }
}

@Suppress("UNCHECKED_CAST")
internal fun createReturnDocument(
    dataType: Int,
    valueList: List<*>?,
): AppFunctionData {
    // A null list returns EMPTY before the code is checked, so even an unsupported dataType does
    // not throw here.
    if (valueList == null) {
        return AppFunctionData.EMPTY
    }
    // The casts below depend on toTypedArray producing the array type for the same code; a list
    // whose elements do not match the code fails during that conversion.
    val inputList = toTypedArray(dataType, valueList)
    return when (dataType) {
        // The empty list built by toTypedArray for code 0 is discarded.
        0 -> AppFunctionData.EMPTY
        1 ->
            appFunctionDocument { putBooleanArray("androidAppfunctionsReturnValue", inputList as BooleanArray) }
        2 ->
            appFunctionDocument {
                putByteArrayArray("androidAppfunctionsReturnValue", inputList as Array<ByteArray>)
            }
        6 ->
            appFunctionDocument { putLongArray("androidAppfunctionsReturnValue", inputList as LongArray) }
        4 ->
            appFunctionDocument { putDoubleArray("androidAppfunctionsReturnValue", inputList as DoubleArray) }
        5 ->
            appFunctionDocument { putFloatArray("androidAppfunctionsReturnValue", inputList as FloatArray) }
        7 ->
            appFunctionDocument { putIntArray("androidAppfunctionsReturnValue", inputList as IntArray) }
        8 ->
            appFunctionDocument { putStringArray("androidAppfunctionsReturnValue", inputList as Array<String>) }
        3 ->
            appFunctionDocument {
                putDocumentArray("androidAppfunctionsReturnValue", inputList as Array<AppFunctionData>)
            }
        9 -> {
            val pendingIntents = inputList as Array<PendingIntent>
            // singleOrNull gives null for zero or several elements; for example, two intents throw
            // with a count of 2. Lists from fromReturnValue always hold exactly one value.
            val pendingIntent = pendingIntents.singleOrNull()
                ?: throw IllegalArgumentException(
                    "Only one pending intent can be returned. But ${pendingIntents.size} were provided."
                )
            appFunctionDocument { putPendingIntent("androidAppfunctionsReturnValue", pendingIntent) }
        }
        10 -> {
            val remoteViewsList = inputList as Array<RemoteViews>
            val remoteViews = remoteViewsList.singleOrNull()
                ?: throw IllegalArgumentException(
                    "Only one remote view can be returned. But ${remoteViewsList.size} were provided."
                )
            appFunctionDocument { putRemoteViews("androidAppfunctionsReturnValue", remoteViews) }
        }
        11 -> {
            val bitmaps = inputList as Array<Bitmap>
            val bitmap = bitmaps.singleOrNull()
                ?: throw IllegalArgumentException(
                    "Only one bitmap can be returned. But ${bitmaps.size} were provided."
                )
            appFunctionDocument { putBitmap("androidAppfunctionsReturnValue", bitmap) }
        }
        else -> throw IllegalArgumentException("Unsupported AppFunctionDataType: $dataType")
    }
}

/**
 * Converts the given return value as returned from the app function into an [AppFunctionData].
 *
 * @param dataType the type of the returned value
 */
internal fun fromReturnValue(
    dataType: Int,
    returnValue: Any?,
): AppFunctionData {
    // A null return value gives EMPTY for every dataType.
    if (returnValue == null) {
        return AppFunctionData.EMPTY
    }
    // For example, returning true with code 1 becomes listOf(true), then BooleanArray [true]
    // stored under the return key.
    val valueList = listOf(returnValue)
    return createReturnDocument(dataType, valueList)
}

// Converts the list into the array form that the document writer expects for the data type
@Suppress("UNCHECKED_CAST")
private fun toTypedArray(
    dataType: Int,
    valueList: List<*>,
): Any {
    return when (dataType) {
        0 -> emptyList<Any>()
        1 -> (valueList as List<Boolean>).toBooleanArray()
        6 -> (valueList as List<Long>).toLongArray()
        7 -> (valueList as List<Int>).toIntArray()
        4 -> (valueList as List<Double>).toDoubleArray()
        5 -> (valueList as List<Float>).toFloatArray()
        8 -> (valueList as List<String>).toTypedArray()
        2 -> (valueList as List<ByteArray>).toTypedArray()
        // Each element is serialized into its own AppFunctionData, giving an Array of documents
        // for putDocumentArray.
        3 ->
            buildList {
                for (value in valueList) {
                    // A null element fails here on the non-null assertion.
                    add(DataValueSerializer.serialize(value!!))
                }
            }.toTypedArray()
        9 -> (valueList as List<PendingIntent>).toTypedArray()
        10 -> (valueList as List<RemoteViews>).toTypedArray()
        11 -> (valueList as List<Bitmap>).toTypedArray()
        else -> throw IllegalArgumentException("Unsupported AppFunctionDataType: $dataType")
    }
}

internal fun AppFunctionData.getSingleProperty(
    path: String,
    dataType: Int,
    cls: Class<*>?,
): Any? {
    // A missing array propagates as null, not as an error.
    val propertyList = readPropertyList(path, dataType, cls) ?: return null
    // An empty list also fails this check, so a stored array of size 0 is an error rather than
    // null.
    if (propertyList.size != 1) {
        throw IllegalArgumentException(
            "Properties under [$path] contains more than one element",
        )
    }
    return propertyList.single()
}
