/*
 * Undoable edit action that stores the text before and after an edit, a view index that starts at
 * -1, and a height. reset runs the inherited reset first and then sets tailText to null.
 */
package app.creation;

public class TextEditAction extends EditAction2 {
    private static final long serialVersionUID = -732993964081274447L;

    public CharSequence headText;
    public CharSequence tailText;

    public int viewIndex;
    public int height;


    public TextEditAction() {
        viewIndex = -1;
    }

    public void setHeadText(CharSequence headText) {
        this.headText = headText;
    }

    public void setTailText(CharSequence tailText) {
        this.tailText = tailText;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    @Override
    public void reset() {
        super.reset();
        this.tailText = null;
    }
}
