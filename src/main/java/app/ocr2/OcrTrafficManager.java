/*
 * Keeps one process-wide manager that tracks whether OCR suggestion is enabled and forwards OCR
 * requests to remote services through ApiRequest. init stores the package name, registers a
 * receiver for state-change broadcasts and posts bus-client setup plus a first state query to the
 * shared handler, so it should run before requestOcr. requestOcr debounces: each call overwrites
 * the single OcrRunnable's request and reschedules it 200 ms later. The runnable queries the state
 * again, reports a change to the listener on the main looper, checks language support, then calls
 * the remote OCR asynchronously and reports to the callback. The static ocrSuggestionOpen cache is
 * shared by the receiver, the queries and the runnables.
 */
package app.ocr2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.TypeValuePair;
import com.transsion.kolun.oxygenbus.common.KolunOxygenBusRegister;

import java.util.List;

import app.ocrutil.BaseNoteViewHolder;
import app.ocrutil.LogHelper;

public class OcrTrafficManager {
    /**
     * Static so the nested static runnables can read it; it starts true, so until a query or
     * broadcast arrives the feature counts as open.
     */
    private static volatile boolean ocrSuggestionOpen = true;
    private final Handler handler = BaseNoteViewHolder.getHandler();
    private String packageName;
    /**
     * Both runnables are single reused instances, so removeCallbacks can cancel a pending run and
     * setRequest replaces the previous request instead of queueing another.
     */
    private final OcrRunnable ocrRunnable = new OcrRunnable();
    private final OcrResultRunnable resultRunnable = new OcrResultRunnable();
    private OnOcrChangeListener listener;

