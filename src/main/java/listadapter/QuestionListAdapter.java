/*
 * Backs a ListView with a list of question strings. Each row is the platform single-choice row or
 * the plain text row, depending on choiceMode. setSelectedPst moves the check mark and makes the
 * list rebind.
 */
package listadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the security-question chooser. With CHOICE_MODE_SINGLE (1) each row carries a check
 * mark, set on the selected position.
 */
public class QuestionListAdapter extends BaseAdapter {
    private final List<String> questions;
    private final int choiceMode;
    /**
     * Starts at 0, so the first row shows checked until setSelectedPst is called; it is read only
     * in single-choice mode.
     */
    private int selectedPst;

    public QuestionListAdapter(List<String> questions, int choiceMode) {
        this.questions = questions;
        this.choiceMode = choiceMode;
    }

    public void setSelectedPst(int selectedPst) {
        this.selectedPst = selectedPst;
        // Rebinding the visible rows is what moves the check mark to the new position.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean single = choiceMode == AbsListView.CHOICE_MODE_SINGLE;
        // A recycled row is reused as is, which works because choiceMode is final and every row
        // uses the same layout. The casts rely on the platform rows: both are TextViews, and the
        // single-choice row is a CheckedTextView.
        View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(
                single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1,
                parent, false);
        ((TextView) row).setText(questions.get(position));
        // Every row's check is set, true or false, so a recycled row never keeps an old check.
        if (single) {
            ((CheckedTextView) row).setChecked(position == selectedPst);
        }
        return row;
    }
}
