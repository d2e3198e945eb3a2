/*
 * Preloads bitmaps for note images on one background HandlerThread. Callers get the process-wide
 * instance from getInstance and call enqueue, which appends a RecycleItem to an unbounded deque
 * and posts a message to the worker Handler. Each message runs runWorker, which drains the deque
 * until a one-second poll comes back empty and then returns until the next message arrives.
 * preloadImages collects PicEntry items from an item's content and passes a few of their paths to
 * BitmapCacheHelper.preloadBitmap. The running flag gates both enqueue and the drain loop.
 */
package com.transsion.notebook.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.onegravity.rteditor.utils.BitmapCacheHelper;
import com.transsion.notebook.beans.note.BaseContentEntry;
import com.transsion.notebook.beans.note.NoteContentEntry;
import com.transsion.notebook.beans.note.PicEntry;

import app.creation.RecycleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class NoteImagePreProcessor {

    private static final String TAG = "NoteImagePreProcessor";

    private final BlockingDeque queue;
    private final Context appContext;
    /**
     * Read by enqueue on caller threads and by the drain loop on the worker, hence volatile.
     */
    private volatile boolean running = true;
    private Handler workerHandler;
    private HandlerThread workerThread;

    private static volatile NoteImagePreProcessor instance;

    private NoteImagePreProcessor(Context context) {
        // Only the application context is kept, so the process-wide instance does not hold on to
        // an Activity.
        this.appContext = context.getApplicationContext();
        // 初始化队列，容量为Integer.MAX_VALUE
        this.queue = new LinkedBlockingDeque();
        // 启动工作线程
        startWorker();
    }

    /**
     * 获取单例实例（双重校验锁实现单例模式，确保线程安全）
     */
    public static NoteImagePreProcessor getInstance(Context context) {
        if (instance == null) {
            synchronized (NoteImagePreProcessor.class) {
                if (instance == null) {
                    instance = new NoteImagePreProcessor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 启动后台工作线程（HandlerThread + Handler）
     */
    private void startWorker() {
        // 创建HandlerThread并启动
        workerThread = new HandlerThread("NoteImagePreProcessor-Worker");
        // Started before getLooper is called, because getLooper returns null for a thread that has
        // not been started.
        workerThread.start();
        // 创建处理消息的Handler，绑定到HandlerThread的Looper
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 所有任务都在handleMessage中执行
                runWorker();
            }
        };
        // 发送第一个消息触发工作循环
        workerHandler.sendEmptyMessage(0);
    }

    /**
     * 核心工作逻辑：循环处理队列
     */
    private void runWorker() {
        while (running) {
            // Each message drains the deque until one second passes with no data. Because every
            // enqueue posts a message, messages that arrive during a drain later find the deque
            // empty and only wait one second.
            try {
                // 阻塞等待1秒，有数据则处理，无数据则退出循环，等待下一条消息再启动
                RecycleItem data = (RecycleItem) queue.pollFirst(1, TimeUnit.SECONDS);
                if (data != null) {
                    preloadImages(data);
                    // 处理完成后继续循环，单个任务不销毁线程
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored before leaving the loop.
                Thread.currentThread().interrupt();
                Log.e(TAG, "Worker thread interrupted: " + e.getMessage());
                break; // 被中断时退出
            } catch (Exception e) {
                // 单个任务失败不影响整体循环，仅记录日志
                Log.e(TAG, "Error processing data: " + e.getMessage(), e);
                // 继续处理下一个任务
            }
        }
    }

    /**
     * 添加图片关联信息到队列
     */
    public void enqueue(RecycleItem data) {
        if (!running) {
            Log.w(TAG, "Cannot add data, processor is stopped.");
            return;
        }
        try {
            // The deque is unbounded, so putLast does not wait for space. The message is sent
            // after the item is in the deque, so the worker it wakes finds the item.
            queue.putLast(data);
            // 发送消息，触发 Handler 处理新任务
            workerHandler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log.e(TAG, "Failed to add data to queue: " + e.getMessage());
        }
    }


    protected void preloadImages(RecycleItem data) {
        List<PicEntry> imageEntries = new ArrayList<>();
        // Items whose getPosition is not 0 are ignored.
        if (data.getPosition() != 0) {
            return;
        }
        // 遍历内容列表找到所有图片条目
        NoteContentEntry noteContent = data.getContentEntry();
        if (noteContent != null) {
            // Iterates over a copy of the content list.
            List<BaseContentEntry> baseContentEntries = new ArrayList<>(noteContent.getContentList());
            for (BaseContentEntry entry : baseContentEntries) {
                if (entry instanceof PicEntry) {
                    imageEntries.add((PicEntry) entry);
                }
            }
            int maxCount = 3;
            // Notes with three or fewer images are not preloaded. Above that, half the image count
            // rounded down, capped at three, is preloaded: 4 or 5 images give 2, and 6 or more
            // give 3.
            if(imageEntries.size() <= maxCount){
                return;
            }
            // 只预加载最多3张图片
            int preloadCount = Math.min(maxCount, imageEntries.size() / 2);
            int count = 0;
            for (int i = 0; i < imageEntries.size(); i++) {
                PicEntry imageEntry = imageEntries.get(i);
                String imagePath = imageEntry.getFilePath();
                // Empty paths are skipped without counting, so later images can fill the quota.
                if (!TextUtils.isEmpty(imagePath) && count < preloadCount) {
                    // 预加载图片到缓存
                    BitmapCacheHelper.preloadBitmap(appContext, imagePath);
                    count++;
                }
            }
        }
    }


}
