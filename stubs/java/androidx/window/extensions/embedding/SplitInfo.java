package androidx.window.extensions.embedding;

/** Stand-in for the device's window-extensions library (see WindowExtensionsProvider): a split on the screen. */
public class SplitInfo {
    private final ActivityStack primary;
    private final ActivityStack secondary;
    private final SplitAttributes attributes;

    SplitInfo(ActivityStack primary, ActivityStack secondary, SplitAttributes attributes) {
        this.primary = primary;
        this.secondary = secondary;
        this.attributes = attributes;
    }

    public ActivityStack getPrimaryActivityStack() {
        return primary;
    }

    public ActivityStack getSecondaryActivityStack() {
        return secondary;
    }

    public float getSplitRatio() {
        SplitAttributes.SplitType type = attributes.getSplitType();
        return type instanceof SplitAttributes.SplitType.RatioSplitType
                ? ((SplitAttributes.SplitType.RatioSplitType) type).getRatio() : 0.5f;
    }

    public SplitAttributes getSplitAttributes() {
        return attributes;
    }
}
