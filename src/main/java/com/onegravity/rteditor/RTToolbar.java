package com.onegravity.rteditor;

import android.text.Layout;
import android.view.ViewGroup;

import com.onegravity.rteditor.fonts.RTTypeface;

/**
 * A toolbar that shows the formats of the active editor's selection and applies formats to it.
 * On each selection change the manager calls start, the setters of the formats found, and submit.
 */
public interface RTToolbar {

    interface OnSelectionChangedListener {
        void onSelectionChanged(RTEditText editor, int selStart, int selEnd);
    }

    interface UpdateToolbarState {
        void updateToolbarState(RTToolbar toolbar, boolean listStateChanged);
    }

    int getId();

    ViewGroup getToolbarContainer();

    void setToolbarContainer(ViewGroup container);

    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    void setOnSelectionChangedListener(OnSelectionChangedListener listener);

    void updateToolbarState(UpdateToolbarState state);

    /** Acts as if the control with the tag had been clicked. */
    void mockClick(int tag, boolean checked, Object extraFlag);

    default void onSelectionChanged(RTEditText editor, int selStart, int selEnd) {
    }

    void start(RTEditText editor);

    default void submit() {
    }

    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikethrough(boolean enabled);

    void setSuperscript(boolean enabled);

    void setSubscript(boolean enabled);

    void setBullet(boolean enabled);

    void setLineBullet(boolean enabled);

    void setNumber(boolean enabled);

    void setTaskList(boolean enabled);

    void setIndentNum(int num);

    void setAlignment(Layout.Alignment alignment);

    void setFont(RTTypeface typeface);

    void setFontSize(int size);

    void setFontColor(int color);

    void removeFontColor();

    void setBGColor(int color);

    void removeBGColor();
}