    /**
     * True only while the last isOCRSuggestionOpen call returned a Boolean; while false,
     * isOcrSuggestionOpen posts a fresh query.
     */
    private volatile boolean apiStateValid = false;
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing ocr_suggestion_state extra reads as false and turns the feature off; the
            // listener is told immediately on the receiver's thread.
            if ("transsion.intent.action.OCR_SUGGESTION_CHANGE".equals(intent.getAction())) {
                boolean isOCRSuggestionOpen = intent.getBooleanExtra("ocr_suggestion_state", false);
                Log.i("OCRTrafficManager", "onReceive: isOCRSuggestionOpen=" + isOCRSuggestionOpen);
                ocrSuggestionOpen = isOCRSuggestionOpen;
                Log.i("OCRTrafficManager", "mOnOCRChangeListener is " + listener);
                if (listener != null) {
                    listener.onOcrSuggestionChanged(isOCRSuggestionOpen);
                }
            }
        }
    };

    public interface OnOcrChangeListener {
        void onOcrSuggestionChanged(boolean isOpen);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, with class initialisation
     * making that creation thread-safe.
     */
    private static abstract class SingletonHolder {
        private static final OcrTrafficManager instance = new OcrTrafficManager();
    }

    private OcrTrafficManager() {
    }

    public static OcrTrafficManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Removes pending runs and clears the OCR callback, so a response still in flight finds a null
     * callback and reports nothing; the receiver stays registered.
     */
    public void release() {
        handler.removeCallbacks(resultRunnable);
        handler.removeCallbacks(ocrRunnable);
        resultRunnable.cancel();
        ocrRunnable.clearCallback();
    }

    /**
     * Returns the remote value and marks the state valid only when the call succeeds with Boolean
     * content; every other outcome marks it invalid and returns the cached static value. It does
     * not write the cache itself, and the log argument only tags log lines.
     */
    private boolean queryOcrSuggestionOpen(String log) {
        ApiRequest apiRequest = new ApiRequest.Builder().channel("AssistantChannel").apiName("OCRSuggestionService").keepLiving(false).livingTime(7000).apiMethod("isOCRSuggestionOpen").build();
        ApiResponse apiResponse = apiRequest.invoke();
        if (apiResponse.isSuccess()) {
            Object value = apiResponse.content();
            Log.d("OCRTrafficManager", log + " call => isOCRSuggestionOpen api traffic success!!!, value=" + value);
            if (value instanceof Boolean) {
                apiStateValid = true;
                return (boolean) value;
            }
        }
        apiStateValid = false;
        Log.e("OCRTrafficManager", log + " call => isOCRSuggestionOpen api traffic fail!!!, errorMsg=" + apiResponse.errorMsg);
        return ocrSuggestionOpen;
    }

    /**
     * Runs on the handler: sets up the bus client first, then overwrites the cache with the
     * queried state, which may be the cached value again if the query failed.
     */
    private void initClientAndQuery(Context context) {
        KolunOxygenBusRegister.initClient(context);

        ocrSuggestionOpen = queryOcrSuggestionOpen("initClient");
        Log.i("OCRTrafficManager", "initClient: sOCRSuggestionOpen=" + ocrSuggestionOpen);
    }

    /**
     * Initialize Oxygen client
     */
    public void init(Context context) {
        // With a null context nothing is registered and packageName stays unset, so later requests
        // send a null package name.
        if (context == null) {
            Log.e("OCRTrafficManager", "initClient: context null!!!");
            return;
        }
        packageName = context.getPackageName();
        // register change event
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("transsion.intent.action.OCR_SUGGESTION_CHANGE");
        // From Android 13 a dynamically registered receiver must state whether it is exported;
        // exported lets broadcasts from other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(changeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(changeReceiver, intentFilter);
        }
        Log.i("OCRTrafficManager", "initClient: mPackageName=" + packageName + " sdkVersion:1.0.0.6");
        // Client setup and the first query are deferred to the handler so init returns without
        // waiting on them.
        handler.post(() -> initClientAndQuery(context));
    }

    /**
     * Obtain the status of the OCR suggestion.
     *
     * @return ocrSuggestion is open or not
     */
    @SuppressWarnings("unused")
    public boolean isOcrSuggestionOpen() {
        // A valid cache is returned directly; otherwise the possibly stale cache is returned now
        // and a refresh is posted, whose result reaches the listener later.
        if (apiStateValid) {
            return ocrSuggestionOpen;
        }
        handler.post(this::refreshOcrSuggestionState);
        return ocrSuggestionOpen;
    }

    /**
     * Obtaining OCR recognition results
     *
     * @param id       request id
     * @param binder   binder passed to the OCR service
     * @param callback to callback ocr result
     */
    public void requestOcr(String id, IBinder binder, OcrCallback callback) {
        // Only binder and callback are checked; a null id is passed through as is.
        if (binder == null || callback == null) {
            Log.e("OCRTrafficManager", "requestOCR: illegal parameter!!!");
            return;
        }
        Log.i("OCRTrafficManager", "requestOCR:id=" + id + " mPackageName=" + packageName);
        // Debounce: calls at 0 ms and 150 ms leave only the second pending, which runs at about
        // 350 ms with the second call's arguments.
        handler.removeCallbacks(ocrRunnable);
        ocrRunnable.setRequest(id, packageName, binder, callback);
        handler.postDelayed(ocrRunnable, 200L);
    }

    public void setOnOcrChangeListener(OnOcrChangeListener listener) {
        this.listener = listener;
    }

    private void refreshOcrSuggestionState() {
        ocrSuggestionOpen = queryOcrSuggestionOpen("isOCRSuggestionOpen");
        if (listener != null) {
            listener.onOcrSuggestionChanged(ocrSuggestionOpen);
        }
    }

    /**
     * Updates the cache before informing the listener, so a listener reading isOcrSuggestionOpen
     * sees the new value.
     */
    private void notifyOcrSuggestionChanged(boolean ocrOpen) {
        Log.i("OCRTrafficManager", "notifyOCRSuggestionValueChanged: isOCRSuggestionOpen=" + ocrOpen);
        ocrSuggestionOpen = ocrOpen;
        Log.i("OCRTrafficManager", "notifyOCRSuggestionValueChanged: mOnOCRChangeListener is " + listener);
        if (listener != null) {
            listener.onOcrSuggestionChanged(ocrOpen);
        }
    }

    /**
     * Posts to the main looper, so state changes noticed by the runnables reach the listener on
     * the main thread.
     */
    private void postOcrSuggestionChanged(boolean ocrOpen) {
        new Handler(Looper.getMainLooper()).post(() -> notifyOcrSuggestionChanged(ocrOpen));
    }

    /**
     * Holds the last request set by requestOcr; its fields are overwritten, never queued, so only
     * the latest request is sent.
     */
    private static class OcrRunnable implements Runnable {
        private String id;
        private String packageName;
        private IBinder binder;
        private OcrCallback callback;

        public void setRequest(String id, String packageName, IBinder binder, OcrCallback callback) {
            this.id = id;
            this.packageName = packageName;
            this.binder = binder;
            this.callback = callback;
        }

        public void clearCallback() {
            callback = null;
        }

        @Override
        public void run() {
            Log.i("OCRTrafficManager", "OCRRunnable:run id=" + id);
            // Captured before the blocking query so the async response reports to the callback of
            // the request that actually ran, not one set afterwards.
            OcrCallback requestCallback = callback;
            OcrTrafficManager manager = getInstance();
            boolean ocrOpen = manager.queryOcrSuggestionOpen("OCRRunnable");
            // The cache is updated only later by the posted notify, so two runs in quick
            // succession can both see a difference and post twice.
            if (ocrOpen != ocrSuggestionOpen) {
                manager.postOcrSuggestionChanged(ocrOpen);
            }
            // Rechecks the field after the query: if release cleared it meanwhile, no failure or
            // success is reported.
            OcrCallback callback = this.callback != null ? requestCallback : null;
            if (!ocrOpen) {
                if (callback != null) {
                    callback.onFail("OCR suggestion not open!!!");
                }
                return;
            }
            if (!LogHelper.isLanguageSupported()) {
                Log.e("OCRTrafficManager", " illegal language!!!");
                if (callback != null) {
                    callback.onFail("language not support OCR!!!");
                }
                return;
            }
            // The caller's binder travels inside the bundle, next to the id and package name, so
            // the remote OCR service receives it.
            Bundle bundle = new Bundle();
            bundle.putString("key_id", id);
            bundle.putString("key_pn", packageName);
            bundle.putBinder("key_binder", binder);
            ApiRequest apiRequest = new ApiRequest.Builder().channel("AiEngine").apiName("OCRService").apiMethod("requestInnerOCR").keepLiving(false).livingTime(7000).addParameter(TypeValuePair.createNoNull(bundle)).build();
            apiRequest.invokeAsync(apiResponse -> handleResponse(apiResponse, requestCallback));
        }

        /**
         * Reports every outcome except when the callback was cleared: null or failed response,
         * null content, non-Bundle content as onFail with its text, and Bundle content as
         * onSuccess. For example key_result "" gives onSuccess(id, false, false), while any
         * non-empty text gives hasResult true.
         */
        private void handleResponse(ApiResponse apiResponse, OcrCallback requestCallback) {
            OcrCallback callback = this.callback != null ? requestCallback : null;
            if (apiResponse == null || !apiResponse.isSuccess()) {
                if (callback != null) {
                    if (apiResponse == null) {
                        callback.onFail("OXYGEN traffic fail!!! ");
                    } else {
                        callback.onFail("OXYGEN traffic fail!!!, errMsg=" + apiResponse.errorMsg);
                    }
                }
                return;
            }
            Object result = apiResponse.content();
            if (result == null) {
                if (callback != null) {
                    callback.onFail("OXYGEN result null!!!");
                }
                return;
            }
            if (result instanceof Bundle) {
                Bundle bundle = (Bundle) result;
                // The id reported is the one echoed in the response bundle, defaulting to an empty
                // string, not the id this runnable sent.
                String id = bundle.getString("key_id", "");
                String resultOCR = bundle.getString("key_result", "");
                Log.i("OCRTrafficManager", "OCRRunnable: onSuccess id=" + id + " resultOCR=" + resultOCR);
                boolean hasResult = !TextUtils.isEmpty(resultOCR);
                if (callback != null) {
                    callback.onSuccess(id, false, hasResult);
                }
            } else {
                Log.i("OCRTrafficManager", "OCRRunnable: onFail result=" + result);
                if (callback != null) {
                    callback.onFail(result.toString());
                }
            }
        }
    }

    /**
     * Chains three asynchronous steps: request OCR for the stored id and binder, forward the
     * returned text and bundle list to a text-parse service, then log the parsed list; any failure
     * simply stops the chain without a callback.
     */
    private static class OcrResultRunnable implements Runnable {
        private String id;
        private IBinder binder;
        private String packageName;

        public void cancel() {
        }

        @Override
        public void run() {
            Log.i("OCRTrafficManager", "OCRResultRunnable:run id=" + id);
            OcrTrafficManager manager = getInstance();
            boolean ocrOpen = manager.queryOcrSuggestionOpen("OCRResultRunnable");
            if (ocrOpen != ocrSuggestionOpen) {
                manager.postOcrSuggestionChanged(ocrOpen);
            }
            if (!ocrOpen) {
                return;
            }
            if (!LogHelper.isLanguageSupported()) {
                Log.e("OCRTrafficManager", " illegal language!!!");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_id", id);
            bundle.putString("key_pn", packageName);
            bundle.putBinder("key_binder", binder);
            ApiRequest apiRequest = new ApiRequest.Builder().channel("AiEngine").apiName("OCRService").apiMethod("requestSmartTouchOCR").keepLiving(false).livingTime(7000).addParameter(TypeValuePair.createNoNull(bundle)).build();
            apiRequest.invokeAsync(this::handleResultBundle);
        }

        private void handleResultBundle(ApiResponse apiResponse) {
            if (apiResponse == null || !apiResponse.isSuccess()) {
                return;
            }
            Object result = apiResponse.content();
            if (result == null) {
                return;
            }
            if (result instanceof Bundle) {
                Bundle resultBundle = (Bundle) result;
                // A new bundle is built rather than forwarding the response, combining this
                // runnable's id and binder with the OCR text and bundle list taken from the
                // response.
                Bundle bundle = new Bundle();
                bundle.putString("key_id", id);
                bundle.putBinder("key_binder", binder);
                bundle.putString("key_result", resultBundle.getString("key_result", ""));
                bundle.putParcelableArrayList("key_bundle_list", resultBundle.getParcelableArrayList("key_bundle_list"));
                requestTextParse(bundle);

            } else {
                Log.i("OCRTrafficManager", "OCRRunnable: onFail result=" + result);
            }
        }

        private void requestTextParse(Bundle bundle) {
            String useId = bundle.getString("key_id", "");
            ApiRequest apiRequest = new ApiRequest.Builder().channel("AssistantChannel").apiName("OCRTextResultService").apiMethod("parseOCRTextResult").keepLiving(false).livingTime(7000).addParameter(TypeValuePair.createNoNull(bundle)).build();
            // The id is read before the async call so the result log shows the id that was sent
            // with this request.
            apiRequest.invokeAsync(apiResponse -> handleTextResult(useId, apiResponse));
        }

        /**
         * Only a List result is accepted, and it is only logged; nothing is returned to any
         * caller.
         */
        private void handleTextResult(String id, ApiResponse apiResponse) {
            if (apiResponse == null || !apiResponse.isSuccess()) {
                return;
            }
            Object result = apiResponse.content();
            if (result == null) {
                return;
            }
            if (!(result instanceof List)) {
                Log.i("OCRTrafficManager", "parseOCRTextResult: onFail result=" + result);
                return;
            }
            List<?> list = (List<?>) result;
            Log.i("OCRTrafficManager", "parseOCRTextResult: onSuccess id=" + id + " result=" + list);
        }
    }

    public void startOcrActivity(Context context, String id, int offset, IBinder binder) {
        startInnerOcrActivity(context, id, offset, binder);
    }

    /**
     * Packs id, package name, offset and binder into one bundle under key_bundle and starts
     * whatever activity handles the action; a null binder or context stops before anything is
     * sent.
     */
    private void startInnerOcrActivity(Context context, String id, int offset, IBinder binder) {
        if (binder == null || context == null) {
            Log.e("OCRTrafficManager", "startInnerOCRActivity: illegal parameter!!!");
            return;
        }
        String packageName = context.getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", id);
        bundle.putString("key_pn", packageName);
        bundle.putInt("key_offset", offset);
        bundle.putBinder("key_binder", binder);
        Intent intent = new Intent();
        intent.setAction("com.transsion.kolun.assistant.START_OUT_OCR");
        intent.putExtra("key_bundle", bundle);
        Log.i("OCRTrafficManager", "startInnerOCRActivity: mPackageName=" + packageName);
        // A non-empty package other than the two listed gets only CLEAR_TASK; the two listed
        // packages or an empty name also get NEW_TASK, which starting an activity from a
        // non-activity context requires.
        if (!TextUtils.isEmpty(packageName) && !"com.transsion.screencapture".equals(packageName) && !"com.transsion.aivoiceassistant".equals(packageName)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // A failed start, such as no activity handling the action, is logged rather than thrown to
        // the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("OCRTrafficManager", "e=", e);
        }
    }
}
