/*
 * A factory that supplies a draw interface and a data processor for one edit-bean type and one
 * paint-bean type. createEngine always builds TdtEngineImpl, and the default config is always a
 * DefaultDrawConfig; both are cast to the caller's generic types.
 */
package com.transsion.tpen

import androidx.annotation.Keep
import com.transsion.tpen.data.bean.EditBean
import com.transsion.tpen.data.bean.PaintBean
import com.transsion.tpen.ipen.IDrawDataProcessor
import com.transsion.tpen.ipen.IDrawInterface
import com.transsion.tpen.texture.AbsDrawConfig
import com.transsion.tpen.texture.DefaultDrawConfig

@Keep
interface TdtEngine<D:EditBean, P:PaintBean> {
    @Keep
    companion object {
        fun <D:EditBean, P:PaintBean> createEngine():TdtEngine<D, P> {
            // The cast is unchecked, and generics are erased at runtime, so the cast itself never
            // fails here.
            return TdtEngineImpl() as TdtEngine<D, P>
        }
    }
    fun createDrawInterface(dc: AbsDrawConfig<D>): IDrawInterface<D, P>
    fun getDefaultDrawConfig(): AbsDrawConfig<D> {
        return DefaultDrawConfig() as AbsDrawConfig<D>
    }
    fun createDataInterface(): IDrawDataProcessor
}
