/*
 * Keeps two stroke lists, the strokes loaded from a file (originalEditBeans) and the strokes drawn
 * in this session (editBeans), and renders both into an offscreen bitmap cache that onDraw copies
 * to the view. Touch events go to the current pen. When a stroke ends, the pen's copy is baked
 * into the cache, passed through drawConfig.transformData and stored in a DataControl history. The
 * history's change listener then keeps editBeans in step and, on undo or redo, reverses eraser and
 * skip-point deletions. Load and save bodies run in coroutines that share one mutex, and while a
 * load job is active, touch and query methods return fixed answers. canvasBounds must be set
 * through setCanvasSize or crop before the cache is first created, because the bitmap size comes
 * from it and Bitmap.createBitmap throws on a zero width.
 */
package com.transsion.tpen.texture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import com.transsion.tpen.DrawUtils
import com.transsion.tpen.data.EditEntry
import com.transsion.tpen.data.bean.CanvasBean
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawDataProcessor
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.ipen.IPen
import com.transsion.tpen.pen.EraserPen
import com.transsion.tpen.pen.PenDimens
import com.transsion.tpen.pen.PenManager
import com.transsion.tpen.pen.SharedPen
import com.transsion.tpen.pen.SkipPointPen
import com.transsion.tpen.utils.CanvasFitter
import com.transsion.tpen.utils.loadPaintPath
import com.transsion.tpen.utils.DataStoreHelper
import curve.DataControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File
import java.util.HashMap
import java.util.LinkedList
import kotlin.math.absoluteValue

/**
 * 绘图控制器类 (对外使用)
 */
class DrawCanvasController() : IDrawInterface<EditBean, PaintBean>, IDrawDataProcessor {
    /**
     * Must be assigned before slopHeight or isOverPathNum is first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var drawConfig: AbsDrawConfig<EditBean>
    /**
     * Holds every committed stroke. Its height is the canvas height plus slopHeight. It is
     * recycled and nulled by clearDrawCache and recreated lazily by updateDrawCache or
     * setOriginalEditBeans.
     */
    private var drawCache: Bitmap? = null
    /**
     * Stamped onto each saved copy as pic_code; nothing in this class assigns it again, so it
     * stays 0.
     */
    private var picCode = 0
    /**
     * True from ACTION_DOWN until UP, CANCEL or POINTER_DOWN, or as set by setEditStatus; onDraw
     * paints the pen's live stroke only while it is true.
     */
    private var editStatus = false
    /**
     * This class only ever sets it to true, in onTouch, once a stroke comes within slopHeight of
     * the canvas bottom.
     */
    override var needNewPage: Boolean = false
    override var dataVersion = 0
    override var lifeCycleScope: CoroutineScope? = null
    override var display: RectF = RectF()
        set(value) {
            // Maps canvasBounds onto the new display with FILL. For example, bounds 0,0,1000,2000
            // onto display 0,0,500,1000 gives a scale of 0.5 on both axes.
            if (value != field) {
                canvasMatrix.setRectToRect(
                    RectF(canvasBounds),
                    value, Matrix.ScaleToFit.FILL
                )
            }
            // Copies into the existing RectF in place, so holders of the old instance see the new
            // values.
            field.set(value)
        }
    override val listeners = mutableListOf<IDrawInterface.DrawListener<EditBean>>()
    /**
     * Undo/redo history whose size limits come from drawConfig. It is created on the first
     * getDataController call, which happens in init.
     */
    private val penController by lazy {
        object : DataControl() {
            override fun getHistoryLimits(): Int {
                return drawConfig.maxPathSize()
            }

            override fun getMinSize(): Int {
                return drawConfig.originalPathSize()
            }

        }
    }
    /**
     * Read from drawConfig once and cached; later changes to that value are not seen.
     */
    private val slopHeightLazy by lazy {
        drawConfig.onePageSlopHeight()
    }

    /**
     * A snapshot of PenManager's pen. It is refreshed only in updateDrawCache, which runs on
     * ACTION_DOWN and in setPenProp.
     */
    private var currentPen: IPen<PaintBean, EditBean> = PenManager.getInstance().currentPen

    // 初始化矩阵和画布
    private val drawMatrix = Matrix()
    /**
     * Maps canvas coordinates to display coordinates; its inverse is applied to drawCanvas for
     * segPath pens.
     */
    private val canvasMatrix = Matrix()
    private val invertMatrix = Matrix()
    private val drawCanvas = Canvas()

