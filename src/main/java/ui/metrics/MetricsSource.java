/*
 * Declares getters through which implementers supply integer layout dimensions.
 */
package ui.metrics;

public interface MetricsSource {
    public int getWidth();

    public int getHeight();

    public int getPadding();

    public int getMargin();

    public int getOffset();
}
