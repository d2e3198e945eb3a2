/*
 * Keeps one process-wide list of Typed exit modes that callers add and remove, and answers whether
 * the mode with a given type is currently active.
 */
package com.transsion.notebook.folder

import player.Typed

/**
 * Folder自行管理 退出模式的管理
 *
 */
class FolderExitModeManager private constructor() {
    private val folderExitModes = arrayListOf<Typed>()

    /**
     * Only the first entry whose type matches is asked; if no entry matches, the answer is false.
     */
    fun isModeActive(modeType: Int): Boolean = folderExitModes.find { it.type == modeType }?.run {
        this.isActive()
    } ?: false

    fun addMode(folderExitMode: Typed) {
        // The check uses equality, so adding the same mode twice leaves a single entry.
        if (!folderExitModes.contains(folderExitMode)) {
            folderExitModes.add(folderExitMode)
        }
    }

    fun removeMode(folderExitMode: Typed) {
        folderExitModes.remove(folderExitMode)
    }

    companion object {
        @JvmStatic
        val instance: FolderExitModeManager by lazy { FolderExitModeManager() }
    }
}
