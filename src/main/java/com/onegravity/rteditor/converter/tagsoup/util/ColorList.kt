/*
 * Fixed lookup tables: background and text colours as ColorItem entries with separate light and
 * dark values, and text sizes as TextSizeItem entries.
 */
package com.onegravity.rteditor.converter.tagsoup.util

import com.onegravity.rteditor.R

val bgColorList = listOf(
    ColorItem(R.color.yellow_bg, lightColor = "#33FF9900", darkColor = "#33F59E14"),
    ColorItem(R.color.red_bg, lightColor = "#33FC4C3F", darkColor = "#33F24F44"),
    ColorItem(R.color.blue_bg, lightColor = "#330A69FE", darkColor = "#332075F5"),
    ColorItem(R.color.green_bg, lightColor = "#3300D29E", darkColor = "#331DC49B"),
    ColorItem(R.color.purple_bg, lightColor = "#33B545E5", darkColor = "#33AE4EDE")
)

/**
 * Red, yellow and blue text keep the same colour in both modes, while the black and gray entries
 * change between light and dark.
 */
val textColorList = listOf(
    // Black text
    ColorItem(R.color.black_text, lightColor = "#000000", darkColor = "#DEDEDE"),
    // Black text
    ColorItem(R.color.black_text, lightColor = "#000000", darkColor = "#FFFFFF"),
    // Gray text
    ColorItem(R.color.gray_text, lightColor = "#A1A1A1", darkColor = "#606060"),
    ColorItem(R.color.red_text, lightColor = "#FC4C3F", darkColor = "#FC4C3F"),
    ColorItem(R.color.yellow_text, lightColor = "#FF9900", darkColor = "#FF9900"),
    ColorItem(R.color.blue_text, lightColor = "#0A69FE", darkColor = "#0A69FE")
)

/**
 * Sizes run from h1 at 24 down to body at 16, two apart per step.
 */
val textSizeList = listOf(
    TextSizeItem(R.dimen.title_h1, 24),
    TextSizeItem(R.dimen.title_h2, 22),
    TextSizeItem(R.dimen.title_h3, 20),
    TextSizeItem(R.dimen.title_h4, 18),
    TextSizeItem(R.dimen.title_body, 16)
)
