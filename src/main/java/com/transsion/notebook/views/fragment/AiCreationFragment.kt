/*
 * Renders a markdown string from the fragment's arguments into a TextView using Markwon.
 * onCreateView inflates the layout and keeps the TextView, and onViewCreated then reads the
 * "content" argument and renders it into that view, so the view lookup must happen before
 * rendering. newInstance builds the argument bundle under the same "content" key that
 * onViewCreated reads.
 */
package com.transsion.notebook.views.fragment

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.text.NoCopySpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources2.LayoutIds
import app.resources2.ViewIds
import io.noties.markwon.Markwon

class AiCreationFragment : Fragment() {

    private var contentView: TextView? = null
    private var content: String? = null
    private var contentRenderer: Markwon? = null

    private val tag = "AiCreationFragment"

    private val startColor = -0x649b01
    private val endColor = -0xc35201
    private val longDuration = 700
    private val shortDuration = 300
    private val highlightSpans: ArrayList<Any?> = ArrayList<Any?>()
    private var currentIndex = -1
    private var previousIndex = -1
    private val colorEvaluator = ArgbEvaluator()
    class MySpan protected constructor() : ForegroundColorSpan(0), NoCopySpan

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(LayoutIds.fragment_ai_creation, container, false)
        contentView = inflate.findViewById(ViewIds.rte_content)
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rendering runs only when the "content" argument is present; without it content stays
        // null, no Markwon instance is created and the TextView keeps its layout text.
        content = arguments?.getString("content")?.also {
            contentRenderer = Markwon.create(requireContext())
            contentRenderer?.setMarkdown(contentView!!, it)
        }
    }

    /**
     * This is a member function, so an existing instance is needed to call it; it returns a new
     * fragment whose arguments hold text under "content".
     */
    fun newInstance(text: String): AiCreationFragment {
        val args = Bundle()
        args.putString("content", text)
        return AiCreationFragment().apply {
            arguments = args
        }
    }
}
