/*
 * Declares the secret question form's views for a data binding subclass: a question label and
 * prompt, an answer edit text, a warning area and a save button, each set once by the protected
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.transsion.widgetslib.widget.editext.OSMaterialEditText;

public abstract class SecretQuestionBinding extends ViewDataBinding {
  /**
   * Unlike the other fields, this is the layout's own root, the same view the shown subclass
   * passes to the base class as _root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView enterSecretAnswer;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final OSMaterialEditText secretAnswerEdittext;

  @NonNull
  public final TextView secretQuestion;

  @NonNull
  public final LinearLayout secretQuestionLayout;

  @NonNull
  public final LinearLayout warnLayout;

  protected SecretQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, TextView enterSecretAnswer, Button saveBtn,
      OSMaterialEditText secretAnswerEdittext, TextView secretQuestion,
      LinearLayout secretQuestionLayout, LinearLayout warnLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.enterSecretAnswer = enterSecretAnswer;
    this.saveBtn = saveBtn;
    this.secretAnswerEdittext = secretAnswerEdittext;
    this.secretQuestion = secretQuestion;
    this.secretQuestionLayout = secretQuestionLayout;
    this.warnLayout = warnLayout;
  }
}
