package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import d3.j_2;
import d3.q_2;

import app.resources2.DimenIds;

import java.io.File;

/**
 * Static helpers that resolve image paths through urlPrefix and load them with the shared disk
 * cache setting.
 */
public abstract class ImageLoadManager {
    /**
     * Shared by every URL-based load here; loadResourceBitmap does not apply it.
     */
    public static final j_2 diskCacheStrategy = j_2.c;

    private static final v3.a_2 requestOptions = new v3.a_2.a_3(200)
            .b(true)
            .a();

    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
    }

    public interface BitmapLoadCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }

    public interface FileCallback{
        void onFileReady(File file);
        void onFailed();
    }


    /**
     * Prepended by resolveUrl to relative paths; setUrlPrefix replaces it for later calls.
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
        // The callback must be non-null; it hears success through onFileReady and failure through
        // onFailed.
        Glide.with(context)
                .z(new t3.h_2().g(diskCacheStrategy))
                .p()
                .load(resolveUrl(url))
                .p0( new t3.g_2<>() {
                    @Override
                    public boolean d(File resource,
                            Object model,
                            u3.j_2<File> target,
                            b3.a_2 dataSource,
                            boolean isFirstResource) {
                        callback.onFileReady(resource);
                        // Returning false, unlike the failure branch, leaves the event unmarked as
                        // handled.
                        return false;
                    }

                    @Override
                    public boolean f(
                            q_2 e,
                            Object model,
                            u3.j_2<File> target,
                            boolean isFirstResource) {
                        //预加载失败
                        callback.onFailed();
                        return true; // 表示异常已被处理
                    }
                })
                .Q0();
    }

    /**
     * Null yields null. Urls starting with http:, https:, file:, /storage or /data pass through
     * unchanged. Matching is case-sensitive, so "HTTP:" still gets the prefix. Anything else is
     * appended to urlPrefix, e.g. prefix "P/" with "img/a.png" gives "P/img/a.png".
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

        // Splitting at the last dot and rejoining rebuilds the same string, so gif paths end up
        // like any other relative path.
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
        ((RequestBuilder)Glide.with(context).f()
                .load(resolveUrl(url))
                .g(diskCacheStrategy)).into(new u3.c_2<Drawable>() {
                    // Only a successful load reaches callback; a failed or cleared load never
                    // calls it.
                    public void handleDrawable(Drawable drawable, v3.d_2<? super Drawable> transition){
                        callback.onLoaded(drawable);
                    }
                    @Override
                    public void j(Object resource, v3.d_2 transition) {
                        handleDrawable((Drawable) resource, transition);
                    }
                    @Override
                    public void m(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadAsDrawable onLoadCleared url："+url);
                    }
                });
    }

    /**
     * 加载裁剪图资源为 Drawable
     */
    public static void loadCropDrawable(Context context, String url, DrawableCallback callback) {
        ((RequestBuilder)Glide.with(context).f()
                .load(resolveUrl(url))
                .j0(new BottomCropTransform(context.getResources().getDimensionPixelSize(DimenIds.ai_bg_item_width),
                        context.getResources().getDimensionPixelSize(DimenIds.ai_bg_item_height)))
                .g(diskCacheStrategy)
        ).into(new u3.c_2<Drawable>() {
            // The crop size is read from dimension resources on each call. As in loadDrawable,
            // callback only sees success.
            public void handleDrawable(Drawable drawable, v3.d_2<? super Drawable> transition){
                callback.onLoaded(drawable);
            }
            @Override
            public void j(Object resource, v3.d_2 transition) {
                handleDrawable((Drawable) resource, transition);
            }
            @Override
            public void m(Drawable placeholder) {
                Log.d("ImageLoadManager", "loadCropDrawable onLoadCleared url："+url);
            }
        });
    }

    public static void loadResourceBitmap(Context context, final int resId,  final int maxSize, final BitmapCallback callback) {
        // Unlike the URL loaders, this resource load sets no disk cache strategy.
        t3.h_2 options = new t3.h_2().X(Integer.MIN_VALUE, maxSize).d();

        Glide.with(context).e().load(resId).b(options)
                .into(new u3.c_2<Bitmap>() {
                    public void handleBitmap(Bitmap bitmap, v3.d_2<? super Bitmap> transition){
                        // callback may be null here, while every other loader calls its callback
                        // without a null check.
                        if (callback != null)callback.onLoaded(bitmap);
                    }
                    @Override
                    public void j(Object resource, v3.d_2 transition) {
                        handleBitmap((Bitmap) resource, transition);
                    }
                    @Override
                    public void m(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadNoteListBg onLoadCleared resId："+resId);
                    }
                });
    }

    public static void loadNoteListBitmap(Context context,final String url, final int maxSize,  final BitmapLoadCallback callback) {
        t3.h_2 options = new t3.h_2()
                .g(diskCacheStrategy)
                .X(Integer.MIN_VALUE, maxSize)
                .d();

        Glide.with(context).e().load(resolveUrl(url)).b(options)
                .into(new u3.c_2<Bitmap>() {
                    public void handleBitmap(Bitmap bitmap, v3.d_2<? super Bitmap> transition){
                        callback.onLoaded(bitmap);
                    }
                    @Override
                    public void g(Drawable errorDrawable) {
                        Log.d("ImageLoadManager", "onLoadFailed: "+url);
                        // Failure reaches the caller through onFailed; a later clear only logs.
                        callback.onFailed();
                    }
                    @Override
                    public void j(Object resource, v3.d_2 transition) {
                        handleBitmap((Bitmap) resource, transition);
                    }
                    @Override
                    public void m(Drawable placeholder) {
                        Log.d("ImageLoadManager", "loadNoteListBg onLoadCleared url："+url);
                    }
                });
    }

    public static void prefetchImage(Context context, String url) {
        t3.h_2 options = new t3.h_2().g(diskCacheStrategy);
        // There is no callback or target, so the loaded result only fills the cache.
        Glide.with(context).z(options)
                .u(resolveUrl(url))
                .O0(); // 后台加载，不绑定 ImageView
    }

    /**
     * Only resolveUrl calls made after this see the new prefix; requests already started keep
     * their resolved url.
     */
    public static void setUrlPrefix(String prefix) {
        urlPrefix = prefix;
    }
}
