/*
 * Lays out the bottom-sheet dialog's content for the current screen state. It reads screen size,
 * orientation, window mode and navigation bar state through DensityUtils2, and from these works
 * out a bottom offset and margins. It then switches the sheet container, scrim, bottom panel and
 * outline view between two styles. In the large-screen style, the container clips to its outline,
 * gets a bottom margin and has no bottom padding. In the other style, the container is padded
 * above the navigation area, the scrim takes the navigation bar colour and the outline view gets
 * rounded top corners. Each call rewrites all of these views, so it can be repeated whenever the
 * window state changes.
 */
package com.transsion.widgetsbottomsheet.bottomsheet

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.transsion.widgetslib.util.DensityUtils2
import logging.NoteService
import sheetresources.R

/**
 * Applies the bottom padding, margins, background and corner shape of the bottom-sheet
 * dialog's content, depending on whether it is laid out for a large screen.
 */
class BottomPaddingUpdater(
    private val osBaseBottomSheetDialog: OSBaseBottomSheetDialog
) : PaddingUpdateCallback {

    override fun updateBottomPadding(needPadding: Boolean, navigationBarColor: Int) {
        val binding = osBaseBottomSheetDialog.getBottomSheetBinding()
        val isLargeScreen = DensityUtils2.isLargeScreen(osBaseBottomSheetDialog)
        // True for a large screen that is not in portrait, or that is in multi-window or
        // split-screen mode.
        val adaptLargeScreen = isLargeScreen && (
            !DensityUtils2.isPortrait(osBaseBottomSheetDialog) ||
                DensityUtils2.isMultiWindowMode(osBaseBottomSheetDialog) ||
                DensityUtils2.isSplitScreen(osBaseBottomSheetDialog)
        )

        // The branches are checked in order and the first match wins. For example, a large screen
        // in full-screen portrait takes the large-margin dimension even though adaptLargeScreen is
        // false. In the large-screen style this value is only logged, because bottom padding is
        // forced to 0 there.
        val sheetOffsetBottom = when {
            DensityUtils2.isPortrait(osBaseBottomSheetDialog) && DensityUtils2.isLargeScreen(osBaseBottomSheetDialog) ->
                osBaseBottomSheetDialog.getResources().getDimensionPixelSize(
                    R.dimen.os_bottom_sheet_large_margin_bottom_normal
                )

            adaptLargeScreen -> 0

            DensityUtils2.isNavigationBarHidden(osBaseBottomSheetDialog) ->
                osBaseBottomSheetDialog.getResources().getDimensionPixelSize(
                    R.dimen.os_bottom_sheet_inset_bottom_nav_gone
                )

            // With a visible three-button navigation bar, the offset is the bar's height. Gesture
            // navigation or a bar that is not showing falls through to the nav-gone inset.
            DensityUtils2.isNavigationBarShowing(osBaseBottomSheetDialog.getWindow()) &&
                !DensityUtils2.isGestureNavigation(osBaseBottomSheetDialog) ->
                DensityUtils2.getNavigationBarHeight(osBaseBottomSheetDialog.getResources())

            else -> osBaseBottomSheetDialog.getResources().getDimensionPixelSize(
                R.dimen.os_bottom_sheet_inset_bottom_nav_gone
            )
        }

        val sheetLayoutParams = binding.sheetContainer.layoutParams
        // Margins are only changed when the container's layout params support them. Otherwise they
        // are left as they are.
        if (sheetLayoutParams is ViewGroup.MarginLayoutParams) {
            sheetLayoutParams.bottomMargin =
                if (adaptLargeScreen) osBaseBottomSheetDialog.getResources().getDimensionPixelOffset(
                    R.dimen.os_bottom_sheet_large_margin_bottom_normal
                ) else 0
        }

        val handleLayoutParams = binding.dragHandle.layoutParams
        if (handleLayoutParams is ViewGroup.MarginLayoutParams) {
            // The drag handle's top margin follows the dialog's top inset on every call.
            handleLayoutParams.topMargin = osBaseBottomSheetDialog.getTopInset()
        }

        NoteService.log(
            "OSBaseBottomSheetDialog",
            "updBottomPadding: paddingBottom = $sheetOffsetBottom adaptLargeScreen = $adaptLargeScreen"
        )

        if (adaptLargeScreen) {
            binding.sheetContainer.setClipToOutline(true)
            binding.bottomPanel.setBackground(null)
            binding.scrim.setBackgroundColor(0)
            val bg = binding.sheetContainer
            // Only the bottom padding is reset. The other three sides keep their current values.
            bg.setPadding(bg.getPaddingLeft(), bg.getPaddingTop(), bg.getPaddingRight(), 0)
        } else {
            binding.sheetContainer.setBackground(null)
            binding.sheetContainer.setOutlineProvider(null)
            binding.sheetContainer.setClipToOutline(false)
            // In this style the scrim shows the navigation bar colour behind the padded area.
            binding.scrim.setBackgroundColor(navigationBarColor)
            binding.sheetContainer.setBackground(null)
            val bg = binding.sheetContainer
            bg.setPadding(
                bg.getPaddingLeft(),
                bg.getPaddingTop(),
                bg.getPaddingRight(),
                if (needPadding) sheetOffsetBottom else 0
            )
            // The rounded clip goes on outlineView, not on the container, whose outline provider
            // was just cleared.
            binding.outlineView.setOutlineProvider(RoundedOutlineProvider())
            binding.outlineView.setClipToOutline(true)
        }
    }

    /** Outline with rounded top corners and a flat bottom edge. */
    class RoundedOutlineProvider : ViewOutlineProvider() {

        /**
         * The radii array holds x/y pairs for the top-left, top-right, bottom-right and
         * bottom-left corners. Only the first four values are non-zero, so the top corners are
         * rounded and the bottom edge stays square. The shape is recomputed from the view's
         * current size each time the outline is requested.
         */
        override fun getOutline(view: View, outline: Outline) {
            val width = view.getWidth()
            val height = view.getHeight()
            val path = Path()
            val radius = view.getResources().getDimension(
                R.dimen.os_bottom_sheet_radius
            )
            val radii = floatArrayOf(
                radius, radius, radius, radius, 0f, 0f, 0f, 0f
            )
            path.addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                radii,
                Path.Direction.CW
            )
            outline.setConvexPath(path)
        }
    }
}
