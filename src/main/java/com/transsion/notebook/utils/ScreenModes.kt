package com.transsion.notebook.utils

import android.app.Activity
import android.content.Context

/** The activity shares the screen with other windows. */
fun Activity.isMultiWindowLayout(): Boolean = isInMultiWindowMode

/** A phone-sized screen, narrower than 600dp at its smallest. */
fun isSmallScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp < 600

fun Context.isSplitScreenMode(): Boolean = (this as? Activity)?.isInMultiWindowMode == true

/** The wide, two-pane layout of the fold screens fits: the window is at least 600dp wide. */
fun Context.isFoldFeatureEnabled(): Boolean = resources.configuration.screenWidthDp >= 600
