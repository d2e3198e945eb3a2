/*
 * Holds the views of a question-and-answer form as public final fields, stored once in the
 * constructor after ViewDataBinding receives the component, root and observed-field count. Its
 * parameter order starts with the root layout and differs from the field order, so subclasses must
 * match the arguments by position.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.widgetslib.widget.editext.OSMaterialEditText;
import com.transsion.widgetslistitemlayout.OSListItemView;

public abstract class SecretBindingBase extends ViewDataBinding {
    public final Button saveButton;
    public final OSMaterialEditText answerEditText;
    public final TextView hintText;
    public final OSMaterialEditText questionEditText;
    public final LinearLayout setLayout;
    public final OSListItemView typeItem;
    public final LinearLayout warnLayout;
    public final ConstraintLayout rootLayout;

    /**
     * The two OSMaterialEditText parameters share a type, so passing the question and answer views
     * in swapped order still compiles; here the answer comes before the question.
     */
    protected SecretBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, Button saveButton, OSMaterialEditText answerEditText, TextView hintText, OSMaterialEditText questionEditText, LinearLayout setLayout, OSListItemView typeItem, LinearLayout warnLayout) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.answerEditText = answerEditText;
        this.hintText = hintText;
        this.questionEditText = questionEditText;
        this.setLayout = setLayout;
        this.typeItem = typeItem;
        this.warnLayout = warnLayout;
        this.rootLayout = rootLayout;
    }
}
