/*
 * An activity that builds its whole layout in code: a title, a vertical list of permission rows,
 * and an end-aligned pair of buttons that stay hidden until set. onCreate builds the views and
 * then calls setUpViews, where subclasses fill them in. The setters use lateinit views, so calling
 * one before onCreate throws UninitializedPropertyAccessException. Each setPermissionList call
 * replaces the whole list.
 */
package com.transsion.widgetPerGuide.perguide

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Permission guide of the OS widget library, shown as a dialog activity: a title, one row per
 * permission (icon, name and what it is for) and two buttons. Subclasses fill it in setUpViews.
 */
open class PerGuideDialog : AppCompatActivity() {
    private lateinit var titleView: TextView
    private lateinit var listView: LinearLayout
    private lateinit var negativeButton: Button
    private lateinit var positiveButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 24 dp of padding at the sides and top, but only 8 dp at the bottom.
        val padding = dp(24)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, dp(8))
        }
        titleView = TextView(this).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f) }
        listView = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // GONE until setNegativeButton is called, so a dialog without that button leaves no gap.
        negativeButton = Button(this, null, android.R.attr.borderlessButtonStyle).apply { visibility = View.GONE }
        positiveButton = Button(this, null, android.R.attr.borderlessButtonStyle).apply { visibility = View.GONE }
        val buttons = LinearLayout(this).apply {
            gravity = Gravity.END
            // Added first, so it sits left of the positive button in the end-aligned row.
            addView(negativeButton)
            addView(positiveButton)
        }
        root.addView(titleView)
        root.addView(listView)
        root.addView(buttons)
        setContentView(root)
        // Runs after setContentView, so subclasses find every view already made.
        setUpViews()
    }

    /** Subclasses set the title, the permissions and the buttons here. */
    protected open fun setUpViews() {
    }

    fun setDialogTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setPermissionList(permissions: List<PerGuideBean>) {
        // Clearing first makes repeated calls replace the rows rather than append. An empty list
        // leaves no rows.
        listView.removeAllViews()
        for (bean in permissions) {
            val row = LinearLayout(this).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(12), 0, dp(12))
            }
            // The icon is added only when it is wanted and has a resource id other than 0, which
            // is never a valid id. Without it, the texts start at the row's left edge.
            if (bean.showIcon && bean.iconResId != 0) {
                row.addView(ImageView(this).apply { setImageResource(bean.iconResId) },
                    LinearLayout.LayoutParams(dp(40), dp(40)).apply { marginEnd = dp(16) })
            }
            val texts = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            texts.addView(TextView(this).apply {
                text = bean.perName
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            })
            if (bean.showIntro) {
                texts.addView(TextView(this).apply { text = bean.perIntro })
            }
            // Zero width with weight 1 gives the texts all the width left after the icon.
            row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            listView.addView(row)
        }
    }

    fun setNegativeButton(text: CharSequence, onClick: () -> Unit) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
        // Each call replaces the click handler. The button runs only onClick and does not finish
        // the activity itself.
        negativeButton.setOnClickListener { onClick() }
    }

    /**
     * Takes a string resource id, while the negative button takes text.
     */
    fun setPositiveButton(textRes: Int, onClick: () -> Unit) {
        positiveButton.setText(textRes)
        positiveButton.visibility = View.VISIBLE
        positiveButton.setOnClickListener { onClick() }
    }

    /**
     * Converts with the display metrics and truncates. For example, 24 dp at density 2.75 gives 66
     * px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
