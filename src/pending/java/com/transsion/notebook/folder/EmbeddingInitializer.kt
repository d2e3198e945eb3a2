package com.transsion.notebook.folder

import android.content.Context
import androidx.window.embedding.a0_2
import androidx.window.embedding.w_2
import k1.a_2
import app.resources2.XmlResourceIds

class EmbeddingInitializer : a_2<a0_2> {
    override fun a(): List<Class<out a_2<*>>> {
        return emptyList<Class<out a_2<*>>>().toMutableList()
    }

    override fun b(context: Context): a0_2 {
        // 1. 解析分屏规则配置并设置
        w_2.b.a(context).a(w_2.b.b(context, XmlResourceIds.init_split_config))

        // 2. 获取初始化后的实例并返回
        return a0_2.b.a(context)
    }
}
