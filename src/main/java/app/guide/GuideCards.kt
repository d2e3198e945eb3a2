/*
 * Builds guide cards for three features and sends each one to a guide service through an
 * asynchronous API call. Each public show method reads strings and an animation file name from
 * resources, and adds a detail button with a deep link when a helper package is enabled. It packs
 * these into a GuideCardParams, stores that in a Bundle, and invokes showGuideCard on
 * GlobalGuideService over GlobalGuideChannel. A matching response handler runs later: on result
 * code -1 it stores false for that card's preference flag, and it logs either the code or the
 * error message.
 */
package app.guide

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.resources.R
import com.transsion.apiinvoke.invoke.ApiRequest
import com.transsion.apiinvoke.invoke.ApiResponse
import com.transsion.apiinvoke.invoke.TypeValuePair
import com.transsion.globalguide.Action
import com.transsion.globalguide.GuideCardParams
import com.transsion.notebook.utils.PreferenceUtils
import com.transsion.notebook.utils.isPackageEnabled

/**
 * 定义了一些指引卡
 */
object GuideCards {

    /**
     * 图片拖拽指引卡
     * @param isMorePack 为 true 时使用展开样式的动画及分屏拖拽详情
     */
    @JvmStatic
    fun showDragGuide(context: Context, isMorePack: Boolean) {
        // The detail button exists only when the helper package is enabled; otherwise action stays
        // null and the card goes out without it. isMorePack picks the split drag deep link over
        // the multitask drag one.
        val action: Action? = if (isPackageEnabled(context, "com.transsion.tips")) {
            val buttonText = context.getString(R.string.detail)
            if (isMorePack) {
                Action(
                    buttonText, createDeepLinkIntent(
                        context, "tips://deeplink/core/detail?feature=split_drag"
                    )
                )
            } else {
                Action(
                    buttonText, createDeepLinkIntent(
                        context, "tips://deeplink/core/detail?feature=multitask_drag"
                    )
                )
            }
        } else {
            null
        }
        // The same flag picks the animation: the expanded drag animation resource when isMorePack
        // is true, the regular one otherwise.
        val animFilePath = if (isMorePack) {
            context.getString(R.string.lottie_file_drag_drop_expand)
        } else {
            context.getString(R.string.lottie_file_drag_drop)
        }
        val packageName = context.packageName
        val title = context.getString(R.string.card_guide_pic_drag)
        val content = context.getString(R.string.card_guide_pic_drag_content)
        val closeButtonText = context.getString(R.string.canvas_know)
        // Arguments follow the GuideCardParams constructor order and the numbers are passed as
        // given. The close button here is text only, with no PendingIntent, and the optional
        // detail action comes last.
        val params = GuideCardParams(
            4,
            packageName,
            false,
            false,
            animFilePath,
            0,
            1,
            title,
            content,
            Action(closeButtonText),
            action
        )
        // The request takes a single Bundle-typed parameter, so the params travel inside a Bundle
        // under the key "params".
        val bundle = Bundle()
        bundle.putParcelable("params", params)
        // invokeAsync returns at once, so showDragGuide does not wait; onDragGuideResponse runs
        // when the reply arrives.
        ApiRequest.Builder().channel("GlobalGuideChannel").apiName("GlobalGuideService")
            .apiMethod("showGuideCard")
            .addParameter(
                TypeValuePair.create(Bundle::class.java, bundle)
            )
            .build().invokeAsync { apiResponse ->
                onDragGuideResponse(apiResponse)
            }
    }

    /**
     * A successful reply whose content is -1 stores false under pic_drag_share_guide. Any other
     * code, null included, is only logged. A failed reply logs errorMsg and leaves the preference
     * alone.
     */
    private fun onDragGuideResponse(apiResponse: ApiResponse) {
        if (apiResponse.isSuccess) {
            val resultCode = apiResponse.content() as Int?
            if (resultCode == -1) {
                PreferenceUtils.putBoolean2("pic_drag_share_guide", false)
            }

            Log.i("GlobalGuideHelper", "notify  success code: $resultCode")
        } else {
            Log.e("GlobalGuideHelper", "errorMsg  " + apiResponse.errorMsg)
        }
    }

