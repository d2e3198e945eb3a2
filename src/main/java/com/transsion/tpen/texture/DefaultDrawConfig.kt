/*
 * Default settings with a fixed slop height of 400 and an unchanged bean passed straight through.
 */
package com.transsion.tpen.texture

import com.transsion.tpen.data.bean.EditBean

class DefaultDrawConfig : AbsDrawConfig<EditBean>() {
    override fun onePageSlopHeight(): Int {
        return 400
    }

    override fun transformData(editBean: EditBean): EditBean {
        return editBean
    }
}
