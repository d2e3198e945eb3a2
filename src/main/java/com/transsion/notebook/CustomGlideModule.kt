/*
 * Configures the app-wide Glide instance. URL loads go through an OkHttp client with 15-second
 * connect and read timeouts. The memory cache is sized from one screen, and the disk cache lives
 * under a Background/ directory capped at 1 GiB. Manifest module parsing is off, so only this
 * module's settings apply.
 */
package com.transsion.notebook

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.transsion.notebook.utils.NoteUtils
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class CustomGlideModule : AppGlideModule() {
    companion object {
        /**
         * 1 * 1024 * 1024 is computed as Int (1,048,576), and the final 1024L widens it to Long,
         * giving 1,073,741,824 bytes.
         */
        const val DISK_CACHE_SIZE_BYTE = 1 * 1024 * 1024 * 1024L
    }

    /**
     * Registers Glide [com.bumptech.glide.Registry] components using the given
     * [android.content.Context].
     */
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // replace removes the default GlideUrl loader, so every GlideUrl fetch uses this client;
        // retryOnConnectionFailure lets OkHttp retry a failed connection.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java, OkHttpUrlLoader.Factory(
                OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true).build()
            )
        )
    }

    /**
     * Applies options to a [com.bumptech.glide.GlideBuilder].
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        builder.also {
            // setMemoryCacheScreens(1f) makes the calculator size the memory cache from a single
            // screen of pixels instead of Glide's default screen count.
            val calculatorBuilder = MemorySizeCalculator.Builder(context).setMemoryCacheScreens(1f)
            builder.setMemorySizeCalculator(calculatorBuilder)
            // The disk cache directory comes from NoteUtils.getExternalDirPath with the
            // Background/ segment, and its size limit is DISK_CACHE_SIZE_BYTE.
            it.setDiskCache(
                DiskLruCacheFactory(
                    NoteUtils.getExternalDirPath(context, "Background/"),
                    DISK_CACHE_SIZE_BYTE
                )
            )
        }
    }

    /**
     * Returns `false` if we're safe to skip parsing `AndroidManifest`.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
