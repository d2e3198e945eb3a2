package canvas;

/**
 * What the canvas's gesture guide (GestureGuideHelper) asks of the canvas screen: whether its
 * window is compact, which picks the guide's button offset.
 */
public interface ActionListener {
    boolean isCompact();
}
