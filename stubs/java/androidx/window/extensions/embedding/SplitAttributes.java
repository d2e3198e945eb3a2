package androidx.window.extensions.embedding;

/**
 * Stand-in for the device's window-extensions library (see WindowExtensionsProvider): how a split
 * shares the window (the sides' ratio, hinge or expanded, and their order).
 */
public class SplitAttributes {
    private final SplitType splitType;
    private final int layoutDirection;

    /**
     * With no equals here, attributes built alike are unequal; the library's SplitAttributes
     * compares them by value.
     */
    SplitAttributes(SplitType splitType, int layoutDirection) {
        this.splitType = splitType;
        this.layoutDirection = layoutDirection;
    }

    public SplitType getSplitType() {
        return splitType;
    }

    public int getLayoutDirection() {
        return layoutDirection;
    }

    public static class Builder {
        private SplitType splitType = SplitType.RatioSplitType.splitEqually();
        /** LOCALE: the primary side first in the reading direction. */
        private int layoutDirection = 3;

        public Builder setSplitType(SplitType splitType) {
            this.splitType = splitType;
            return this;
        }

        public Builder setLayoutDirection(int layoutDirection) {
            this.layoutDirection = layoutDirection;
            return this;
        }

        public SplitAttributes build() {
            return new SplitAttributes(splitType, layoutDirection);
        }
    }

    public static class SplitType {
        SplitType() {
        }

        public static final class RatioSplitType extends SplitType {
            private final float ratio;

            /**
             * This stub keeps any ratio, while the library's RatioSplitType throws
             * IllegalArgumentException unless the ratio lies strictly between 0 and 1.
             */
            public RatioSplitType(float ratio) {
                this.ratio = ratio;
            }

            public float getRatio() {
                return ratio;
            }

            public static RatioSplitType splitEqually() {
                return new RatioSplitType(0.5f);
            }
        }

        public static final class HingeSplitType extends SplitType {
            private final SplitType fallbackSplitType;

            public HingeSplitType(SplitType fallbackSplitType) {
                this.fallbackSplitType = fallbackSplitType;
            }

            public SplitType getFallbackSplitType() {
                return fallbackSplitType;
            }
        }

        public static final class ExpandContainersSplitType extends SplitType {
            public ExpandContainersSplitType() {
            }
        }
    }
}
