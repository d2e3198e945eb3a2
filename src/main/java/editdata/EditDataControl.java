package editdata;

/**
 * Shared minimal version until the editor part lands: the edit-data control the app's component
 * builds for the note editor's control view model.
 */
public class EditDataControl {
}
