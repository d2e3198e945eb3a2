/*
 * RecyclerView holder whose item view is a full-size FrameLayout showing one content view at a
 * time. The initial view is placed while the default frame is built. setContent later swaps the
 * content through the same replaceContent routine.
 */
package app.ui.holder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class StateLayoutHolder(
    parent: ViewGroup,
    view: View?,
    private val stateLayout: FrameLayout = FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        replaceContent(this, view)
    },
) : RecyclerView.ViewHolder(stateLayout), LayoutContainer {

    override val containerView: View get() = stateLayout

    fun setContent(view: View?) {
        replaceContent(stateLayout, view)
    }

    companion object LayoutAttacher {
        /**
         * Null empties the frame. Otherwise the view is first detached from any old parent, since
         * addView throws for a child that already has one.
         */
        private fun replaceContent(parent: ViewGroup, view: View?) {
            if (null == view) {
                parent.removeAllViews()
                return
            }

            // Detach the view from any previous parent before adding it here
            (view.parent as? ViewGroup)?.removeView(view)

            // A view without layout params is sized to its content and centered; a view that has
            // params keeps them.
            if (null == view.layoutParams) {
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER

                view.layoutParams = params
            }

            parent.removeAllViews()
            parent.addView(view)
        }
    }
}
