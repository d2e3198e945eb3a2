/*
 * Receives an OCR request's outcome: success with an id and two flags, or a failure reason.
 */
package app.ocr2;

public interface OcrCallback {
    void onSuccess(String id, boolean flag, boolean hasResult);

    void onFail(String reason);
}
