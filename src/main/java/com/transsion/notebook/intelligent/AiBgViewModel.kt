/*
 * Fetches AI-generated note backgrounds from a repository, steps through them one at a time,
 * downloads the chosen image and saves it, and reports progress through integer codes on LiveData.
 * requestAiBg is the entry point: it fetches a first list keyed on the note's text, fetches
 * further pages by typeId that exclude ids already seen, or moves to the next local entry through
 * showNextBg. loadBgImage writes the chosen entry into the shared backgroundInfo, downloads the
 * image, stores the record and then posts a download code. Privacy consent is gated by a GDPR
 * dialog and a stored preference, and initSupportStatus decides isBgSupported from a stored value,
 * a feature flag and the device region.
 */
package com.transsion.notebook.intelligent

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.application.LazyInitializer
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.remote.BgInfo
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.AppInfoUtils
import com.transsion.notebook.utils.CommonUtils
import com.transsion.notebook.utils.NetworkMonitor
import com.transsion.notebook.utils.NoteUtils
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.transsion_gdpr.PrivacyPolicy
import feature.flags.FeatureFlags
import app.image.ImageLoadManager
import mapper.toAiBgBean
import mapper.toBackgroundInfo
import app.privacy.DefaultGdprCallback
import app.resources2.StringRes
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiBgViewModel(
    private val repository: AiBgRepository
) : ViewModel() {
    
    // 请求状态相关
    var isRequesting: Boolean = false
    var isBgLoaded: Boolean = false
    /**
     * Set when the remote returns an empty list; after that requestAiBg stops fetching pages,
     * showNextBg picks a random index and preloadNextBg does nothing.
     */
    var listEnd = false
    
    // Domain相关
    var isDomainUpdated: Boolean = false
    
    // GDPR相关
    var isGdprDialogShown: Boolean = false
    
    // 背景相关数据
    var contentChanged: Boolean = true
    /**
     * Starts from the feature flag, is overwritten by initSupportStatus and later by
     * fetchBgSupportStatus from an IO coroutine.
     */
    var isBgSupported: Boolean = FeatureFlags.aiBgSupported
    var statusLive: MutableLiveData<Int> = MutableLiveData(-1) // 0 请求网络失败 1 请求网络成功 2 列表加载到底
    var downloadStateLive: MutableLiveData<Int> = MutableLiveData(-1) // 3 下载图片完成 4 下载失败
    /**
     * Taken from the content-based response and reused for every following paged request.
     */
    var typeId: Int = -1
    /**
     * Index into bgInfoList of the entry last chosen; -1 means nothing chosen yet.
     */
    var curIndex: Int = -1
    
    // 隐私相关
    val userAgreeLive = MutableLiveData<Boolean?>()
    val privacyAgreeLive = MutableLiveData<Boolean?>()
    
    // 语言和图片地址
    var language: String = "en"
    /**
     * Prefix joined with each BgInfo.url; stays empty until a content response carries a non-empty
     * domain.
     */
    var baseUrl: String = ""
    
    // 状态相关
    val supportStatusLive: MutableLiveData<Boolean?> = MutableLiveData()
    
    // 背景信息列表
    var bgInfoList: MutableList<BgInfo> = ArrayList()
    /**
     * One shared object changed by both loadBgImage and loadBackground; type 4 is the value
     * getBgIndex treats as the AI background.
     */
    val backgroundInfo: BackgroundInfo = BackgroundInfo(isDefault = false, type = 4)
    
    // 笔记相关
    var noteUuid: String = ""
    var domain: String = ""

    /**
     * Builds a comma-separated id list in list order, e.g. ids 5, 9, 12 give "5,9,12"; an empty
     * list gives "".
     */
    private fun joinBgIds(bgInfoList: List<BgInfo>): String {
        val builder = StringBuilder()
        for (i in bgInfoList.indices) {
            if (i == 0) {
                builder.append(bgInfoList[i].id)
            } else {
                builder.append(",").append(bgInfoList[i].id)
            }
        }
        return builder.toString()
    }
    
    private fun isPrivacyAgreed(): Boolean {
        return PreferenceUtils.getBoolean2("aibg_privacy_agreed", false)
    }
    
    private fun savePrivacyAgreed() {
        PreferenceUtils.putBoolean2("aibg_privacy_agreed", true)
    }
    
    /**
     * True only when the flag is on and the country code, compared in upper case, is IN or RU;
     * with the flag off no region counts as restricted.
     */
    private fun isRestrictedRegion(): Boolean {
        val country: String = AppInfoUtils.getCountry()
        return (FeatureFlags.aiBgSupported && !TextUtils.isEmpty(country) && 
                (TextUtils.equals("IN", country.uppercase(Locale.ROOT)) || 
                 TextUtils.equals("RU", country.uppercase(Locale.ROOT))))
    }
    
    /**
     * A null response posts 0, an empty page marks the list finished and posts 2, and a non-empty
     * page is appended, posts 1 and logs analytics.
     */
    private fun requestAIBgByType(typeId: Int, usedBgIds: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val bgInfoRes = repository.fetchRemotePage(typeId, usedBgIds, noteUuid)

            if (bgInfoRes != null) {
                Log.d("AIBackGround", "requestAIBgByType: list size: ${bgInfoRes.bgInfoList.size}")

                if (bgInfoRes.bgInfoList.size == 0) {
                    listEnd = true
                    statusLive.postValue(2)
                    return@launch
                }

                // The append runs on the main thread, not the IO thread this coroutine started on.
                withContext(Dispatchers.Main) { bgInfoList.addAll(bgInfoRes.bgInfoList) }
                Log.d("AIBackGround", "requestAIBgByType list ${bgInfoRes.bgInfoList}")

                statusLive.postValue(1)
                LazyInitializer.instance.analytics.trackNoteIntelligentBackResponse(noteUuid, 1, typeId, null)
            } else {
                statusLive.postValue(0)
            }
        }
    }
    
    /**
     * The fields of backgroundInfo are set before the download starts, so they change even if the
     * download fails; failure posts 4.
     */
    private fun loadBgImage(context: Context, info: BgInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val colorMode = parseColorFlag(info.color)
            backgroundInfo.id = info.id
            backgroundInfo.url = baseUrl + info.url
            backgroundInfo.colorMode = colorMode

            ImageLoadManager.preloadImage(context, backgroundInfo.url,
                object : ImageLoadManager.FileCallback {
                    override fun onFailed() {
                        downloadStateLive.postValue(4)
                    }

                    override fun onFileReady(file: File) {
                        viewModelScope.launch(Dispatchers.IO) {
                            Log.d("AIBackGround", "onResourceReady: beginDownload")
                            backgroundInfo.localPath = file.absolutePath

                            uploadBgInfo()

                            // Code 3 is posted only after the record has been inserted, then after
                            // a 300 ms wait.
                            delay(300)
                            downloadStateLive.postValue(3)
                        }
                    }
                })
        }
    }
    
    /**
     * Concatenates the text entries with newlines removed, skipping blank ones, e.g. "Hi\n", "  ",
     * "there" give "Hithere"; falls back to the title, then to the subtitle, and caps the result
     * at 2000 characters.
     */
    private fun buildNoteText(noteBean: NoteBean): String {
        val sb = StringBuilder()
        val contentEntry = noteBean.contentEntry
        if (contentEntry != null) {
            val contentList = contentEntry.contentList
            if (contentList != null) {
                for (contentBaseEntry in contentList) {
                    if (contentBaseEntry.contentType == 0) {
                        // Entries with contentType 0 are cast to TextEntry; any other type there
                        // would throw.
                        val textEntry = contentBaseEntry as TextEntry
                        val content = textEntry.text
                        if (!TextUtils.isEmpty(content) && !content.replace("\n", "").trim { it <= ' ' }.isEmpty()) {
                            sb.append(content.replace("\n", ""))
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(sb)) {
            sb.append(noteBean.title)
        }

        if (TextUtils.isEmpty(sb)) {
            sb.append(noteBean.subTitle)
        }

        if (!TextUtils.isEmpty(sb)) {
            val max = 2000
            if (sb.length > max) {
                // Keeps the first 2000 characters, so a 2500-character text loses characters 2000
                // to 2499.
                sb.delete(max, sb.length)
            }
        }

        return sb.toString()
    }
    
    private suspend fun uploadBgInfo() {
        repository.insertData(toAiBgBean(backgroundInfo))
    }
    
    private fun requestAiBgByContent(noteBean: NoteBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val body = buildNoteText(noteBean)
            val bgInfoRes = repository.fetchRemoteByKey(body, noteUuid)

            if (bgInfoRes != null) {
                // A response with typeId -1 and this language literal only records the new domain,
                // sets isDomainUpdated and posts 0 as a failure, without touching the list.
                if (bgInfoRes.typeId == -1 && TextUtils.equals(
                        bgInfoRes.language,
                        "2001"
                    )
                ) {
                    isDomainUpdated = true
                    domain = bgInfoRes.domain
                    statusLive.postValue(0)
                    return@launch
                }

                if (bgInfoRes.bgInfoList.size == 0) {
                    listEnd = true
                    statusLive.postValue(2)
                    return@launch
                }

                withContext(Dispatchers.Main) { bgInfoList.addAll(bgInfoRes.bgInfoList) }

                // Only a non-empty domain updates the image loader prefix and baseUrl; typeId and
                // language are then kept for later paged requests.
                if (!TextUtils.isEmpty(bgInfoRes.domain)) {
                    ImageLoadManager.setUrlPrefix(bgInfoRes.domain)
                    baseUrl = bgInfoRes.domain
                }
                typeId = bgInfoRes.typeId
                language = bgInfoRes.language

                Log.d("AIBackGround", "requestAIBgByContent list: ${bgInfoRes.bgInfoList}")

                statusLive.postValue(1)
                LazyInitializer.instance.analytics.trackNoteIntelligentBackResponse(noteUuid, 1, typeId, null)
            } else {
                statusLive.postValue(0)
            }
        }
    }
    
    /**
     * Returns 1 only when the color is valid hex that parses to pure white, e.g. "FFFFFF" gives 1,
     * "000000" gives 0 and a non-hex string gives 0.
     */
    private fun parseColorFlag(color: String): Int {
        if (!CommonUtils.isHexColor(color)) {
            return 0
        }

        return if (android.graphics.Color.parseColor("#$color") == android.graphics.Color.WHITE) 1 else 0
    }
    
    /**
     * Negative ids name built-in styles returned by ListStyleHelper; other ids set the shared
     * backgroundInfo.id and are read from the repository and converted.
     */
    suspend fun loadBackground(bgId: String?): BackgroundInfo? {
        val id = ListStyleHelper.parseIntSafely(bgId)
        Log.d("AIBackGround", "loadBackground: cur bgId: $id")
        // 负数为内置样式，不需要从数据库读取
        if (id < 0) {
            return ListStyleHelper.getBackgroundInfoById(id)
        }
        backgroundInfo.id = id
        val info = repository.getAiBgById(ListStyleHelper.parseIntSafely(bgId))

        return toBackgroundInfo(info)
    }

    /**
     * When supported, a type 4 background maps to 6; otherwise the list position is shifted down
     * by one, so 3 becomes 2 and 0 stays 0.
     */
    fun getBgIndex(backgroundInfo: BackgroundInfo?, bgList: MutableList<BackgroundInfo?>): Int {
        if (null == backgroundInfo) return 0

        return if (isBgSupported) {
            if (backgroundInfo.type == 4) {
                6
            } else {
                val index = bgList.indexOf(backgroundInfo)
                if (index == 0) {
                    0
                } else {
                    index - 1
                }
            }
        } else {
            getBgIndexFallback(backgroundInfo, bgList)
        }
    }

    /**
     * A type 4 background when unsupported gives 0; default backgrounds give their list position,
     * and others give 1 if supported, else 0.
     */
    fun getBgIndexFallback(backgroundInfo: BackgroundInfo?, bgList: MutableList<BackgroundInfo?>): Int {
        if (backgroundInfo == null) return 0

        if (backgroundInfo.type == 4 && !isBgSupported) {
            return 0
        }

        return if (backgroundInfo.isDefault) bgList.indexOf(backgroundInfo) else if (isBgSupported) 1 else 0
    }
    
    /**
     * Consent counts if either LiveData holds true or the stored preference was saved.
     */
    fun hasAgreedPrivacy(): Boolean {
        return userAgreeLive.value == true || 
               privacyAgreeLive.value == true || 
               isPrivacyAgreed()
    }
    
    fun isBgFeatureEnabled(): Boolean {
        return !isRestrictedRegion() && isBgSupported
    }
    
    /**
     * The branches are checked in order, so a content change always wins over paging, and the
     * network check is reached only when neither request is needed.
     */
    fun requestAiBg(noteBean: NoteBean, context: Context) {
        Log.d("AIBackGround", 
            "requestAiBg: bgInfoList size: ${bgInfoList.size}, curBgInfoListIndex: $curIndex, contentHasChange: $contentChanged")
        isRequesting = true
        noteUuid = noteBean.uuid

        // Situation 1: The AI backgrounds list is empty or the note content has changed
        if ((bgInfoList.size - 1 == curIndex && curIndex == -1) || contentChanged) {
            contentChanged = false
            bgInfoList.clear()
            curIndex = -1
            listEnd = false
            requestAiBgByContent(noteBean)
        } 
        // Situation 3: The local list is used up and more bgs can be obtained from remote
        else if (bgInfoList.size - 1 <= curIndex && !listEnd) {
            requestAIBgByType(typeId, joinBgIds(bgInfoList))
        }
        // Situation 4: 网络不可用
        else if (NetworkMonitor.isNetworkDisconnected(context)) {
            downloadStateLive.postValue(4)
        }
        // Situation 2: Show the next bg from the local list
        else {
            showNextBg(context)
        }
    }
    
    /**
     * Advances curIndex, or picks a random index from 0 to size - 1 once the list is finished, and
     * returns without posting anything when the index runs past the end.
     */
    fun showNextBg(context: Context) {
        if (listEnd) {
            curIndex = NoteUtils.randomInt(0, bgInfoList.size - 1)
        } else {
            curIndex++
        }

        if (bgInfoList.size - 1 < curIndex) {
            return
        }

        // An entry with the same id as the current background is skipped once, moving on to the
        // following index.
        if (bgInfoList[curIndex].id == backgroundInfo.id) {
            curIndex++
            if (bgInfoList.size - 1 < curIndex) {
                return
            }
        }
        Log.d("AIBackGround", 
            "getAIBgInfo: bgInfoList size: ${bgInfoList.size}, curBgInfoListIndex: $curIndex, isDownMax: $listEnd")
        loadBgImage(context, bgInfoList[curIndex])
    }
    
    /**
     * Prefetches the entry after curIndex only when something has been chosen and a next entry
     * exists, e.g. size 5 and curIndex 2 prefetches index 3.
     */
    fun preloadNextBg(context: Context) {
        if (listEnd) {
            return
        }
        Log.d("AIBackGround", "preDownLoadNextBg  nextIndex: ${curIndex + 1} ;bgInfoList.size： ${bgInfoList.size}")
        if (curIndex != -1 && bgInfoList.size - 1 > curIndex) {
            val info = bgInfoList[curIndex + 1]
            ImageLoadManager.prefetchImage(context, baseUrl + info.url)
        }
    }
    
    /**
     * Returns true when consent already exists; otherwise installs a callback, shows the dialog
     * and returns false.
     */
    fun showPrivacyDialogIfNeeded(fragmentManager: FragmentManager?, fromSettings: Boolean? = false): Boolean {
        if (userAgreeLive.value != true && 
            privacyAgreeLive.value != true && 
            !isPrivacyAgreed()) {
            
            val callback = object : DefaultGdprCallback() {
                // Consent is recorded and saved in this callback; from settings it sets
                // privacyAgreeLive, otherwise userAgreeLive plus an analytics event with 1.
                override fun onPrivacyDialogShow(activity: Activity) {
                    isGdprDialogShown = false
                    if (fromSettings == true) {
                        privacyAgreeLive.value = true
                        savePrivacyAgreed()
                    } else {
                        userAgreeLive.value = true
                        savePrivacyAgreed()
                        LazyInitializer.instance.analytics.trackNoteBrowsingSkinPrivacy(1)
                    }
                }

                // Dismissal logs analytics with 0 unless opened from settings; both callbacks
                // clear isGdprDialogShown.
                override fun onPrivacyDialogDismiss(activity: Activity) {
                    isGdprDialogShown = false
                    if (fromSettings != true) {
                        LazyInitializer.instance.analytics.trackNoteBrowsingSkinPrivacy(0)
                    }
                }
            }
            callback.enableWebLinks()
            callback.setAgreementLinkId(StringRes.aibg_user_agreement_link)
            callback.setPrivacyLinkId(StringRes.aibg_privacy_link)
            PrivacyPolicy.setCallback(callback)
            PrivacyPolicy.show(fragmentManager)
            isGdprDialogShown = true
            return false
        }
        return true
    }
    
    /**
     * A stored "1" or "0" wins; with nothing stored, support needs the flag on and an unrestricted
     * region.
     */
    fun initSupportStatus() {
        val supportStatus = PreferenceUtils.getString2("aibg_support_status", "")
        
        isBgSupported = if (TextUtils.isEmpty(supportStatus)) {
            FeatureFlags.aiBgSupported && !isRestrictedRegion()
        } else {
            TextUtils.equals("1", supportStatus)
        }

        // 首次启动时获取远程的支持状态
        if (NotePadApplication.isFirstLaunch && FeatureFlags.aiBgSupported) {
            fetchBgSupportStatus()
        }
        NotePadApplication.isFirstLaunch = false
    }
    
    /**
     * A null response leaves isBgSupported unchanged but still posts it; a response stores "1" or
     * "0" so later starts use it in initSupportStatus.
     */
    private fun fetchBgSupportStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val supportStatus = repository.fetchRemoteGaAllBgData()
            Log.d("AIBackGround", "getBgSupportStatus:  $supportStatus")
            
            if (supportStatus != null) {
                isBgSupported = TextUtils.equals("1", supportStatus.status)
                if (isBgSupported) {
                    PreferenceUtils.putString2("aibg_support_status", "1")
                } else {
                    PreferenceUtils.putString2("aibg_support_status", "0")
                }
            }
            
            supportStatusLive.postValue(isBgSupported)
        }
    }
    
    companion object {
    }
}
