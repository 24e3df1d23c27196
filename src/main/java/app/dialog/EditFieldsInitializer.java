/*
 * Runs once against a TextEditor's shared state. It reads editFields and selectedIndex, writes
 * connectivityReceiver, and uses context and textEditingPage. Field i is filled from texts at the
 * index that positions holds at i, so the two lists act as an index map rather than as parallel
 * lists.
 */
package app.dialog;

import android.content.IntentFilter;
import android.widget.EditText;

import com.taltadex.phototovideomaker.R;

import java.util.List;

/**
 * Fills each edit field with its layer's text, focuses the selected field, registers the
 * editor's broadcast receiver and then fades the page in.
 */
public class EditFieldsInitializer implements Runnable {
    /**
     * Entry i is an Integer index into texts for field i. For example, positions [2, 0] gives
     * field 0 the text of texts[2].
     */
    public final List positions;
    /**
     * Number of fields filled. editFields and positions need at least this many entries, or get
     * throws.
     */
    public final int count;
    public final TextEditor editor;
    public final List texts;

    public EditFieldsInitializer(TextEditor textEditor, int editFieldsCount, List list, List list2) {
        this.editor = textEditor;
        this.count = editFieldsCount;
        this.texts = list;
        this.positions = list2;
    }

    public void run() {
        for (int i = 0; i < this.count; i++) {
            final EditText editText = this.editor.editFields.get(i).findViewById(R.id.main_edit_text_field);
            editText.setText(((LayerSettings) this.texts.get(((Integer) this.positions.get(i)).intValue())).text);
            if (this.editor.selectedIndex == i) {
                // Focus is posted to the view's queue, so it is requested after this loop has set
                // every field's text.
                editText.post(new Runnable() {
                    public void run() {
                        editText.requestFocus();
                    }
                });
            }
        }
        this.editor.connectivityReceiver = new ConnectivityReceiver(this.editor);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.location.PROVIDERS_CHANGED");
        filter.addAction("location_permission_change_fake_broadcast_action");
        filter.addAction("new_location_saved_broadcast_action");
        this.editor.context.registerReceiver(this.editor.connectivityReceiver, filter);
        this.editor.textEditingPage.animate().alpha(1).setDuration(100).start();
    }
}
