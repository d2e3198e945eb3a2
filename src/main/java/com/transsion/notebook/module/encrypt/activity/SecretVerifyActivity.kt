/*
 * Shows the stored secret question, takes the user's answer and checks it through EncryptManager.
 * A correct answer returns RESULT_OK to the caller and closes the screen. A wrong answer shows a
 * toast and leaves the screen open for another try. onCreate must assign the binding before
 * initViews runs, because every view method reads it. Margins depend on the window size class and
 * are recomputed in applyLayoutMargins, both at start-up and on each configuration change.
 */
package com.transsion.notebook.module.encrypt.activity

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.binding.SecretQuestionBinding
import app.lock.EncryptManager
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

/**
 * Secret verification activity, focused on verifying secret answer
 */
class SecretVerifyActivity : BaseActivity() {
    /**
     * Assigned in onCreate just before initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SecretQuestionBinding

    /**
     * A MEDIUM window puts 84dp side padding on the root and gives the children almost no margins.
     * Every other size class clears the root padding and sets a margin on each child instead.
     */
    private fun applyLayoutMargins() {
        if (windowInfo.windowSizeClass == WindowSizeClass.MEDIUM) {
            binding.rootView.setPadding(
                DensityUtils.dp2px(this@SecretVerifyActivity, 84), 0,
                DensityUtils.dp2px(this@SecretVerifyActivity, 84), 0
            )

            (binding.secretQuestionLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = DensityUtils.dp2px(this@SecretVerifyActivity, 2)
                marginEnd = DensityUtils.dp2px(this@SecretVerifyActivity, 2)
                // Reassigning layoutParams makes the view request a new layout; only mutating the
                // margin fields would not.
                binding.secretQuestionLayout.layoutParams = this
            }
            (binding.secretAnswerEdittext.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginEnd = 0
                marginStart = 0
                binding.secretAnswerEdittext.layoutParams = this
            }
            (binding.warnLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = DensityUtils.dp2px(this@SecretVerifyActivity, 2)
                marginEnd = DensityUtils.dp2px(this@SecretVerifyActivity, 2)
                binding.warnLayout.layoutParams = this
            }
        } else {
            // Example: without NoteUtils.IS_INFINIX the answer field gets 16dp margins and the
            // warning 18dp; with it they get 0 and 22dp.
            val margin = if (NoteUtils.IS_INFINIX) 0 else DensityUtils.dp2px(
                this@SecretVerifyActivity, 16
            )
            val padding = if (NoteUtils.IS_INFINIX) DensityUtils.dp2px(this@SecretVerifyActivity, 22)
            else DensityUtils.dp2px(this@SecretVerifyActivity, 18)

            // Clears the 84dp padding the MEDIUM branch may have set before a configuration change
            // moved the window to another size class.
            binding.rootView.setPadding(0, 0, 0, 0)

            (binding.secretQuestionLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = DensityUtils.dp2px(this@SecretVerifyActivity, 24)
                marginEnd = DensityUtils.dp2px(this@SecretVerifyActivity, 24)
                binding.secretQuestionLayout.layoutParams = this
            }
            (binding.secretAnswerEdittext.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginEnd = margin
                marginStart = margin
                binding.secretAnswerEdittext.layoutParams = this
            }
            (binding.warnLayout.layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = padding
                marginEnd = padding
                binding.warnLayout.layoutParams = this
            }
        }
    }

    /**
     * Sends 1 to analytics on a match and 0 on a mismatch. Only a match ends the activity, so a
     * wrong answer can be retried at once.
     */
    private fun verifyAnswer() {
        val manager = EncryptManager.getInstance()
        if (manager.checkSecretAnswer(binding.secretAnswerEdittext.editText.text.toString())) {
            LazyInitializer.instance.analytics.trackNoteLockDecoFpVfClick(1)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            LazyInitializer.instance.analytics.trackNoteLockDecoFpVfClick(0)
            android.widget.Toast.makeText(
                this, StringRes.answer_error, android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun hasActionBar(): Boolean {
        return true
    }

    /**
     * Called once from onCreate; the margins are applied first so the initial layout already uses
     * the right spacing.
     */
    fun initViews() {
        applyLayoutMargins()
        binding.secretQuestion.text =
            EncryptManager.getInstance().getSecretQuestion(this@SecretVerifyActivity)

        binding.saveBtn.setOnClickListener {
            verifyAnswer()
        }
        val labelView = binding.secretAnswerEdittext.editTextLabel
        labelView?.setTextColor(
            this.resources.getColor(ColorRes.secret_subtitle, null)
        )
        // Assigning the array replaces any filters set in the layout; input is capped by
        // NoteLengthFilter (20) and passed through EmojiInputFilter.
        binding.secretAnswerEdittext.editText.filters = arrayOf(
            NoteLengthFilter(this, 20, false),
            EmojiInputFilter(),
        )
        binding.secretAnswerEdittext.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The button is enabled while the field holds at least one character and disabled
                // again when it is cleared.
                binding.saveBtn.isEnabled = s.isNotEmpty()
            }

        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window size class can differ after the change, so the margins are computed again.
        applyLayoutMargins()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(StringRes.find_password)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // FLAG_SECURE keeps the question and answer out of screenshots and the recent-apps
        // preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window.navigationBarColor = ResourcesCompat
            .getColor(resources, ColorRes.basic_color, null)

        // Must come before initViews, which reads the lateinit binding.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_verify_secret)
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up finishes without calling setResult, so the caller receives the default
                // canceled result.
                finish()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

}
