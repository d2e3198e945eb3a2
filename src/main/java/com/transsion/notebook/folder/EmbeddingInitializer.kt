/*
 * Installs the window split rules read from an XML resource through RuleController and then
 * returns the SplitController instance, so that androidx.startup can run it as an initializer. It
 * declares no dependencies, so the startup library may run it without first running any other
 * initializer.
 */
package com.transsion.notebook.folder

import android.content.Context
import androidx.startup.Initializer
import androidx.window.embedding.RuleController
import androidx.window.embedding.SplitController
import app.resources2.XmlResourceIds

class EmbeddingInitializer : Initializer<SplitController> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList<Class<out Initializer<*>>>().toMutableList()
    }

    override fun create(context: Context): SplitController {
        // 1. 解析分屏规则配置并设置
        RuleController.getInstance(context).setRules(RuleController.parseRules(context, XmlResourceIds.init_split_config))

        // 2. 获取初始化后的实例并返回
        return SplitController.getInstance(context)
    }
}
