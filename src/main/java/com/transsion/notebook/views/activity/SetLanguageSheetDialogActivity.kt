/*
 * Shows a bottom sheet for choosing a language from a full list loaded from a JSON asset, with up
 * to three recent choices stored as JSON in preferences. setUpContent loads the lists and marks
 * the default selection before it wires the search bar and the list. Typing in the search bar
 * filters the full list into mResults. Taps from the adapter update the isSelected flags, save the
 * recents, and post a delayed main-thread message. Its handler returns the chosen name and code as
 * the activity result and finishes.
 */
package com.transsion.notebook.views.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bootstrap.PreferenceHelper
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.notebook.adapter.LanguageAdapter
import com.transsion.notebook.beans.LanguageBean
import com.transsion.notebook.utils.NoteUtils
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView
import com.transsion.widgetslib.util.DensityUtils2
import com.transsion.widgetslib.widget.SearchBar

class SetLanguageSheetDialogActivity : NoteBaseCloseBottomSheetDialog(),TextWatcher,LanguageAdapter.LanguageActionListener{

    private var searchBar: SearchBar? = null
    private var recyclerView: RecyclerView? = null
    private var overlayTextView: TextView?= null
    private var emptyView: View?= null
    private var layoutManager: LinearLayoutManager?=null
    private var mAdapter: LanguageAdapter?= null
    /**
     * mList holds the full catalogue and mHotLanguageList the recents. Both are cast to ArrayList
     * where they are changed in place, so the adapter keeps the same references.
     */
    private var mList: MutableList<LanguageBean>?= null
    private var mHotLanguageList: MutableList<LanguageBean>?= null
    /**
     * Created empty in initData and cleared and refilled on every search rather than replaced, so
     * the list passed to the adapter stays the same object.
     */
    private var mResults: MutableList<LanguageBean>?= null
    private var mContext: Context? = null
    private var mPreferenceHelper: PreferenceHelper?= null
    private var mDefaultLanguageCode: String?= null
    private val TAG="SetLanguageSheetDialogActivity"
    private val LANGUAGE_NAME="key_language_name"
    private val LANGUAGE_CODE="key_language_code"
    /**
     * Never changes from 0, so it only serves as the message key that sendResultDelayed and
     * onDestroy use to cancel a pending result.
     */
    private var messageId: Int=0
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Any message with another what value is dropped, so only results posted by
            // sendResultDelayed are delivered.
            if (msg.what != messageId) return
            val languageName: String? = msg.data?.getString(LANGUAGE_NAME)
            val languageCode=msg.data?.getString(LANGUAGE_CODE)