    // 画布边界和画笔
    private val canvasBounds = Rect()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * With the CLEAR mode, drawPaint wipes the whole cache to transparent.
     */
    private val clearPaint = Paint()
    /**
     * Loaded strokes, replaced on each load. In delete maps and checkDeleteEditBean they are keyed
     * ORIGINAL.
     */
    private val originalEditBeans = LinkedList<EditBean>()
    /**
     * Session strokes, added and removed only through dataChangeListener, so they mirror the
     * history, eraser entries included.
     */
    private val editBeans = LinkedList<EditBean>()
    private val canvasBean = CanvasBean()
    /**
     * Receives every history change. When fromRedoOrUndo is false, only the list update and
     * listener notification at the bottom run.
     */
    private val dataChangeListener = object : DataControl.DataChangeListener {
        override fun onDataChange(changed: Any?, add: Boolean, fromRedoOrUndo: Boolean) {
            // History entries are expected to be EditBean; anything else throws ClassCastException
            // here.
            val data = changed as EditBean
            // On undo or redo of a shared eraser stroke, deleteMap holds one entry per list (key
            // ORIGINAL or USER_DRAW). Each value is applied to the matching list, with add giving
            // the direction.
            if (fromRedoOrUndo && SharedPen.isEraserBean(data.paintBean)) {
                val maps: SparseArray<HashMap<Int, LinkedList<Point>>> = data.deleteMap
                for (index in 0 until maps.size()) {
                    val key = maps.keyAt(index)
                    val value = maps.valueAt(index)
                    if (key == ORIGINAL) {
                        SharedPen.restoreDeleteStateShared(
                            add,
                            this@DrawCanvasController.originalEditBeans,
                            value
                        )
                    }
                    if (key == USER_DRAW) {
                        SharedPen.restoreDeleteStateShared(add, this@DrawCanvasController.editBeans, value)
                    }
                }
                // The cache is rebuilt because strokes were hidden or restored, and pixels cannot
                // be removed one stroke at a time.
                drawAll()
            }
            // Uses the same per-list deleteMap pattern for skip-point strokes. These checks are
            // independent, so a bean matching several is processed by each.
            if (fromRedoOrUndo && SkipPointPen.helper.shouldSkip(data.paintBean)) {
                val maps: SparseArray<HashMap<Int, LinkedList<Point>>> = data.deleteMap
                for (index in 0 until maps.size()) {
                    val key = maps.keyAt(index)
                    val value = maps.valueAt(index)
                    if (key == ORIGINAL) {
                        SkipPointPen.helper.applySkipMap(add, this@DrawCanvasController.originalEditBeans,value)
                    }
                    if (key == USER_DRAW) {
                        SkipPointPen.helper.applySkipMap(add, this@DrawCanvasController.editBeans,value)
                    }
                }
                drawAll()
            }
            // This eraser type restores state from the whole bean across both lists at once.
            if (fromRedoOrUndo && EraserPen.isEraserBean(data.paintBean)) {
                EraserPen.restoreDeleteState(add, data, originalEditBeans, editBeans)
                drawAll()
            }
            // On a plain save, saveOperate has already baked the stroke into the cache, so only a
            // redo draws it here. It is drawn incrementally on top of the cache.
            if (add) {
                editBeans.add(data)
                if (fromRedoOrUndo) {
                    if (isDrawable(data)) {
                        PenManager.drawEdits(drawCanvas, listOf(data))
                    }
                }
            } else {
                // A removal rebuilds the whole cache, because a single stroke cannot be erased
                // from a bitmap.
                editBeans.remove(data)
                if (isDrawable(data)) {
                    drawAll()
                }
            }
            Log.d(
                "IDrawInterface",
                "onDataChange fromRedoOrUndo:$fromRedoOrUndo add : $add type : ${data.paintBean.type}"
            )
            // External listeners run after the lists and the cache are already consistent.
            listeners.forEach {
                it.onDataChange(data, add, fromRedoOrUndo)
            }
        }
    }

    /**
     * Kotlin runs initializers in textual order, so this must stay after clearPaint and
     * dataChangeListener; placed above them, it would see null fields.
     */
    init {
        initPaints()
        getDataController().addDataChangeListener(dataChangeListener)
    }

