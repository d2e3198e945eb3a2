/*
 * Builds both engine handles from one holder. createDrawInterface sets the given config on the
 * object the holder provides and returns that object. createDataInterface returns the same object,
 * cast to IDrawDataProcessor. Callers such as DemoView therefore get two views of one controller.
 */
package com.transsion.tpen

import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawDataProcessor
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.texture.AbsDrawConfig
import com.transsion.tpen.texture.DrawCanvasController
import com.transsion.tpen.utils.LazyHolder

class TdtEngineImpl : TdtEngine<EditBean, PaintBean> {
    /**
     * The holder builds its value by creating a DrawCanvasController.
     */
    class DrawInterfaceHolder : LazyHolder<IDrawInterface<EditBean, PaintBean>>() {
        override fun create(): IDrawInterface<EditBean, PaintBean> {
            return DrawCanvasController()
        }
    }

    private val drawHolder: LazyHolder<IDrawInterface<EditBean, PaintBean>> = DrawInterfaceHolder()
    override fun createDrawInterface(dc: AbsDrawConfig<EditBean>): IDrawInterface<EditBean, PaintBean> {
        // Each call overwrites drawConfig on the held object and returns that same object, not a
        // new one.
        drawHolder.value.drawConfig = dc
        return drawHolder.value
    }

    // The shared draw controller also serves as the data processor
    override fun createDataInterface(): IDrawDataProcessor {
        return drawHolder.value as IDrawDataProcessor
    }
}
