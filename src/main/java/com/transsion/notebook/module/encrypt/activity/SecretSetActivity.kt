package com.transsion.notebook.module.encrypt.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.binding.SecretBindingBase
import app.dialog.AdaptiveDialog
import app.lock.EncryptManager
import app.resources2.ArrayIds
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.folder.WindowSizeClass
import com.transsion.notebook.utils.EmojiInputFilter
import com.transsion.notebook.utils.NoteLengthFilter
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.views.activity.BaseActivity
import com.transsion.widgetslib.util.DensityUtils
import listadapter.QuestionListAdapter

class SecretSetActivity : BaseActivity() {
    private lateinit var binding: SecretBindingBase
    private var questionIndex = 0
    private var dialog: AdaptiveDialog? = null
    private var questionLength = 0
    private var answerLength = 0
    private val textSize = 16f

    override fun hasActionBar(): Boolean {
        return true
    }

    /**
     * Applies side margins to layout components based on the current window size class.
     * This ensures proper spacing and alignment for different device configurations.
     */
    private fun applyLayoutMargins() {
        // Retrieve the current window size class.
        val windowSizeClass = windowInfo.windowSizeClass

        // Adjust margins for medium-sized windows
        if (windowSizeClass == WindowSizeClass.MEDIUM) {
            // Apply extra side padding for medium screen widths.
            binding.rootLayout.setPadding(
                DensityUtils.dpToPx(this, 84),
                0,
                DensityUtils.dpToPx(this, 84),
                0
            )

            // Adjust layout margins for the hint text view.
            (binding.hintText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // In MEDIUM windows the 84dp root padding supplies the side spacing, so the inner
                // views get only small or zero margins.
                marginStart = DensityUtils.dpToPx(this@SecretSetActivity, 2)
                marginEnd = DensityUtils.dpToPx(this@SecretSetActivity, 2)
                // The params are assigned back so the view relayouts with the new margins.
                binding.hintText.layoutParams = this
            }

            // Minimize side margins for layout containers.
            (binding.setLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
                marginEnd = 0
                binding.setLayout.layoutParams = this
            }
            (binding.typeItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
                marginEnd = 0
                binding.typeItem.layoutParams = this
            }
            (binding.warnLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = DensityUtils.dpToPx(this@SecretSetActivity, 2)
                marginEnd = DensityUtils.dpToPx(this@SecretSetActivity, 2)
                binding.warnLayout.layoutParams = this
            }
        } else {
            // Reset root layout padding for smaller window sizes.
            binding.rootLayout.setPadding(0, 0, 0, 0)

            // Determine appropriate side margins.
            var horizontalMargin = 0
            // On the brand variant the containers keep zero side margin, and the warning row gets
            // 22dp instead of 18dp.
            if (!NoteUtils.IS_INFINIX) horizontalMargin =
                DensityUtils.dpToPx(this, 16)
            var warnLayoutSideMargin = DensityUtils.dpToPx(this, if (NoteUtils.IS_INFINIX) 22 else 18)

            // Apply appropriate side padding and margins to components.
            (binding.hintText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Compact windows use 32dp on each side for the hint and no root padding.
                marginStart = DensityUtils.dpToPx(this@SecretSetActivity, 32)
                marginEnd = DensityUtils.dpToPx(this@SecretSetActivity, 32)
                binding.hintText.layoutParams = this
            }
            (binding.setLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = horizontalMargin
                marginEnd = horizontalMargin
                binding.setLayout.layoutParams = this
            }
            (binding.typeItem.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = horizontalMargin
                marginEnd = horizontalMargin
                binding.typeItem.layoutParams = this
            }
            (binding.warnLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = warnLayoutSideMargin
                marginEnd = warnLayoutSideMargin
                binding.warnLayout.layoutParams = this
            }
        }
    }

    /**
     * Determines which Edit Text currently has focus.
     * @return 0 if none, 1 if question, or 2 if answer is focused.
     */
    private fun getFocusIndex(): Int {
        // The question field is checked first. Only one view can hold focus at a time, so the
        // order does not change the result.
        return when {
            binding.questionEditText.editText.hasFocus() -> 1
            binding.answerEditText.editText.hasFocus() -> 2
            else -> 0
        }
    }

