/*
 * Keeps up to five recent search strings, newest first, in a list that backs a FlowLayout and is
 * persisted as one comma-joined string in SharedPreferences. The constructor loads and trims that
 * string. addHistory, removeHistory and clearHistory change the list, write it back with a
 * synchronous commit, and then notify both the flow adapter and an optional DataSetObserver. Each
 * chip shows one entry, reports taps to the SearchHistoryListener, and can delete itself.
 */
package com.transsion.notebook.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.notebook.utils.LogUtils2;
import com.transsion.notebook.widget.flowlayout.FlowAdapter;
import com.transsion.notebook.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class SearchHistoryAdapter extends FlowAdapter {

    public List<String> historyList = new ArrayList<>();
    private SharedPreferences prefs;
    private DataSetObserver observer;
    private SearchHistoryListener historyListener;
    private LayoutInflater inflater;
    private String prefsKey;

    public static interface SearchHistoryListener {
        void onHistoryClick(String searchText);
    }

    public SearchHistoryAdapter(Context context, String historyKey) {
        prefsKey = historyKey;
        // The preferences file and the key inside it share the same name.
        prefs = context.getSharedPreferences(historyKey,
                Context.MODE_PRIVATE);
        String history = prefs.getString(prefsKey, "");
        if (!history.isEmpty()) {
            // Saved text ends with a comma, e.g. "cat,dog,". String.split drops the trailing empty
            // piece, giving [cat, dog].
            String[] historyArray = history.split(",");
            historyList.addAll(Arrays.asList(historyArray));
            trimHistory(); // 初始化时也要检查长度
        }
        setItems(historyList);
        inflater = LayoutInflater.from(context);
    }


    private void trimHistory() {
        if (historyList.size() > 5) {
            // Drops everything from index 5 on, so only the five newest entries remain.
            historyList.subList(5, historyList.size()).clear();
        }
    }

    private void notifyHistoryChanged() {
        notifyDataChanged();
        if (observer != null)
            observer.onChanged();
    }

    private void saveHistory() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < historyList.size(); i++) {
            // Every entry gets a trailing comma, which the constructor's split discards on reload.
            sb.append(historyList.get(i) + ",");
        }
        LogUtils2.debug("SearchHistoryAdapter", sb.toString());
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(prefsKey, sb.toString());
        // commit writes synchronously, before any listener is notified.
        ed.commit();
        notifyHistoryChanged();
    }

    @Override
    public int getItemCount() {
        return historyList != null ? historyList.size() : 0;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object item) {
        return createHistoryView(flowLayout, position, (String) item);
    }

    public void addHistory(String history) {
        // Removing an equal entry first moves a repeated search to the front instead of
        // duplicating it, e.g. [b, a] plus a gives [a, b].
        historyList.remove(history);
        historyList.add(0, history);
        trimHistory();
        saveHistory();
    }

    public void clearHistory() {
        historyList.clear();
        SharedPreferences.Editor ed = prefs.edit();
        // Clears every key in this preferences file, not only the history key.
        ed.clear();
        ed.commit();
        notifyHistoryChanged();
    }

    public void removeHistory(int position) {
        // An out-of-range position removes nothing, but the preferences are still rewritten and
        // listeners still notified.
        if (position < historyList.size())
            historyList.remove(position);
        saveHistory();
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string when the list is empty.
        if (getItemCount() > 0)
            return historyList.get(position);
        return "";
    }

    public View createHistoryView(FlowLayout parent, final int position, final String bean) {
        final View view = inflater.inflate(LayoutIds.history_list_item, parent, false);
        TextView historyText = view.findViewById(ViewIds.history_text);
        ImageView historyDelete = view.findViewById(ViewIds.history_delete);
        // The text comes from getItem(position), not from the bean argument. Newlines are shown as
        // spaces, but a tap reports the original text.
        final String text = getItem(position);
        historyText.setText(text.replaceAll("\n", " "));

        historyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this chip was built.
                removeHistory(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyListener.onHistoryClick(text);
            }
        });
        return view;
    }

    public void setObserver(DataSetObserver observer) {
        this.observer = observer;
    }

    public void setListener(SearchHistoryListener listener) {
        historyListener = listener;
    }

}
