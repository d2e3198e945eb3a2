/*
 * Assigns notes to date-based section titles and flattens the grouped notes into one list, with a
 * header row before each group. getDateGroupTitle picks a title from an item's type and
 * modifyTime. getMonthName turns a Month into its localized string. buildGroupedList expects a map
 * already keyed by such titles and emits the groups in the map's iteration order.
 */
package com.transsion.notebook.utils

import android.content.Context
import com.transsion.notebook.application.NotePadApplication
import app.creation.RecycleItem
import app.resources2.StringRes
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId

fun getDateGroupTitle(item: RecycleItem): String {
    // Items of type 1 get the category_mark_top string and skip all date checks.
    if (item.type == 1) {
        return NotePadApplication.getApplication().getString(StringRes.category_mark_top)
    }
    // Dates are worked out in the device's default time zone, so the same modifyTime can fall on
    // different days in different zones.
    val today = LocalDate.now()
    val itemDate = Instant.ofEpochMilli(item.modifyTime)
        .atZone(ZoneId.systemDefault()).toLocalDate()
    // The branches are tried in order, so the ranges nest. With today as day D, D gives the today
    // title, D-7 to D-1 give the 7-day title, and D-30 to D-8 give the 30-day title. Older items
    // from the current year get their month name, and anything else gets its year number. A
    // modifyTime later than today also falls into the 7-day group.
    return when {
        today.isEqual(itemDate) -> NotePadApplication.getApplication().getString(StringRes.todo_today)
        !Instant.ofEpochMilli(item.modifyTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .isBefore(LocalDate.now().minusDays(7L)) ->
            NotePadApplication.getApplication().getString(StringRes.previous_7_days)
        !Instant.ofEpochMilli(item.modifyTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .isBefore(LocalDate.now().minusDays(30L)) ->
            NotePadApplication.getApplication().getString(StringRes.previous_30_days)
        LocalDate.now().year == Instant.ofEpochMilli(item.modifyTime)
            .atZone(ZoneId.systemDefault()).toLocalDate().year ->
            getMonthName(NotePadApplication.getApplication(),
                Instant.ofEpochMilli(item.modifyTime).atZone(ZoneId.systemDefault()).month)

        else -> Instant.ofEpochMilli(item.modifyTime).atZone(ZoneId.systemDefault()).toLocalDate().year.toString()
    }
}

/**
 * The when covers every Month value, so no else branch is needed.
 */
fun getMonthName(context: Context, month: Month): String = when (month) {
    Month.JANUARY -> context.getString(StringRes.note_january)
    Month.FEBRUARY -> context.getString(StringRes.note_february)
    Month.MARCH -> context.getString(StringRes.note_march)
    Month.APRIL -> context.getString(StringRes.note_april)
    Month.MAY -> context.getString(StringRes.note_may)
    Month.JUNE -> context.getString(StringRes.note_june)
    Month.JULY -> context.getString(StringRes.note_july)
    Month.AUGUST -> context.getString(StringRes.note_august)
    Month.SEPTEMBER -> context.getString(StringRes.note_september)
    Month.OCTOBER -> context.getString(StringRes.note_october)
    Month.NOVEMBER -> context.getString(StringRes.note_november)
    Month.DECEMBER -> context.getString(StringRes.note_december)
}

/**
 * Each non-empty group becomes a RecycleItem(200, title, count) header followed by its items, and
 * empty groups are skipped. For example, {A=[x,y]} gives [header A with 2, x, y].
 */
fun buildGroupedList(map: Map<String, List<RecycleItem>>): List<RecycleItem> =
    mutableListOf<RecycleItem>().apply {
        map.forEach { (group, items) ->
            if (items.isNotEmpty()) {
                add(RecycleItem(200, group, items.size))
                items.forEachIndexed { index, item ->
                    if (index == 0) item.isGroupChildStart = true
                    if (index == items.size - 1) item.isGroupChildEnd = true
                    add(item)
                }
            }
        }
    }
