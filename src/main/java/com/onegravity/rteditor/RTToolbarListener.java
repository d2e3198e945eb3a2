package com.onegravity.rteditor;

import com.onegravity.rteditor.effects.Effect;

/**
 * What a toolbar asks of the manager.
 */
public interface RTToolbarListener {

    /** Applies the effect with the value to the active editor's selection. */
    void onEffectSelected(Effect<?, ?> effect, Object value);

    void onUndo();

    void onRedo();
}
