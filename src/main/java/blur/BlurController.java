package blur;

/**
 * The spring over-scroll and blur that the OS widget library draws around a list and its app bar.
 */
public interface BlurController {
    void setSpringEnabled(boolean enabled);

    void setTopSpringEnabled(boolean enabled);

    void setBottomSpringEnabled(boolean enabled);

    void setAtTop(boolean atTop);

    void setAtBottom(boolean atBottom);
}