    /**
     * The Intent has a URI but no component, so the system resolves whichever activity handles the
     * link when the button is pressed. Every PendingIntent here uses request code 0. PendingIntent
     * matching compares the Intent's data and action, so different links still yield separate
     * PendingIntents. FLAG_IMMUTABLE stops the receiver from filling in the Intent.
     */
    private fun createDeepLinkIntent(context: Context, deeplink: String): PendingIntent {
        val intent = Intent()
        intent.data = Uri.parse(deeplink)
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The Intent is limited to one package and carries this app's package name as the sourceApp
     * extra. Only the cloud sync card uses it, as the action of its primary button.
     */
    private fun createCloudServerIntent(context: Context): PendingIntent {
        val intent = Intent()
        intent.action = "transsion.intent.action.CloudServer"
        intent.setPackage("com.transsion.cloudserver")
        intent.addCategory("android.intent.category.DEFAULT")
        intent.putExtra("sourceApp", context.packageName)
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 速记指引
     */
    @JvmStatic
    fun showShorthandGuide(context: Context) {
        // Same detail-button logic as showDragGuide, but with one shorthand deep link and no
        // layout variant.
        val action: Action? = if (isPackageEnabled(context, "com.transsion.tips")) {
            val buttonText = context.getString(R.string.detail)
            Action(
                buttonText, createDeepLinkIntent(
                    context, "tips://deeplink/core/detail?feature=short_hand"
                )
            )
        } else {
            null
        }
        val packageName = context.packageName
        val animFilePath = context.getString(R.string.lottie_file_shorthand)
        val title = context.getString(R.string.card_guide_short_hand)
        // The content string takes one format argument, filled here with a fixed literal.
        val content = context.getString(R.string.card_guide_short_hand_content, "Phantom V Pen")
        val closeButtonText = context.getString(R.string.canvas_know)
        // Matches the drag card's layout except the first argument, which is 2 here instead of 4.
        val params = GuideCardParams(
            2,
            packageName,
            false,
            false,
            animFilePath,
            0,
            1, title, content, Action(closeButtonText), action
        )
        val bundle = Bundle()
        bundle.putParcelable("params", params)

        // Asynchronous like the drag card; the reply goes to onShorthandResponse.
        ApiRequest.Builder().channel("GlobalGuideChannel").apiName("GlobalGuideService")
            .apiMethod("showGuideCard")
            .addParameter(
                TypeValuePair.create(Bundle::class.java, bundle)
            )
            .build().invokeAsync { apiResponse ->
                onShorthandResponse(apiResponse)
            }
    }

    /**
     * Same handling as onDragGuideResponse, except that a -1 result clears short_hand_guide.
     */
    private fun onShorthandResponse(apiResponse: ApiResponse) {
        if (apiResponse.isSuccess) {
            val resultCode = apiResponse.content() as Int?
            if (resultCode == -1) {
                PreferenceUtils.putBoolean2("short_hand_guide", false)
            }

            Log.i("GlobalGuideHelper", "notify  success code: $resultCode")
        } else {
            Log.e("GlobalGuideHelper", "errorMsg  " + apiResponse.errorMsg)
        }
    }

    /**
     * 云同步指引
     */
    @JvmStatic
    fun showCloudSyncGuide(context: Context) {
        // Same detail-button logic, pointing at the cloud sync deep link.
        val action: Action? = if (isPackageEnabled(context, "com.transsion.tips")) {
            val buttonText = context.getString(R.string.detail)
            Action(
                buttonText, createDeepLinkIntent(
                    context, "tips://deeplink/core/detail?feature=cloud_sync"
                )
            )
        } else {
            null
        }
        val packageName = context.packageName
        val animFilePath = context.getString(R.string.lottie_file_cloud_sync)
        val title = context.getString(R.string.title_cloud_sync)
        val content = context.getString(R.string.desc_cloud_sync)
        val closeButtonText = context.getString(R.string.to_open)
        // The first argument is 1 here. Unlike the other two cards, the close button carries
        // createCloudServerIntent, so pressing it launches the cloud server activity.
        val params = GuideCardParams(
            1,
            packageName,
            false,
            false,
            animFilePath,
            0,
            1,
            title,
            content,
            Action(
                closeButtonText,
                createCloudServerIntent(context)
            ),
            action
        )
        val bundle = Bundle()
        bundle.putParcelable("params", params)
        // Asynchronous; the reply goes to onCloudSyncResponse.
        ApiRequest.Builder().channel("GlobalGuideChannel").apiName("GlobalGuideService")
            .apiMethod("showGuideCard")
            .addParameter(
                TypeValuePair.create(Bundle::class.java, bundle)
            )
            .build().invokeAsync { apiResponse ->
                onCloudSyncResponse(apiResponse)
            }
    }

    /**
     * Same handling as the other handlers, except that a -1 result clears tip_guide.
     */
    private fun onCloudSyncResponse(apiResponse: ApiResponse) {
        if (apiResponse.isSuccess) {
            val resultCode = apiResponse.content() as Int?
            if (resultCode == -1) {
                PreferenceUtils.putBoolean2("tip_guide", false)
            }

            Log.i("GlobalGuideHelper", "notify  success code: $resultCode")
        } else {
            Log.e("GlobalGuideHelper", "errorMsg  " + apiResponse.errorMsg)
        }
    }
}
