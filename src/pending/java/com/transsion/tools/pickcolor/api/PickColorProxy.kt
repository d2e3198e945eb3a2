/*
 * Requests color picking from a service in another package and relays each picked color to a
 * PickColorCallback. It binds to the service by explicit component name, on demand. startPickColor
 * either forwards the point to the connected service, or stores it and starts a bind.
 * onServiceConnected then replays the stored point. Binder death, disconnection and unbinding all
 * end in release, which drops the service reference so that the next request binds again. Every
 * public method and onServiceConnected lock the proxy's own monitor. Because that lock is
 * reentrant, the replay can call startPickColor from inside the callback.
 */
package com.transsion.tools.pickcolor.api

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Point
import android.os.IBinder
import android.util.Log
import androidx.annotation.Keep
import aidl.IPickColorCallback
import aidl.IPickColorService

@Keep
class PickColorProxy(
    private val context: Context
) {


    companion object {
        private const val TAG = "PickColorProxy"
    }


    private var pickColorService: IPickColorService? = null

    private val pickColorServiceComponent by lazy {
        ComponentName(
            "com.transsion.stylus",
            "com.transsion.tools.pickcolor.PickColorService"
        )
    }

    private var inBinding = false

    private var pendingPoint: Point? = null


    private var pickColorCallback: PickColorCallback? = null

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            className: ComponentName, service: IBinder
        ): Unit = synchronized(this@PickColorProxy) {
            // Cleared before the replay. startPickColor returns at once while inBinding is true,
            // so otherwise the pending point would be lost.
            inBinding = false


            pickColorService = IPickColorService.Stub.asInterface(service)

            Log.d(TAG, "onServiceConnected service: $pickColorService")

            try {
                pickColorService?.let {
                    pendingPoint?.let { startPoint -> startPickColor(startPoint, pickColorCallback) }
                    runCatching {
                        // linkToDeath fails if the binder has already died; that failure is
                        // ignored here.
                        it.asBinder().linkToDeath(deathRecipient, 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(classname: ComponentName) {
            Log.d(TAG, "onServiceDisconnected")
            release()
        }
    }

    private val deathRecipient = IBinder.DeathRecipient {
        release()
        Log.d(TAG, "pick color service binder is died")
    }

    @Synchronized
    fun release(context: Context) {
        unbindService(context)
    }

    /**
     * Leaves pendingPoint and pickColorCallback untouched and does not call context.unbindService.
     */
    @Synchronized
    private fun release() {
        try {
            pickColorService?.let {
                runCatching {
                    it.asBinder().unlinkToDeath(deathRecipient, 0)
                }
            }
            inBinding = false
            pickColorService = null
            Log.d(TAG, "release")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun bindService(context: Context) {
        if (inBinding || pickColorService != null) return

        inBinding = true

        val intent = Intent()
        intent.setComponent(pickColorServiceComponent)

        try {
            // Overwritten with the bind result, so a refused bind (false) leaves the proxy free to
            // try again.
            inBinding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            inBinding = false
            e.printStackTrace()
        }
        Log.d(TAG, "bindService: $inBinding")
    }

    @Synchronized
    fun hasBoned() = pickColorService != null

    @Synchronized
    fun inBinding() = inBinding

    @Synchronized
    fun startPickColor(
        startPoint: Point,
        callback: PickColorCallback?
    ) {
        Log.d(
            TAG,
            "startPickColor: $startPoint, inBinding: $inBinding, pickColorService: $pickColorService"
        )
        // While a bind is pending, the call is dropped rather than queued. For example, two quick
        // calls with points A and B before connection bind once for A, and B is lost.
        if (inBinding) return

        // The stub below reads this field only when a color arrives. A later call therefore
        // redirects the results of an earlier pick to the newer callback.
        pickColorCallback = callback

        if (pickColorService == null) {
            pendingPoint = startPoint
            bindService(context)
        } else {
            pendingPoint = null
            runCatching {
                Log.d(TAG, "startPickColor: $startPoint")
                pickColorService?.startPickColor(
                    startPoint,
                    object : IPickColorCallback.Stub() {
                        override fun onColorPicked(pickColor: Int) {
                            Log.d(TAG, "onColorPicked: $pickColor")
                            pickColorCallback?.onColorPicked(pickColor)
                        }
                    }
                )
            }
        }

    }


    @Synchronized
    fun unbindService(context: Context) {
        // Does nothing unless a bind is in progress or the service has connected.
        if (!hasBoned() && !inBinding) return
        try {
            context.unbindService(connection)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        release()
        Log.d(TAG, "unbindService")
    }
}