    // 触摸处理的坐标点
    private val downPoint = PointF()
    /**
     * Position of the last eraser hit-test. It is not reset on ACTION_DOWN, so the first eraser
     * event compares against the previous gesture.
     */
    private val lastPoint = PointF()

    // 多指触摸后不再处理本次手势
    private var multiTouch = false
    /**
     * While this job is active, touch, onDraw, isEmptyDraw and getMostBottom return placeholder
     * results.
     */
    private var loadJob: Job? = null
    private var saveJob: Job? = null
    private var savePicJob: Job? = null

    /**
     * Serializes the load and save bodies; savePicToPath does not take it.
     */
    private val mutex = Mutex()

    /**
     * Reused for each mapPoints call in crop.
     */
    private val pointBuffer = FloatArray(2)

    private val clipRect = RectF()

    /**
     * 保存编辑操作
     */
    private fun saveOperate(event: MotionEvent?, forceSave: Boolean = false) {
        if (event?.action == MotionEvent.ACTION_UP ||
            event?.action == MotionEvent.ACTION_CANCEL ||
            event?.actionMasked == MotionEvent.ACTION_POINTER_DOWN ||
            forceSave
        ) {
            // Returns null when the pen has nothing to commit, and then nothing is stored.
            val copy = currentPen.saveOperate()
            if (copy != null) {
                copy.displayRectF = display
                copy.pic_code = picCode
                copy.canvasRect = canvasBounds
                // Strokes that are not segPath are baked into the cache immediately; segPath
                // strokes skip this step.
                if (!copy.paintBean.segPath && isDrawable(copy)) {
                    currentPen.drawOperatedEdit(drawCanvas, copy)
                }
                // The history stores the transformed bean, and that is the object the change
                // listener later adds to editBeans.
                val transformData = drawConfig.transformData(copy)
                getDataController().saveData(transformData)
            }
        }
    }

    private fun isDrawable(bean: EditBean): Boolean {
        return true
    }

    /**
     * 重新绘制全部笔迹
     */
    private fun drawAll() {
        drawCanvas.drawPaint(clearPaint)
        PenManager.drawEdits(drawCanvas, originalEditBeans.filter { isDrawable(it) })
        PenManager.drawEdits(drawCanvas, editBeans.filter { isDrawable(it) })
    }

    private fun notifyFrameRefreshAll() {
        listeners.forEach {
            it.notifyFrameRefresh()
        }
    }

    /**
     * 将原始笔迹绘制到缓存中
     */
    private suspend fun setOriginalEditBeans() {
        Log.d(
            "IDrawInterface",
            "setOriginalEditBeans original size: ${originalEditBeans.size}"
        )
        if (drawCache == null) {
            drawCache = Bitmap.createBitmap(
                canvasBounds.width(),
                canvasBounds.height() + slopHeight,
                Bitmap.Config.ARGB_8888
            )
            drawCanvas.setBitmap(drawCache)
            drawCanvas.drawPaint(clearPaint)
        } else {
            drawCanvas.setBitmap(drawCache)
            drawCanvas.drawPaint(clearPaint)
        }
        withContext(Dispatchers.Main) {
            PenManager.drawEdits(drawCanvas, originalEditBeans)
        }
        Log.d(
            "IDrawInterface",
            "setOriginalEditBeans : all draw ${originalEditBeans.size} ")
    }

    /**
     * 单页额外预留的高度
     */
    private val slopHeight: Int
        get() = slopHeightLazy

    /**
     * 当前存在的笔迹数量
     */
    private fun getPathCount(): Int {
        // Counts both lists, including deleted beans and every type.
        return getAllBeans().size
    }

    /**
     * 获取画布矩阵的逆矩阵
     */
    private fun getInverseMatrix(): Matrix {
        // Returns the shared invertMatrix. If canvasMatrix is not invertible (for example, an
        // empty display gives scale 0), invert returns false and invertMatrix keeps its previous
        // value.
        canvasMatrix.invert(invertMatrix)
        return invertMatrix
    }

    private fun getDataController(): DataControl {
        return penController
    }

    /**
     * 保存时更新可编辑文件 (滤掉删除)
     */
    private fun collectVisibleBeans(): LinkedList<EditBean> = buildList<EditBean> {
        originalEditBeans.forEach {
            if (it.paintBean.type != 5 && !it.isDelete) {
                add(it)
            }
        }
        editBeans.forEach {
            if (it.paintBean.type != 5 && !it.isDelete) {
                add(it)
            }
        }
    }.toCollection(LinkedList())

