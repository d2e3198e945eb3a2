package referrer

import android.app.Activity

/**
 * Written from its caller: names the app that sent an activity its intent, read from the
 * activity's referrer (as GlobalLifecycle reads it); empty when there is none.
 */
class SourceResolver {
    fun resolve(activity: Activity): String = activity.referrer?.authority ?: ""
}
