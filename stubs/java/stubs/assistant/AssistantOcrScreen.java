package stubs.assistant;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the system assistant's text screen, another program, which photo edit's OCR button
 * starts with the action com.transsion.kolun.assistant.START_OUT_OCR. It takes the picture from
 * the binder in the intent's key_bundle (key_binder, IOCRBinder's captureBitmap), shows the text
 * that AssistantOcr recognises in it, and its Copy button puts that text on the system clipboard,
 * from where the user pastes it (into a note, for one).
 */
public final class AssistantOcrScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle request = getIntent().getBundleExtra("key_bundle");
        try {
            text.setText(AssistantOcr.recognise(AssistantOcr.captureBitmap(request.getBinder("key_binder"))));
        } catch (Exception e) {
            Log.e("AssistantOcrScreen", "the picture could not be read", e);
        }
        text.setTextIsSelectable(true);
        Button copy = new Button(this);
        copy.setText(android.R.string.copy);
        copy.setOnClickListener(v -> ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("ocr", text.getText())));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(text);
        page.addView(copy);
        setContentView(page);
    }
}