    /**
     * 获得所有笔迹
     */
    fun getAllBeans(): LinkedList<EditBean> = buildList<EditBean> {
        // Builds a new list on each call; deleted beans are included.
        addAll(originalEditBeans)
        addAll(editBeans)
    }.toCollection(LinkedList())


    /**
     * 画笔的初始化
     */
    private fun initPaints() {
        strokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            isDither = true
            color = Color.GRAY
        }
        // clearPaint is used by every cache wipe in this class.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * 更新绘图缓存(设置缓存bitmap 以及画笔状态)
     */
    private fun updateDrawCache() {
        // Re-reads the pen first, so the pen bound to drawCanvas below is the current one.
        currentPen = PenManager.getInstance().currentPen
        if (drawCache == null) {
            drawCache = Bitmap.createBitmap(
                canvasBounds.width(),
                canvasBounds.height() + slopHeight,
                Bitmap.Config.ARGB_8888
            )
            drawCanvas.setBitmap(drawCache)
            drawCanvas.drawPaint(clearPaint)
        }
        drawCache?.let {
            // Grows the cache only when its height is not above the canvas height. For example,
            // with slop 300, a 2300px cache is replaced once the canvas reaches 2300, giving width
            // by 2600. Old pixels are copied at the origin and the width is not compared.
            if (it.height <= canvasBounds.height()) {
                val target = Bitmap.createBitmap(
                    canvasBounds.width(),
                    canvasBounds.height() + slopHeight,
                    Bitmap.Config.ARGB_8888
                )
                drawCanvas.setBitmap(target)
                drawCanvas.drawPaint(clearPaint)
                drawCanvas.drawBitmap(it, 0f, 0f, null)
                // The old bitmap is recycled only after it has been drawn into the new target.
                drawCache?.recycle()
                drawCache = target
            }
        }
        currentPen.setDrawCanvas(drawCanvas)
    }

    private suspend fun loadEntryFromStore(path: String): EditEntry? {
        // dataVersion chooses between the two on-disk formats.
        return if (DataStoreHelper.isPositive(dataVersion)) {
            DataStoreHelper.loadEdit(path)
        } else {
            loadPaintPath(path)
        }
    }

    /**
     * 清理用户绘制的笔迹
     */
    override fun clearAll(clearData: Boolean) {
        // Only session strokes are removed; loaded strokes stay drawn. The history is cleared with
        // argument 3 only when clearData is true.
        editBeans.clear()
        drawAll()
        if (clearData) {
            getDataController().clearHistory(3)
        }
        notifyFrameRefreshAll()
    }

    /**
     * 清理绘图缓存
     */
    override fun clearDrawCache() {
        // Until the cache is recreated, onDraw draws no committed strokes.
        drawCache?.recycle()
        drawCache = null
    }

    /**
     * 外部传入view 当前画布要展示的坐标系 以及缩放矩阵
     * bitmapBounds为画布要展示的坐标系 matrix为缩放矩阵
     */
    override fun crop(bitmapBounds: RectF, matrix: Matrix?) {
        Log.d("IDrawInterface", "crop: $bitmapBounds $matrix")
        // The canvas becomes the crop size at the origin. Each loaded point is then mapped by
        // matrix (once per bean, guarded by isCropped) and shifted by the crop's left and top on
        // every call.
        canvasBounds.set(0, 0, bitmapBounds.width().toInt(), bitmapBounds.height().toInt())
        originalEditBeans.forEach { bean ->
            bean.pointList.forEach { point ->
                if (!bean.isCropped) {
                    if (matrix != null) {
                        pointBuffer[0] = point.x
                        pointBuffer[1] = point.y
                        matrix.mapPoints(pointBuffer)
                        point.x = pointBuffer[0]
                        point.y = pointBuffer[1]
                    }
                }
                // Points outside the crop are flagged skip but still shifted. With bounds
                // 100,200,600,900: (150,300) becomes (50,100), while (50,300) is skipped and
                // becomes (-50,100). The four-argument contains includes the right and bottom
                // edges.
                if (!bitmapBounds.contains(point.x, point.y, point.x, point.y)) {
                    point.skip = true
                }
                point.x = point.x - bitmapBounds.left
                point.y = point.y - bitmapBounds.top
            }
            bean.isCropped = true
            bean.canvasRect = canvasBounds
            // The emptied display rect and the new canvasRect record that the coordinates are now
            // in crop space.
            bean.displayRectF.setEmpty()
        }
    }

