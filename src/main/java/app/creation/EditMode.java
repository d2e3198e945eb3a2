/*
 * Fixed set of edit modes, each with an ordinal and a bit set of flags. Constructors store the
 * given flags only in defaultFlags, so the public flags field of every instance starts at zero.
 * The flag helpers act on the mode passed in, not on the receiver.
 */
package app.creation;

public class EditMode {
    public final int ordinal;
    public static final EditMode NONE = new EditMode(0);
    /**
     * Shift binds tighter than OR, so 1 | 1 << 1 is 3, which sets bits 0 and 1.
     */
    public static final EditMode SELECT = new EditMode(1, 1 | 1 << 1);
    public static final EditMode DRAW = new EditMode(2, 1);
    public static final EditMode ERASE = new EditMode(3);
    public static final EditMode TEXT = new EditMode(4, 1);
    public static final EditMode PICTURE = new EditMode(5, 1);
    public static final EditMode AUDIO = new EditMode(6, 1);
    public int flags;
    private final int defaultFlags;


    public EditMode(int ordinal) {
        this(ordinal, 0);
    }

    public EditMode(int ordinal, int flags) {
        this.ordinal = ordinal;
        this.defaultFlags = flags;
    }

    public void addFlag(EditMode mode, int flag) {
        if (!hasFlag(mode, flag)) {
            mode.flags = mode.flags | flag;
        }
    }

    public boolean hasFlag(EditMode mode, int flag) {
        int modeFlags = mode.flags;
        // True when every bit of flag is already set. With flags 3 and flag 2, 3 | 2 is 3, so the
        // result is true; with flag 4 it is 7, so false. A flag of 0 always tests true.
        return modeFlags == (modeFlags | flag);
    }

    public void removeFlag(EditMode mode, int flag) {
        if (hasFlag(mode, flag)) {
            // XOR clears the bits only because hasFlag has confirmed they are all set; without
            // that check XOR would set any missing bits. Removing 2 from flags 3 leaves 1.
            mode.flags = mode.flags ^ flag;
        }
    }

    @Override
    public String toString() {
        // Prints defaultFlags rather than the current flags field, so changes made by addFlag or
        // removeFlag do not appear here.
        return "EditMode{" + "ordinal=" + ordinal + ", mFlags=" + defaultFlags + '}';
    }

    public interface OnModeChangedListener {
        void onModeChanged(EditMode mode);
    }
}
