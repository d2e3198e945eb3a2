package dialog;

/**
 * The OS widget library's dialog controller as its dialog layouts ask it: whether the dialog
 * takes the full height of the screen (OSSmoothCornerFrameLayout then caps its height to the
 * screen less the dialog margins).
 */
public interface DialogController {
    boolean isFullHeight();
}