    override fun forceSaveOperate() {
        // Passing null with forceSave commits whatever stroke the pen holds, whatever the last
        // event was.
        saveOperate(null, true)
    }

    /**
     * 是否可以继续redo
     */
    override val canRedo: Boolean
        get() = getDataController().canRedo()

    /**
     * 判断当前是否可以undo
     */
    override val canUndo: Boolean
        get() = getDataController().canUndo()

    /**
     * 判断当前是否存在编辑笔迹
     */
    override val hadEdit: Boolean
        get() = originalEditBeans.hasValidEdits()

    /**
     * True if any session bean is undeleted, whatever its type.
     */
    override val hasEdit: Boolean
        get() = editBeans.hasUndeletedEdits()

    override fun inEditStatus(): Boolean {
        return editStatus
    }

    /**
     * 判断当前是否没有可见笔迹
     */
    override fun isEmptyDraw(): Boolean {
        val loadJob = loadJob
        if (loadJob != null && !loadJob.isCompleted) {
            return false
        }
        return (!editBeans.hasValidEdits()) && (!originalEditBeans.hasValidEdits())
    }

    override fun isOverPathNum(): Boolean {
        // Deleted beans count too. For example, a limit of 500 with 300 loaded and 200 session
        // beans returns true.
        return getDataController().getHistoryLimits() <= getPathCount()
    }

    /**
     * While loading, returns canvasBounds.bottom. Otherwise returns the largest pathRect.bottom
     * among undeleted beans of types 0 to 3, or 0 if there are none.
     */
    override fun getMostBottom(): Float {
        val loadJob = loadJob
        DrawUtils.logDebug("getMostBottom load isCompleted = ${loadJob?.isCompleted} mCanvasBounds $canvasBounds ")
        if (loadJob != null && !loadJob.isCompleted) {
            return canvasBounds.bottom.toFloat()
        }
        var most = 0f
        var type = 0
        getAllBeans().forEach {
            type = it.paintBean.type
            if (type in 0..<4 && !it.isDelete) {
                if (most < it.pathRect.bottom) {
                    most = it.pathRect.bottom
                }
            }
        }
        DrawUtils.logDebug("getMostBottom = $most")
        return most
    }

