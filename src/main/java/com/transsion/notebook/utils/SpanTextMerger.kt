/*
 * Builds one tagged string from a list of items: the first item supplies the plain text, and each
 * later item marks a range with a start tag and an end tag. Start tags are inserted first in list
 * order, each shifted by the length of the tags already inserted. End tags are inserted next,
 * ordered by end, with longer spans first when ends are equal. Each end tag is shifted by the
 * length of the start and end tags the inner loop counts as lying before that end.
 */
package com.transsion.notebook.utils

fun mergeDataList(dataList: ArrayList<ItemText>): String {
    if (dataList.isEmpty()) {
        return ""
    }
    val textBuilder = StringBuilder()
    val openTags = StringBuilder()
    val closeTags = StringBuilder()
    // Removes the first item from the caller's list, so the argument is modified.
    textBuilder.append(dataList.removeAt(0).text)
    for ((index, item) in dataList.withIndex()) {
        val start = item.start
        val startTag = item.startTag
        textBuilder.insert(start + openTags.length, startTag)
        openTags.append(startTag)
    }
    val fullList: List<ItemText> = ArrayList<ItemText>().also { it.addAll(dataList) }
    // 先排序
    val sortedList = fullList.sortedWith(compareBy({ it.end }, { -it.start }))
    var endOffset = 0
    for ((index, item) in sortedList.withIndex()) {
        val spanId = item.id
        val start = item.start
        val startTag = item.startTag
        val end = item.end
        val endTag = item.endTag
        endOffset = end
        // Collect the tags already inserted before this end position
        openTags.clear()
        closeTags.clear()
        for (other in dataList) {
            if (other.id == spanId) {
                openTags.append(startTag)
                continue
            }
            if (endOffset in (other.start + 1)..other.end) {
                openTags.append(other.startTag)
            }
            if (endOffset > other.end) {
                openTags.append(other.startTag)
                closeTags.append(other.endTag)
            }
            if (!(start < other.start && endOffset == other.end)) {
                continue
            }
            closeTags.append(other.endTag)
        }
        textBuilder.insert(endOffset + openTags.length + closeTags.length, endTag)
    }
    return textBuilder.toString()
}
