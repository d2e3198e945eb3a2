/*
 * Paces a playback loop in real time: each throttle call blocks until one frame interval, in
 * microseconds, has passed since the previous target time. The interval is 1/fps after setFps,
 * otherwise byteStartPos minus baseTime. The first call after reset only sets the anchors.
 */
package anim.util

import kotlin.math.min

class SpeedController {

    companion object {
        const val TAG = "AnimPlayer.SpeedControlUtil"
    }

    //1s = 1000ms = 1000_000μs
    private val ONE_SECOND_US = 1000_000L
    private var baseTime = 0L
    private var lastTime = 0L
    private var frameInterval = 0L
    private var firstFrame = true

    fun throttle(byteStartPos: Long) {
        if (lastTime == 0L) {
            lastTime = System.nanoTime() / 1000
            baseTime = byteStartPos
            return
        }
        if (firstFrame) {
            // Sets baseTime 1/30 s behind, so the first paced frame waits 33333 µs.
            baseTime = byteStartPos - ONE_SECOND_US / 30
            firstFrame = false
        }
        val dynamicFrameInterval = if (frameInterval != 0L) frameInterval else byteStartPos - baseTime
        // A negative gap gives 0 and a gap over 10 s waits 5 s.
        val interval = if (dynamicFrameInterval < 0L) 0L
        else if (dynamicFrameInterval > 10 * ONE_SECOND_US) 5 * ONE_SECOND_US
        else dynamicFrameInterval
        val targetTime = lastTime + interval

        var curTime = System.nanoTime() / 1000
        // 当前时间差距到达指定时间差，防止early wakeup
        while (curTime < targetTime - 100) {
            // 等待剩余时间
            val waitTime = min(500 * 1000L, targetTime - curTime)
            try {
                Thread.sleep(waitTime / 1000, ((waitTime % 1000) * 1000).toInt())
            } catch (e: InterruptedException) {
                Logger.e(TAG, "e=$e", e)
            }
            curTime = System.nanoTime() / 1000
        }
        // Advancing by interval rather than to the current time keeps oversleep from accumulating.
        lastTime += interval
        baseTime += interval
    }

    fun reset() {
        baseTime = 0L
        lastTime = 0L
    }

    fun setFps(fps: Int) {
        if (fps <= 0) {
            return
        }
        frameInterval = ONE_SECOND_US / fps
    }
}
