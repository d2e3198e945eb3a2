/*
 * Builds storage paths from a bean's uuid, rooted at CanvasUtils.paintPathDir for notes and at the
 * bean's own paintDir for canvases.
 */
package notes

import com.transsion.notebook.module.database.beans.NoteBean
import com.transsion.notebook.utils.CanvasUtils
import com.transsion.tpen.data.bean.CanvasBean
import media.player.AppConstants

/**
 * Storage paths for notes and canvases.
 */
object CanvasPaths {

    fun notePath(bean: NoteBean): String = CanvasUtils.paintPathDir + AppConstants.PATH_SEPARATOR + bean.uuid

    fun canvasFilePath(bean: CanvasBean): String = bean.paintDir + "/" + bean.uuid

    /**
     * For example, paintDir /a and uuid x give /a/x_dir/, which ends with a slash, unlike
     * canvasFilePath.
     */
    fun canvasDirPath(bean: CanvasBean): String = bean.paintDir + "/" + bean.uuid + "_dir/"
}
