/*
 * Reads protobuf-lite extensions without failing when they are absent: an unset single extension
 * gives null, and a repeated one gives null for an index at or past its element count.
 */
package app.metadata.proto

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? {
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getRepeatedExtensionOrNull(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
