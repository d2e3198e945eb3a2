/*
 * Returns a copy when elements is empty; otherwise returns the items for which predicate is false.
 */
package com.transsion.lib_common.extension

fun <T> Iterable<T>.diff(elements: Iterable<T>, predicate: (T) -> Boolean): List<T> {
    val other = elements as? List<T> ?: elements.toList()
    if (other.isEmpty()) {
        return this.toList()
    }

    val list = mutableListOf<T>()
    for (item in this) {
        if (!predicate(item)) {
            list.add(item)
        }
    }
    return list
}
