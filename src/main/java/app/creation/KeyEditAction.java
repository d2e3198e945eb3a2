/*
 * Undoable edit action that records one key event: key code, type, cursor position, the text
 * before and after it, and merge, check and add-text markers. The constructor sets the numbers to
 * -1 and both texts to empty strings. Unset values therefore read as -1 or empty, never null.
 */
package app.creation;

public class KeyEditAction extends EditAction2 {
    private static final long serialVersionUID = 4662299343399738652L;


    public int keyCode;
    public int type;
    public int selectionCursor;
    public boolean merge;
    public boolean check;
    public boolean addText = false;
    public int nextIndex = -1;
    public CharSequence headText;
    public CharSequence tailText;

    public KeyEditAction() {
        this.keyCode = -1;
        this.type = -1;
        this.selectionCursor = -1;
        this.merge = false;
        this.check = false;
        this.headText = "";
        this.tailText = "";

    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
