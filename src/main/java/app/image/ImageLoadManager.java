/*
 * Wraps Glide to load images into a local file, a Drawable, a height-capped Bitmap, or only the
 * cache, and hands results to small callback interfaces. Every URL-based load first passes its
 * string through resolveUrl. resolveUrl keeps absolute and scheme-prefixed paths and prepends the
 * shared static urlPrefix to anything else, so setUrlPrefix must run before relative paths are
 * loaded. URL-based loads share the DATA disk cache strategy, which caches the fetched source
 * rather than transformed results.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import app.resources2.DimenIds;

import java.io.File;

public abstract class ImageLoadManager {
    /**
     * DATA keeps only the original fetched bytes on disk, so differently sized or cropped requests
     * for one URL reuse a single cached download.
     */
    public static final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;

    private static final DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(200)
            .setCrossFadeEnabled(true)
            .build();

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Unlike BitmapCallback, this adds onFailed, which loadNoteListBitmap calls when a load fails.
     */
    public interface BitmapLoadCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }

    /**
     * Receives the cached file from preloadImage, or a failure notice.
     */
    public interface FileCallback{
        void onFileReady(File file);
        void onFailed();
    }


    /**
     * Shared by every resolveUrl call and empty until setUrlPrefix runs, so until then relative
     * paths come back unchanged.
     */
    private static String urlPrefix = "";

    private static String noteImagePrefix = "noteImg_";

    /**
     * 预加载图片获取本地文件
     * @param context Context
     * @param url 本地或网络图片url
     * @param callback 加载结果回调
     */
    public static void preloadImage(Context context, String url, FileCallback callback) {
        // applyDefaultRequestOptions changes the defaults of the RequestManager for this context,
        // not just this request. downloadOnly yields the cached source File instead of a decoded
        // image, and submit starts the load without any view.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(diskCacheStrategy))
                .downloadOnly()
                .load(resolveUrl(url))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onResourceReady(File resource,
                            Object model,
                            Target<File> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        callback.onFileReady(resource);
                        // Returning false lets Glide also deliver the file to the submitted future
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target<File> target,
                            boolean isFirstResource) {
                        //预加载失败
                        callback.onFailed();
                        return true; // 表示异常已被处理
                    }
                })
                .submit();
    }

    /**
     * Returns null for null input. Paths starting with http:, https:, file:, /storage or /data
     * come back unchanged. Anything else gets urlPrefix in front, so the empty string yields
     * urlPrefix alone.
     */
    public static String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        if(!TextUtils.isEmpty(url) && url.startsWith("http:")){
            return url;
        }else if(!TextUtils.isEmpty(url) && url.startsWith("https:")){
            return url;
        }else if(!TextUtils.isEmpty(url) && url.startsWith("file:")){
            return url;
        }else if(!TextUtils.isEmpty(url) && url.startsWith("/storage")){
            return url;
        }else if(!TextUtils.isEmpty(url) && url.startsWith("/data")){
            return url;
        }

        // A .gif path is split at its last dot and rejoined: with prefix "p/", "a/b.gif" gives
        // base "a/b" and suffix ".gif", hence "p/a/b.gif". A bare ".gif" has its dot at index 0,
        // so it is prefixed whole.
        if(url.toLowerCase().endsWith(".gif")){
            String suffix = "";
            int lastDotIndex = url.lastIndexOf(".");
            if(lastDotIndex > 0){
                suffix = url.substring(lastDotIndex, url.length());
                url = url.substring(0, lastDotIndex);
            }
            return urlPrefix + url+suffix;
        }

        return urlPrefix + url;
    }


    /**
     * 加载图片资源为 Drawable
     */
    public static void loadDrawable(Context context, String url, DrawableCallback callback) {
        // With no size given, CustomTarget asks for the original size. Only success reaches the
        // callback, and onLoadCleared only logs, so the Drawable should not be used after the
        // request is cleared.
        Glide.with(context).asDrawable()
                .load(resolveUrl(url))
                .diskCacheStrategy(diskCacheStrategy).into(new CustomTarget<Drawable>() {
                    public void handleDrawable(Drawable drawable, Transition<? super Drawable> transition){
                        callback.onLoaded(drawable);
                    }
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        handleDrawable(resource, transition);
                    }
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadAsDrawable onLoadCleared url："+url);
                    }
                });
    }

    /**
     * 加载裁剪图资源为 Drawable
     */
    public static void loadCropDrawable(Context context, String url, DrawableCallback callback) {
        Glide.with(context).asDrawable()
                .load(resolveUrl(url))
                .transform(new BottomCropTransform(context.getResources().getDimensionPixelSize(DimenIds.ai_bg_item_width),
                        context.getResources().getDimensionPixelSize(DimenIds.ai_bg_item_height)))
                .diskCacheStrategy(diskCacheStrategy)
        .into(new CustomTarget<Drawable>() {
            public void handleDrawable(Drawable drawable, Transition<? super Drawable> transition){
                callback.onLoaded(drawable);
            }
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                handleDrawable(resource, transition);
            }
            @Override
            public void onLoadCleared(Drawable placeholder) {
                Log.d("ImageLoadManager", "loadCropDrawable onLoadCleared url："+url);
            }
        });
    }

    public static void loadResourceBitmap(Context context, final int resId,  final int maxSize, final BitmapCallback callback) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so width is unbounded while height is
        // capped at maxSize. centerInside only shrinks and keeps the aspect ratio. For example,
        // with maxSize 500 a 1000x2000 image becomes 250x500, while a 300x400 image stays as it
        // is.
        RequestOptions options = new RequestOptions().override(Integer.MIN_VALUE, maxSize).centerInside();

        Glide.with(context).asBitmap().load(resId).apply(options)
                .into(new CustomTarget<Bitmap>() {
                    public void handleBitmap(Bitmap bitmap, Transition<? super Bitmap> transition){
                        // Only this loader tolerates a null callback.
                        if (callback != null)callback.onLoaded(bitmap);
                    }
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        handleBitmap(resource, transition);
                    }
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadNoteListBg onLoadCleared resId："+resId);
                    }
                });
    }

    /**
     * Sizes the image as loadResourceBitmap does, but loads a resolved URL with the DATA cache.
     * The callback must be non-null, because both success and onLoadFailed call it.
     */
    public static void loadNoteListBitmap(Context context,final String url, final int maxSize,  final BitmapLoadCallback callback) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy)
                .override(Integer.MIN_VALUE, maxSize)
                .centerInside();

        Glide.with(context).asBitmap().load(resolveUrl(url)).apply(options)
                .into(new CustomTarget<Bitmap>() {
                    public void handleBitmap(Bitmap bitmap, Transition<? super Bitmap> transition){
                        callback.onLoaded(bitmap);
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Log.d("ImageLoadManager", "onLoadFailed: "+url);
                        callback.onFailed();
                    }
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        handleBitmap(resource, transition);
                    }
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadNoteListBg onLoadCleared url："+url);
                    }
                });
    }

    /**
     * Only warms Glide's caches for the URL and returns nothing. Like preloadImage, it also sets
     * the RequestManager's default options.
     */
    public static void prefetchImage(Context context, String url) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy);
        Glide.with(context).applyDefaultRequestOptions(options)
                .load(resolveUrl(url))
                .preload(); // 后台加载，不绑定 ImageView
    }

    /**
     * Takes effect for all later resolveUrl calls. A null prefix makes string concatenation put
     * the text "null" before relative paths.
     */
    public static void setUrlPrefix(String prefix) {
        urlPrefix = prefix;
    }
}
