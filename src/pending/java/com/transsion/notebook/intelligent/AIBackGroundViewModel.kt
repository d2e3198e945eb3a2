/*
 * Runs the AI note-background feature. It decides whether the feature is supported, asks
 * AiBgRepository for backgrounds that match a note's text or a type, downloads them one at a time,
 * and stores the chosen one. requestAIBg is the entry point: it starts a content request, moves to
 * the next unused entry, or asks for more by type with the ids already seen. Results reach
 * observers as LiveData codes: loadState 0, 1 or 2 and downloadState 3 or 4. bgInfoList,
 * curBgInfoListIndex, currentBg and downloadMax are written both by the caller and by IO
 * coroutines.
 */
package com.transsion.notebook.intelligent

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.transsion.notebook.R
import com.transsion.notebook.application.NotePadApplication
import com.transsion.notebook.beans.note.TextEntry
import com.transsion.notebook.beans.remote.BgInfo
import com.transsion.notebook.module.database.AppDatabase
import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.CommonUtils
import com.transsion.notebook.utils.NetworkUtils
import com.transsion.notebook.utils.RegionUtils
import com.transsion.notebook.utils.SpUtils
import com.transsion.transsion_gdpr.GdprManager
import download.DownloadHelper
import config.FeatureFlags
import mapper.AiBgMapper
import gdpr.GdprCallback
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AIBackGroundViewModel(
    private val repository: AiBgRepository
) : ViewModel() {

    // ─── LiveData ──────────────────────────────────────────────

    /** AI 背景支持状态回调：true = 支持, false = 不支持 */
    val supportStatus = MutableLiveData<Boolean>()
    /** AI 背景加载状态：-1=初始, 0=加载失败, 1=加载成功, 2=无更多背景 */
    val loadState = MutableLiveData(-1)
    /** 下载状态：-1=初始, 3=下载成功, 4=下载失败 */
    val downloadState = MutableLiveData(-1)
    /** 隐私协议同意状态 */
    val privacyAgreed = MutableLiveData<Boolean>()
    /** GDPR 协议同意状态 */
    val gdprAgreed = MutableLiveData<Boolean>()

    // ─── 业务状态 ──────────────────────────────────────────────

    val bgInfoList = ArrayList<BgInfo>()
    /**
     * Position in bgInfoList of the entry last passed to beginDownload; -1 means none has been
     * picked since the list was reset.
     */
    var curBgInfoListIndex = -1
    var typeId = -1
    var language = "en"
    var domain = ""
    /**
     * A single instance that is mutated in place: beginDownload overwrites its id, url, color and
     * localPath, and loadBackground overwrites its id.
     */
    val currentBg = CurrentBg(isDownloaded = false, type = 4)

    var noteUuid = ""
        private set
    var domainUrl = ""

    /**
     * downloadMax turns true when a request returns an empty list, and after that fetchNextBg
     * picks entries at random. contentChanged starts true, so the first requestAIBg always
     * requests by content.
     */
    var isBgRequested = false
    var downloadFinished = false
    var downloadMax = false
    var contentChanged = true
    var isAgreementRequired = false
    var isSupported = FeatureFlags.aiBgEnabled

    // ─── 初始化 ────────────────────────────────────────────────

    fun initSupportStatus() {
        // 读取 SP 中缓存的支持状态；没有记录时按开关和地区判定
        val cache = SpUtils.getString(SP_SUPPORT, "")
        // A cached "1" or "0" written by getBgSupportStatus wins. Only when nothing is cached does
        // the feature flag combined with the region check decide.
        isSupported = if (TextUtils.isEmpty(cache)) {
            FeatureFlags.aiBgEnabled && !isRestrictedRegion()
        } else {
            "1" == cache
        }

        // 触发后台刷新远程状态
        if (NotePadApplication.isFirstLaunch() && FeatureFlags.aiBgEnabled) {
            getBgSupportStatus()
        }
        NotePadApplication.setFirstLaunch(false)
    }

    // ─── 公共操作 ──────────────────────────────────────────────

    fun requestAIBg(noteBean: NoteBean, context: Context) {
        Log.d(TAG, "requestAiBg: bgInfoList size: ${bgInfoList.size}, curBgInfoListIndex: $curBgInfoListIndex, contentHasChange: $contentChanged")
        isBgRequested = true
        noteUuid = noteBean.uuid
        // Example: with an empty list and index -1, the first branch resets and requests by
        // content. With size 3 and index 0, the second branch downloads entry 1. With size 3,
        // index 2 and downloadMax false, the else branch requests more by type, sending ids such
        // as "4,7,9".
        when {
            (bgInfoList.size - 1 == curBgInfoListIndex && curBgInfoListIndex == -1)
                    || contentChanged -> {
                contentChanged = false
                bgInfoList.clear()
                curBgInfoListIndex = -1
                requestAIBgByContent(noteBean)
            }

            bgInfoList.size - 1 > curBgInfoListIndex
                    || (bgInfoList.size - 1 <= curBgInfoListIndex && downloadMax) -> {
                // When offline it reports download failure (4) and leaves the index unchanged.
                if (!NetworkUtils.isConnected(context)) {
                    downloadState.postValue(4)
                } else {
                    fetchNextBg(context)
                }
            }

            else -> {
                requestAIBgByType(typeId, buildUsedBgIds(bgInfoList))
            }
        }
    }

    /**
     * Returns true at once if any stored or in-memory agreement exists. Otherwise it shows the
     * dialog and returns false, and the outcome arrives later through privacyAgreed or gdprAgreed.
     * A null isFromGdpr is handled like false.
     */
    fun checkPrivacy(manager: FragmentManager, isFromGdpr: Boolean? = false): Boolean {
        if (privacyAgreed.value == true || gdprAgreed.value == true || isPrivacyAgreed()) return true
        val gdprCallback = object : GdprCallback() {
            override fun onAgree(activity: Activity) {
                if (isFromGdpr != true) {
                    privacyAgreed.value = true
                    savePrivacyAgreed()
                    AppDatabase.getInstance().saveGdprChoice(1)
                } else {
                    gdprAgreed.value = true
                    savePrivacyAgreed()
                }
            }

            override fun onDismiss(activity: Activity) {
                if (isFromGdpr != true) {
                    AppDatabase.getInstance().saveGdprChoice(0)
                }
            }
        }.apply {
            // The dialog cannot be cancelled, so the user must agree or dismiss it explicitly.
            disableCancel()
            setUserAgreementLink(R.string.aibg_user_agreement_link)
            setPrivacyLink(R.string.aibg_privacy_link)
        }
        GdprManager.setCallback(gdprCallback)
        GdprManager.show(manager)
        return false
    }

    /**
     * Outside the downloadMax case the index simply advances, and the method returns once it
     * passes the end. If the chosen entry is the background already shown, it steps one ahead with
     * wrap-around: with size 4, index 3 becomes (3+1)%4 = 0.
     */
    fun fetchNextBg(context: Context) {
        if (downloadMax) {
            curBgInfoListIndex = CommonUtils.randomInt(0, bgInfoList.size - 1)
        } else {
            curBgInfoListIndex++
        }
        if (bgInfoList.size - 1 < curBgInfoListIndex) return
        if (bgInfoList[curBgInfoListIndex].id == currentBg.id) {
            curBgInfoListIndex = (curBgInfoListIndex + 1) % bgInfoList.size
        }
        Log.d(
            TAG,
            "getAIBgInfo: bgInfoList size: ${bgInfoList.size}, curBgInfoListIndex: $curBgInfoListIndex, isDownMax: $downloadMax",
        )
        beginDownload(context, bgInfoList[curBgInfoListIndex])
    }

    /**
     * Negative parsed ids short-circuit to emptyBg. Otherwise the id is recorded in currentBg
     * before the stored bean is read and mapped.
     */
    suspend fun loadBackground(bgId: String): CurrentBg? {
        val id = parseId(bgId)
        Log.d(TAG, "loadBackground: cur bgId: $id")
        if (id < 0) return emptyBg(id)

        currentBg.id = id
        return AiBgMapper.toCurrentBg(repository.getBgBean(parseId(bgId)))
    }

    /**
     * Warms the cache for the entry after the current one, the entry fetchNextBg will take next.
     * It is skipped after downloadMax because the next pick is random, and skipped while nothing
     * has been picked yet.
     */
    fun preDownloadNext(context: Context) {
        if (downloadMax) return
        Log.d(
            TAG,
            "preDownLoadNextBg  nextIndex: ${curBgInfoListIndex + 1} ;bgInfoList.size： ${bgInfoList.size}",
        )
        if (curBgInfoListIndex != -1 && bgInfoList.size - 1 > curBgInfoListIndex) {
            val bgInfo: BgInfo = bgInfoList[curBgInfoListIndex + 1]
            DownloadHelper.preload(context, domain + bgInfo.url)
        }
    }

    /**
     * 在列表中找到当前背景的索引
     */
    fun getIndex(currentBg: CurrentBg?, bgList: MutableList<CurrentBg>): Int {
        if (currentBg == null || (currentBg.type == 4 && !isSupported)) return 0
        return if (currentBg.isDownloaded) {
            bgList.indexOf(currentBg)
        } else {
            if (isSupported) 1 else 0
        }
    }

    /**
     * 获取上一个背景在列表中的索引
     */
    fun getPrevIndex(currentBg: CurrentBg?, bgList: MutableList<CurrentBg>): Int {
        if (currentBg == null) return 0
        if (isSupported) {
            if (currentBg.type == 4) return 6
            val index = bgList.indexOf(currentBg)
            return if (index == 0) 0 else index - 1
        }
        return getIndex(currentBg, bgList)
    }

    // ─── 内部工具 ──────────────────────────────────────────────

    private fun buildUsedBgIds(list: List<BgInfo>): String = buildString {
        list.forEachIndexed { index, bgInfo ->
            if (index == 0) {
                append(bgInfo.id)
            } else {
                append(",")
                append(bgInfo.id)
            }
        }
    }

    /**
     * True only when the flag is on and the country code, compared in upper case, is IN or RU. An
     * empty code never counts as restricted.
     */
    private fun isRestrictedRegion(): Boolean {
        val region = RegionUtils.getCountryCode()
        return FeatureFlags.aiBgEnabled &&
                !TextUtils.isEmpty(region) &&
                ("IN" == region.uppercase(Locale.ROOT) ||
                        "RU" == region.uppercase(Locale.ROOT))
    }

    /**
     * Joins the text entries (contentType 0) with their newlines removed, skipping whitespace-only
     * ones. If nothing remains it falls back to the title, then to the plain content. The result
     * is cut to REQUEST_NOTE_MAX_LIMIT, so 2500 characters keep the first 2000. The cast assumes
     * every contentType 0 entry is a TextEntry.
     */
    private fun extractNoteText(bean: NoteBean): String {
        val content = buildString {
            bean.contentEntry?.contentList?.forEach { entry ->
                if (entry.contentType == 0) {
                    val textEntry = entry as TextEntry
                    if (!TextUtils.isEmpty(textEntry.content)
                        && !TextUtils.isEmpty(textEntry.content.replace("\n", "").trim { it <= ' ' })
                    ) {
                        append(textEntry.content.replace("\n", ""))
                    }
                }
            }
            if (TextUtils.isEmpty(this)) {
                append(bean.title)
            }
            if (TextUtils.isEmpty(this)) {
                append(bean.content)
            }
            if (!TextUtils.isEmpty(this) && length > REQUEST_NOTE_MAX_LIMIT) {
                delete(REQUEST_NOTE_MAX_LIMIT, length)
            }
        }
        return content
    }

    /**
     * Returns 1 only when the colour is pure white, so "FFFFFF" gives 1. Any other valid hex, or
     * an invalid one, gives 0.
     */
    private fun parseBgColor(hexColor: String): Int {
        if (!CommonUtils.isHexColor(hexColor)) return 0
        val color = "#$hexColor"
        return if (Color.parseColor(color) == Color.WHITE) {
            1
        } else {
            0
        }
    }

    private fun isPrivacyAgreed(): Boolean =
        SpUtils.getBoolean(SP_PRIVACY_AGREED, false)

    private fun savePrivacyAgreed() {
        SpUtils.putBoolean(SP_PRIVACY_AGREED, true)
    }

    // ─── 异步请求 ──────────────────────────────────────────────

    private fun requestAIBgByContent(bean: NoteBean) {
        // A null response reports failure (0). The typeId -1 / language "2001" response marks an
        // agreement as required and keeps its domain for that step. A non-empty list appends
        // entries, stores the domain, and records typeId and language for later type requests.
        viewModelScope.launch(Dispatchers.IO) {
            val content = extractNoteText(bean)
            val resp = repository.requestByContent(content, noteUuid)
            if (resp == null) {
                loadState.postValue(0)
                return@launch
            }
            if (resp.typeId == -1 && "2001" == resp.language) {
                isAgreementRequired = true
                domainUrl = resp.domain
                loadState.postValue(0)
            } else if (resp.bgInfoList.size == 0) {
                downloadMax = true
                loadState.postValue(2)
            } else {
                bgInfoList.addAll(resp.bgInfoList)
                if (!TextUtils.isEmpty(resp.domain)) {
                    DownloadHelper.saveDomain(resp.domain)
                    domain = resp.domain
                }
                typeId = resp.typeId
                language = resp.language
                Log.d(TAG, "requestAIBgByContent list: ${resp.bgInfoList}")
                loadState.postValue(1)
                AppDatabase.getInstance().updateAiBg(noteUuid, 1, typeId, null)
            }
        }
    }

    /**
     * Same handling as the content request, except the domain and typeId are left as they are.
     * Here an empty list sets downloadMax, which sends requestAIBg to its replay branch from then
     * on.
     */
    private fun requestAIBgByType(typeId: Int, usedBgIds: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.requestByType(typeId, usedBgIds, noteUuid)
            if (resp == null) {
                loadState.postValue(0)
                return@launch
            }
            Log.d(TAG, "requestAIBgByType: list size: ${resp.bgInfoList.size}")
            if (resp.bgInfoList.size == 0) {
                downloadMax = true
                loadState.postValue(2)
            } else {
                bgInfoList.addAll(resp.bgInfoList)
                Log.d(TAG, "requestAIBgByType list ${resp.bgInfoList}")
                loadState.postValue(1)
                AppDatabase.getInstance().updateAiBg(noteUuid, 1, typeId, null)
            }
        }
    }

    /**
     * currentBg is filled before the download starts. On success the local path is stored, the
     * bean is saved, and downloadState 3 is posted after BG_UPDATE_DELAY_MS. Failure posts 4.
     */
    private fun beginDownload(context: Context, bgInfo: BgInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val color = parseBgColor(bgInfo.color)
            currentBg.id = bgInfo.id
            currentBg.url = domain + bgInfo.url
            currentBg.color = color

            DownloadHelper.download(context, currentBg.url, object : DownloadHelper.Callback {
                override fun onFailed() {
                    downloadState.postValue(4)
                }

                override fun onSuccess(file: File) {
                    viewModelScope.launch(Dispatchers.IO) {
                        Log.d(TAG, "onResourceReady: beginDownload")
                        currentBg.localPath = file.absolutePath
                        saveBgInfo()
                        delay(BG_UPDATE_DELAY_MS)
                        downloadState.postValue(3)
                    }
                }
            })
        }
    }

    /**
     * Persists whatever currentBg holds at the moment of the call, so its fields must already be
     * set.
     */
    private suspend fun saveBgInfo() {
        repository.saveBg(AiBgMapper.toBean(currentBg))
    }

    /**
     * A null response keeps the previous isSupported, which is still posted. A real response is
     * cached as "1" or "0" for initSupportStatus to read.
     */
    private fun getBgSupportStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.fetchSupportStatus()
            Log.d(TAG, "getBgSupportStatus:  $resp")
            if (resp != null) {
                isSupported = "1" == resp.status
                if (isSupported) {
                    SpUtils.putString(SP_SUPPORT, "1")
                } else {
                    SpUtils.putString(SP_SUPPORT, "0")
                }
            }
            val support = isSupported
            supportStatus.postValue(support)
        }
    }

    companion object {
        private const val TAG = "AIBackGround"
        /**
         * Maximum number of characters of note text sent with a content request.
         */
        private const val REQUEST_NOTE_MAX_LIMIT = 2000
        private const val SP_SUPPORT = "aibg_support_status"
        private const val SP_PRIVACY_AGREED = "aibg_privacy_agreed"
        private const val BG_UPDATE_DELAY_MS = 300L
    }
}