    fun setupListeners() {
        // Apply layout margin adjustments
        applyLayoutMargins()

        // Set up listener to show question selection dialog
        binding.typeItem.setOnClickListener { showQuestionDialog() }

        // Set up save button listener
        binding.saveButton.setOnClickListener { saveSecret() }

        // Set text size for UI components
        binding.typeItem.viewTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        // DIP units keep these fields at 16 regardless of the user's font scale setting.
        binding.questionEditText.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        binding.answerEditText.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

        // Set label text color
        binding.questionEditText.editTextLabel
            ?.setTextColor(resources.getColor(ColorRes.secret_subtitle, null))
        binding.answerEditText.editTextLabel
            ?.setTextColor(resources.getColor(ColorRes.secret_subtitle, null))

        // Add filters to restrict input length and disallow emojis
        binding.questionEditText.editText.setFilters(
            arrayOf<InputFilter>(
                NoteLengthFilter(this, 20, false),
                EmojiInputFilter()
            )
        )

        // Update question length and button state when text changes
        binding.questionEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The lengths are cached so updateSaveEnabled can run from either watcher without
                // reading both fields.
                questionLength = s.length
                updateSaveEnabled()
            }
        })

        // Add filters to restrict input length and disallow emojis
        binding.answerEditText.editText.setFilters(
            arrayOf<InputFilter>(
                NoteLengthFilter(this, 20, false),
                EmojiInputFilter()
            )
        )

        // Update answer length and button state when text changes
        binding.answerEditText.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                answerLength = s.length
                updateSaveEnabled()
            }
        })
    }

    /**
     * Updates the enabled state of the save button based on input lengths.
     */
    fun updateSaveEnabled() {
        // The question length counts only while the custom question field is visible. Otherwise a
        // non-empty answer alone enables saving.
        binding.saveButton.isEnabled = if (binding.questionEditText.visibility == View.VISIBLE) {
            questionLength > 0 && answerLength > 0
        } else {
            answerLength > 0
        }
    }

    /**
     * Only position 5 takes the question from the custom field. Any other position stores the
     * title text of the selected item as the question.
     */
    private fun saveSecret() {
        // Initialize question text
        var question: String

        // Check if the user selected a custom question
        if (questionIndex == 5) {
            // Track selection of custom question via analytics
            LazyInitializer.instance.analytics.trackNoteLockPqFinishClick("custom_question")
            // Get the question from the custom input field
            question = binding.questionEditText.editText.text.toString()
        } else {
            // Track selection of predefined question via analytics using the viewTitle's text
            LazyInitializer.instance.analytics
                .trackNoteLockPqFinishClick(binding.typeItem.viewTitle?.text.toString())
            // Get the question text from the viewTitle
            question = binding.typeItem.viewTitle?.text.toString()
        }

        // Get the answer from the answer input field
        val answer = binding.answerEditText.editText.text.toString()

        // Save the question and answer using EncryptManager
        EncryptManager.getInstance().saveSecretQuestion(
            question, answer
        )

        // Mark that the password has been set successfully
        EncryptManager.getInstance().isPasswordSet = true

        // Set result code to indicate success and close the activity
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enable support action bar and show the back (home) icon
        supportActionBar?.apply {
            // The up arrow is handled in onOptionsItemSelected, which closes the screen without
            // saving.
            setDisplayHomeAsUpEnabled(true)
        }

        // Set the title text for the action bar
        setTitle(StringRes.set_secret_question)

        // Prevent screenshots on this screen
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Set the navigation bar background color
        window.navigationBarColor = ResourcesCompat.getColor(
            resources,
            ColorRes.basic_color,
            null
        )

        // Inflate the layout and bind views using Data Binding
        binding = DataBindingUtil.setContentView<SecretBindingBase>(this, LayoutIds.activity_secret)

        // Set up view logic and listeners
        setupListeners()
    }

    override fun onResume() {
        super.onResume()

        // Track the screen show event for analytics
        LazyInitializer.instance.analytics.trackNoteLockPqShow()
    }

    /**
     * Restores the selected question and the custom inputs. The question field is shown
     * or hidden first, then the focus is moved to the saved input field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onCreate, so binding and the TextWatchers already exist. Each setText
        // below updates the stored lengths and the save button state.
        super.onRestoreInstanceState(savedInstanceState)
        val defaultContent = getString(StringRes.secret_question_one)
        binding.typeItem.viewTitle?.text =
            savedInstanceState.getString(KEY_QUESTION_CONTENT, defaultContent)
        // A missing key yields 0, the first predefined question. This matches the default title
        // above.
        questionIndex = savedInstanceState.getInt(KEY_QUESTION_INDEX)
        // Custom texts are only restored for position 5, matching what onSaveInstanceState writes.
        if (questionIndex == 5) {
            binding.questionEditText.editText.setText(
                savedInstanceState.getString(KEY_QUESTION_CUSTOM_QUESTION, "")
            )
            binding.answerEditText.editText.setText(
                savedInstanceState.getString(KEY_QUESTION_CUSTOM_ANSWER, "")
            )
        }
        // Focus codes come from getFocusIndex: 1 is question, 2 is answer. Code 0 leaves focus
        // where the framework put it.
        restoreFocus(
            questionIndex,
            savedInstanceState.getInt(KEY_FOCUS_INDEX)
        )
        updateSaveEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Custom question and answer are written only for position 5. The restore side reads them
        // under the same condition.
        if (questionIndex == 5) {
            outState.putString(
                KEY_QUESTION_CUSTOM_QUESTION,
                binding.questionEditText.editText?.text.toString()
            )
            outState.putString(
                KEY_QUESTION_CUSTOM_ANSWER,
                binding.answerEditText.editText?.text.toString()
            )
        }
        outState.putInt(KEY_QUESTION_INDEX, questionIndex)
        outState.putString(
            KEY_QUESTION_CONTENT,
            binding.typeItem.viewTitle?.text.toString()
        )
        // Focus is saved as 0, 1 or 2 so restoreFocus can request it again after recreation.
        outState.putInt(KEY_FOCUS_INDEX, getFocusIndex())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onQuestionChanged(position: Int) {
        if (position == 5) {
            // Special case for 'custom question' scenario
            binding.questionEditText.visibility = View.VISIBLE
            // Emptying the custom question resets questionLength to 0 through its watcher, so the
            // save button starts disabled.
            binding.questionEditText.editText.setText("")
        } else {
            binding.questionEditText.visibility = View.GONE
        }
        // Clearing the answer fires its TextWatcher, which recomputes the save button. Visibility
        // is set first, so that check already uses the new mode. A hidden question field keeps its
        // old text, but its length is ignored.
        binding.answerEditText.editText.setText("")
    }

    private fun restoreFocus(position: Int, editTextFocus: Int) {
        if (position == 5) {
            // Special case for 'custom question' scenario
            binding.questionEditText.visibility = View.VISIBLE
        } else {
            binding.questionEditText.visibility = View.GONE
        }
        when (editTextFocus) {
            1 -> binding.questionEditText.editText.requestFocus()
            2 -> binding.answerEditText.editText.requestFocus()
        }
    }

    private fun showQuestionDialog() {
        val listContent = mutableListOf<String>()
        resources.getStringArray(ArrayIds.secret_questions).forEach {
            listContent.add(it.toString())
        }
        // The adapter's highlighted row and the dialog's checked item both start at the current
        // questionIndex.
        val adapter = QuestionListAdapter(listContent, 1).apply {
            setSelectedPst(questionIndex)
        }
        dialog = AdaptiveDialog.Builder(this).setTitle(StringRes.choose_secret_question)
            .setSingleChoiceItems(adapter, questionIndex) { _, pst ->
                adapter.apply {
                    setSelectedPst(pst)
                }
                // Index, visible fields and title are updated together so saveSecret and state
                // saving see a consistent selection.
                questionIndex = pst
                onQuestionChanged(pst)
                // The title shows the chosen item's text. For predefined items, saveSecret later
                // uses this text as the question.
                binding.typeItem.viewTitle?.text = listContent[pst]
                dialog?.dismiss()
            }.show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dynamically update the side margins when screen orientation or size changes.
        applyLayoutMargins()
        // The dialog only gets the new configuration while it is showing. A dismissed dialog is
        // rebuilt on the next click.
        if (dialog?.isShowing == true) dialog?.onConfigurationChanged(newConfig)
    }

    companion object {
        private const val KEY_QUESTION_CUSTOM_QUESTION = "key_question_custom_question"
        private const val KEY_QUESTION_CUSTOM_ANSWER = "key_question_custom_answer"
        private const val KEY_QUESTION_INDEX = "key_question_index"
        private const val KEY_QUESTION_CONTENT = "key_question_content"
        private const val KEY_FOCUS_INDEX = "key_focus_index"
    }
}