    /**
     * 加载当前绘制文件
     * @param path 需要加载的文件的存储地址
     * @param listener 加载完成回调(boolean 是否确定有效加载 entry 加载成功后的文件数据)
     */
    override fun loadDataInfo(
        path: String,
        listener: (Boolean, EditEntry?) -> Unit
    ) {
        // Cancels any earlier load. If lifeCycleScope is null, nothing is launched and the
        // listener is never called.
        loadJob?.cancel()
        loadJob = lifeCycleScope?.launch {
            mutex.lock()
            try {
                val editEntry = withContext(Dispatchers.IO) {
                    loadEntryFromStore(path)
                }
                if (editEntry != null) {
                    val fitResult = withContext(Dispatchers.IO) {
                        // Waits a single 100ms once if the canvas has no width yet, then continues
                        // either way.
                        if (canvasBounds.width() == 0) delay(DELAY_TIME)
                        DrawUtils.logDebug("coordinate mCanvasBounds = $canvasBounds  ${editEntry.canvasBean.canvasBound}")
                        CanvasFitter.fitToCanvas(canvasBounds, editEntry)
                    }
                    // When the fit reports true, listeners get the stored height plus the second
                    // value, and the canvas bottom takes the stored height.
                    if (fitResult.first) {
                        listeners.forEach { drawListener ->
                            drawListener.updateCanvasHeight(
                                editEntry.canvasBean.canvasBound.height().toFloat(), fitResult.second
                            )
                        }
                        canvasBounds.bottom = editEntry.canvasBean.canvasBound.height()
                    }
                    DrawUtils.logDebug("load  needExpandCanvas $fitResult ")
                    // The originals are replaced and the session list is cleared before the cache
                    // is rebuilt, so the cache shows only the loaded strokes. The history itself
                    // is not cleared here.
                    originalEditBeans.clear()
                    originalEditBeans.addAll(editEntry.editBeans)
                    editBeans.clear()
                    setOriginalEditBeans()
                    canvasBean.set(editEntry.canvasBean)
                    listener(true, editEntry)
                    listeners.forEach {
                        it.notifyFrameRefresh()
                    }
                    DrawUtils.logDebug("load success  ")
                } else {
                    DrawUtils.logDebug("loadDataInfo null")
                    listener(false, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener(false, null)
            } catch (e: Error) {
                listener(false, null)
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * 绘制缓存及当前笔迹
     */
    override fun onDraw(canvas: Canvas) {
        // The layer is clipped to canvasBounds, so the slop area of the cache is never shown.
        clipRect.set(canvasBounds)
        val save = canvas.saveLayer(clipRect, null)
        val loadJob = loadJob
        if (loadJob == null || loadJob.isCompleted) {
            drawCache?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        // The live stroke is drawn with an identity matrix, which replaces the view canvas matrix
        // until restoreToCount.
        if (editStatus) {
            drawMatrix.reset()
            canvas.setMatrix(drawMatrix)
            currentPen.onDraw(canvas)
        }
        canvas.restoreToCount(save)
    }

    /**
     * 处理view的触摸事件
     */
    override fun onTouch(event: MotionEvent): Boolean {
        // Events are rejected while loading, so no stroke can start against a cache that is being
        // replaced.
        val loadJob = loadJob
        if (loadJob != null && !loadJob.isCompleted) {
            return false
        }
        downPoint.set(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                editStatus = true
                updateDrawCache()
                // Every new gesture clears the history with argument 1 before drawing.
                getDataController().clearHistory(1)
                multiTouch = false
            }

            MotionEvent.ACTION_MOVE -> {

            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                editStatus = false
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                editStatus = false
                multiTouch = true
            }

        }
        if (multiTouch) {
            return false
        }
        // 绘制橡皮 只做擦除操作
        if (EraserPen.isEraserPen(currentPen) && (event.actionMasked == MotionEvent.ACTION_MOVE || event.actionMasked == MotionEvent.ACTION_DOWN)) {
            currentPen.onTouch(event)
            var result = false
            val largeSize = PenDimens.getLargeSize()
            // A hit-test runs only after moving at least largeSize on one axis. For example, with
            // largeSize 20, moving from (100,100) to (110,115) returns true with no test.
            if (!((downPoint.x - lastPoint.x).absoluteValue < largeSize && (downPoint.y - lastPoint.y).absoluteValue < largeSize)) {
                val deleteOriginal =
                    currentPen.checkDeleteEditBean(event.x, event.y, originalEditBeans, ORIGINAL)
                val deleteCurrent =
                    currentPen.checkDeleteEditBean(event.x, event.y, editBeans, USER_DRAW)
                result = deleteCurrent || deleteOriginal
            } else {
                return true
            }
            if (result) {
                drawAll()
            }
            lastPoint.set(downPoint)
            return true
        }
        if (currentPen.getCurrentPenProp()?.segPath == true) {
            // Touches arrive in display space, so drawCanvas gets the inverse mapping. With a
            // display at half size, the inverse scales by 2 and (100,50) lands at (200,100).
            canvasMatrix.setRectToRect(
                RectF(canvasBounds),
                display, Matrix.ScaleToFit.FILL
            )
            drawCanvas.setMatrix(getInverseMatrix())
            currentPen.setDrawCanvas(drawCanvas)
        } else {
            drawMatrix.reset()
            drawCanvas.setMatrix(drawMatrix)
        }
        val action = currentPen.onTouch(event)
        saveOperate(event)
        // For example, with canvas height 2000 and slop 300, a move or up at y 1750 leaves 250 <
        // 300 and sets the flag; it needs at least one session stroke.
        if (!needNewPage && event.actionMasked != MotionEvent.ACTION_DOWN
            && event.actionMasked != MotionEvent.ACTION_CANCEL &&
            editBeans.isNotEmpty() &&
            canvasBounds.height() - event.y < 1 * slopHeight
        ) {
            needNewPage = true
        }
        lastPoint.set(downPoint)
        return action
    }


    /**
     * 重做
     */
    override fun redo() {
        // Triggers dataChangeListener with fromRedoOrUndo true.
        getDataController().redo()
    }

    override fun release() {
        // Only detaches the listener; the cache is left for clearDrawCache.
        getDataController().removeDataChangeListener(dataChangeListener)
    }

    override fun saveDataInfo(
        save: Boolean,
        path: String, listener: (Boolean, EditEntry?) -> Unit
    ) {
        saveJob?.cancel()
        // The entry is built on the caller's thread, where the bean lists change, before the IO
        // work starts. The current bounds are snapshotted into canvasBean first. Only undeleted
        // beans of types other than 5 are written.
        val editEntry = EditEntry()
        canvasBean.canvasBound.set(canvasBounds)
        editEntry.canvasBean.set(canvasBean)
        editEntry.setEditData(collectVisibleBeans())
        // Runs in a new MainScope on IO, so the listener is called on an IO thread. It receives
        // the entry only when it holds beans, and null otherwise.
        saveJob = MainScope().launch(Dispatchers.IO) {
            mutex.lock()
            try {
                DataStoreHelper.saveEdit(editEntry, path)
                DrawUtils.logDebug("saveDataInfo : success ")
                if (editEntry.editBeans.size > 0) {
                    listener(true, editEntry)
                } else {
                    listener(true, null)
                }
            } catch (e: Exception) {
                listener(false, null)
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * 图片存储
     */
    override fun savePicToPath(
        path: String,
        listener: (Boolean, EditEntry?) -> Unit
    ) {
        savePicJob?.cancel()
        // Renders at canvas size without the slop area onto white ARGB_4444 and writes in the
        // format that DrawUtils picks from the path. The listener runs on an IO thread.
        savePicJob = MainScope().launch(Dispatchers.IO) {
            try {
                DrawUtils.logDebug("savePicToPath : ${canvasBounds}")
                val target = Bitmap.createBitmap(
                    canvasBounds.width(),
                    canvasBounds.height(), Bitmap.Config.ARGB_4444
                )
                target.eraseColor(Color.WHITE)
                drawCache?.let {
                    Canvas(target).drawBitmap(it, 0f, 0f, null)
                }
                val file = File(path)
                if (!file.exists()) {
                    file.createNewFile()
                }
                file.outputStream().use {
                    target.compress(DrawUtils.compressFormatOf(path), COMPRESS_QUALITY, it)
                    it.flush()
                    if (!target.isRecycled) {
                        target.recycle()
                    }
                }
                listener(true, null)
            } catch (e: Exception) {
                e.printStackTrace()
                listener(false, null)
            }
        }
    }

    override fun saveToBitmap(): Bitmap? {
        // Returns a mutable copy including the slop area, or null when there is no cache.
        return drawCache?.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * view 画布当前大小设置(坐标系)
     */
    override fun setCanvasSize(rect: Rect) {
        canvasBounds.set(rect)
        // This mutates the RectF from the getter, so the display setter and its matrix update do
        // not run; canvasMatrix is recomputed in onTouch for segPath pens.
        display.set(canvasBounds)
        DrawUtils.logDebug("setCanvasSize mCanvasBounds=$canvasBounds")
    }

    override fun setEditStatus(editable: Boolean) {
        this.editStatus = editable
    }

    /**
     * 触发笔属性变更
     */
    override fun setPenProp(p: PaintBean) {
        val penManager = PenManager.getInstance()
        // updateDrawCache must run after the manager switch so currentPen picks up the new pen
        // before onPenPropChange.
        penManager.setCurrentPen(p)
        updateDrawCache()
        Log.d("IDrawInterface", "setPenProp : ${currentPen}")
        currentPen.onPenPropChange(p)
    }

    fun LinkedList<EditBean>.hasValidEdits(): Boolean {
        // An empty list gives false; otherwise true when any bean is undeleted and has a type
        // other than 4 or 5.
        return !(isEmpty() || all {
            it.paintBean.type == 5 ||
                    it.isDelete ||
                    it.paintBean.type == 4
        })
    }

    fun LinkedList<EditBean>.hasUndeletedEdits(): Boolean {
        // True when the list has at least one bean not marked deleted.
        return !(isEmpty() || all { it.isDelete })
    }


    /**
     * 撤回
     */
    override fun undo() {
        // Triggers dataChangeListener with fromRedoOrUndo true.
        getDataController().undo()
    }

    companion object {
        /**
         * ORIGINAL and USER_DRAW key deleteMap entries and are the list ids passed to
         * checkDeleteEditBean. DELAY_TIME is in milliseconds.
         */
        private const val ORIGINAL = 0
        private const val USER_DRAW = 1
        private const val DELAY_TIME = 100L
        private const val COMPRESS_QUALITY = 100
    }
}
