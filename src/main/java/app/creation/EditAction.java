package app.creation;

/**
 * An editor step that can be taken back and done again.
 */
public interface EditAction {

    void undo();

    void redo();
}