            val intent = Intent().apply {
                putExtra("operate_type_set_language_name", languageName)
                putExtra("operate_type_set_language_code",languageCode)
            }
            // The result is set before finish so the caller receives both extras.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun setUpContent() {
        super.setUpContent()
        DensityUtils2.applyDensity(this, false)
        mContext=this
        setDraggable(true)
        setHideable(true)
        setSwipeEnabled(isSwipeEnabled)
        val inflateContentView = inflateContentView()
        val view = createPageView(inflateContentView!!)
        val toolbarTitle = getString(StringRes.text_set_language)
        view.setTitle(toolbarTitle).setCloseIconVisibility(false)
        setupView(inflateContentView)
        // initData must run before setupRecyclerView, because the adapter constructor needs mList
        // and a non-null mHotLanguageList. emptyView is also looked up before any text change can
        // reach afterTextChanged.
        initData()
        overlayTextView=findViewById(ViewIds.tv_overlay)
        emptyView=findViewById(ViewIds.cp_empty_view)
        setupSearchBar()
        setupRecyclerView()

    }

    protected val isSwipeEnabled: Boolean
        protected get() = true

    override fun isCancelableByTouch(): Boolean {
        return true
    }

    private fun setupView(contentView: View) {
    }

    private fun initData() {
        // When this extra is absent, the let block below is skipped and nothing starts out
        // selected.
        mDefaultLanguageCode = intent.getStringExtra("key_default_selected_language")
        var mPreferenceHelper= PreferenceHelper.getInstance("key_set_language")
        this.mPreferenceHelper=mPreferenceHelper
        Log.d(TAG,"initData:"+mPreferenceHelper?.getString("key_recently_selected_language"))
        // If Gson throws, jsonStringToList leaves the list empty, so the sheet opens without
        // recents.
        mHotLanguageList=jsonStringToList(this.mPreferenceHelper?.getString("key_recently_selected_language"))
        mList=NoteUtils.loadLanguageList(mContext,"all_language.json") as ArrayList<LanguageBean>
        mDefaultLanguageCode?.let {
            // With recents present, the default is marked only among the recents and the full list
            // is cleared. For example, recents [en, fr] with default "fr" select fr in recents
            // only. A default not in the recents then selects nothing.
            if (!mHotLanguageList.isNullOrEmpty()) {
                mHotLanguageList?.forEach{ languageBean ->
                    languageBean.isSelected = languageBean.code==it
                }
                mList?.forEach{ languageBean ->
                    languageBean.isSelected = false
                }
            } else {
                mList?.forEach {  languageBean ->
                    if (languageBean.code==it) {
                        languageBean.isSelected = true
                    }
                }
            }
        }

        mResults= mutableListOf()
    }


    private fun inflateContentView(): View? {
        return View.inflate(this, LayoutIds.activity_set_language_sheet_dialog, null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Log.d("onTextChanged","beforeTextChanged: "+s)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        Log.d("onTextChanged","onTextChanged: "+s)
    }

    override fun afterTextChanged(s: Editable?) {
        Log.d(TAG,"afterTextChanged: "+s)

        val keyword=s.toString()
        (mResults as ArrayList<LanguageBean>).clear()
        // An empty keyword copies the whole catalogue into mResults and turns the recent flag off.
        // The adapter's isShowRecent later tells onLanguageToggled which list the positions index.
        if (TextUtils.isEmpty(keyword)) {
            emptyView!!.visibility= View.GONE
            mList?.let {
                (mResults as ArrayList<LanguageBean>).addAll(it)
            }
            mAdapter?.setShowRecent(false)
            mAdapter?.setLanguages(mResults)
        } else {
            mList?.forEach { languageBean ->
                var resId=resources.getIdentifier(languageBean.translateId, "string", packageName)
                var translateName=if (resId != 0) resources.getString(resId) else languageBean.englishName
                if (languageBean.name.contains(keyword) || translateName.contains(keyword) ) {
                    (mResults as ArrayList<LanguageBean>).add(languageBean)
                }
            }
            if (mResults?.isNotEmpty() == true) {
                emptyView!!.visibility = View.GONE
                mAdapter?.setShowRecent(true)
                mAdapter!!.setLanguages(mResults)
            } else {
                emptyView!!.visibility=View.VISIBLE
                mAdapter?.setLanguages(mResults)
            }

        }
        Log.d(TAG,"afterTextChanged:mResults "+mResults?.size)
        // Each new keyword scrolls back to the top so the first match is visible.
        recyclerView?.scrollToPosition(0)

    }


    private fun setupRecyclerView() {
        recyclerView=findViewById(ViewIds.ry_language)
        layoutManager=LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setHasFixedSize(true)
        mAdapter = LanguageAdapter(mContext!!,mList, mHotLanguageList!!).apply {
            setLanguageActionListener(this@SetLanguageSheetDialogActivity)
        }
        mAdapter?.setLayoutManager(layoutManager)
        recyclerView?.adapter=mAdapter
    }

    private fun setupSearchBar() {
        searchBar = findViewById(ViewIds.search_view)
        searchBar?.setIsIDLE(true)
        searchBar?.setHint(getString(StringRes.search))
        searchBar?.getLinearRootView()?.setBackgroundColor(getColor(ColorRes.transparent_background))
        // The activity is its own TextWatcher, so every edit runs afterTextChanged.
        searchBar?.getEditText()?.addTextChangedListener(this)

    }

    /**
     * Parses the recents JSON into a list. On any exception it returns the empty list created
     * first.
     */
    private fun jsonStringToList (json: String?): MutableList<LanguageBean> {
        var list: MutableList<LanguageBean> = mutableListOf<LanguageBean>()
        try {
            list = Gson().fromJson(json,object:
                TypeToken<List<LanguageBean>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun sendResultDelayed(languageName: String, languageCode: String) {
        // The keyboard is hidden first so it is gone during the 200 ms delay before the sheet
        // finishes.
        val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(recyclerView!!.windowToken, 0)
        // Any pending result is removed, so rapid taps within 200 ms deliver only the last choice.
        handler.removeMessages(messageId)
        val msg = Message.obtain()
        msg.what = messageId
        val bundle = Bundle()
        bundle.putString(LANGUAGE_NAME, languageName)
        bundle.putString(LANGUAGE_CODE, languageCode)
        msg.data = bundle
        handler.sendMessageDelayed(msg,200)

    }

    /**
     * The position indexes mHotLanguageList. The order of the recents is kept, and only the
     * selection flags are saved back to preferences.
     */
    override fun onLanguagePicked(position: Int) {
        if (!mHotLanguageList.isNullOrEmpty()) {
            mHotLanguageList!!.forEachIndexed { index, languageBean ->
                languageBean.isSelected = position==index
            }
            mList!!.forEach { languageBean ->
                languageBean.isSelected = false
            }
        }
        mPreferenceHelper?.putString("key_recently_selected_language", Gson().toJson(mHotLanguageList))
        mAdapter?.setLanguages(mList)
        val languageName=mHotLanguageList!![position].name
        val languageCode=mHotLanguageList!![position].code
        sendResultDelayed(languageName,languageCode)
    }

    override fun onLanguageToggled(position: Int, isShowRecent: Boolean) {
        // The position refers to mResults only when the adapter reports the filtered view and
        // mResults has items, otherwise to mList. For example, search "Ger" giving [German] with
        // position 0 selects mResults[0].
        val language=(isShowRecent && mResults != null && mResults?.size!! >0)
        if (language) {
            mResults!!.forEachIndexed { index, languageBean ->
                languageBean.isSelected = position==index
            }
        } else {
            mList!!.forEachIndexed { index, languageBean ->
                languageBean.isSelected = position==index
            }
        }

        // Recent flags are cleared because the choice was made in the main list, then the code is
        // looked up among the recents.
        mHotLanguageList?.forEach { languageBean ->
            languageBean.isSelected = false
        }
        val isRecent = mHotLanguageList?.any { languageBean ->
            if (language) {
                languageBean.code == mResults!![position].code
            } else {
                languageBean.code == mList!![position].code
            }
        }

        // isRecent is null when mHotLanguageList is null, and null is not equal to false, so
        // nothing is added in that case.
        if (isRecent == false) {
            addRecentLanguage(if (language) mResults!![position] else mList!![position])
        }

        mAdapter?.setLanguages(if (language) mResults!! else mList)
        val selectLanguage=if (language) mResults!![position] else mList!![position]
        val languageName=selectLanguage.name
        val languageCode=selectLanguage.code
        sendResultDelayed(languageName,languageCode)
    }

    // Keeps at most three recently selected languages, newest first.
    private fun addRecentLanguage(languageBean: LanguageBean) {
        // At three or more entries the item at index 2 is dropped before the insert. For example,
        // [A,B,C] plus D gives [D,A,B].
        if (mHotLanguageList?.size!!<3) {
            (mHotLanguageList as ArrayList<LanguageBean>).add(0,languageBean)
        } else {
            (mHotLanguageList as ArrayList<LanguageBean>).removeAt(2)
            (mHotLanguageList as ArrayList<LanguageBean>).add(0,languageBean)
        }
        // Saved on every addition so the next sheet sees the new order.
        mPreferenceHelper?.putString("key_recently_selected_language", Gson().toJson(mHotLanguageList))

    }

    override fun onDestroy() {
        // Removing the pending message stops setResult and finish from running on a destroyed
        // activity.
        handler.removeMessages(messageId)
        super.onDestroy()
    }

}
