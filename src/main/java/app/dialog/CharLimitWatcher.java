/*
 * Guards an edit field as a TextWatcher: it caps the text at config.maxLength, turns a lone typed
 * newline into a focus jump to the next field in owner.editFields, folds other newlines into
 * spaces and writes "length/max" into the counter. beforeTextChanged snapshots the text and
 * cursor, onTextChanged records the inserted range, and afterTextChanged acts on both. The
 * updating flag makes all three callbacks skip the text changes the watcher makes itself.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.CustomEditText;

/**
 * Enforces the limit kept in config.maxLength, turns Enter into a jump to the next field, and
 * refreshes the counter.
 */
public class CharLimitWatcher implements TextWatcher {// max character
    public int changeEnd;

    public final CustomEditText editor;

    public String savedText;

    public final LayerSettings config;

    /**
     * True while afterTextChanged edits the field; its own setText, delete and replace calls
     * re-enter the watcher and must not be handled as user input.
     */
    public boolean updating;

    public final TextView counter;

    public final int fieldIndex, fieldCount;

    public final TextEditor owner;

    public int cursorPos;

    public int changeStart;

    public CharLimitWatcher(TextEditor owner, CustomEditText editText, int viewPos, int viewsCount, LayerSettings config, TextView counter) {
        this.owner = owner;
        this.editor = editText;
        this.fieldIndex = viewPos;
        this.fieldCount = viewsCount;
        this.config = config;
        this.counter = counter;

        this.updating = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.updating) return;
        // Snapshot taken before each user change, so an edit that passes the limit can be dropped
        // whole.
        this.savedText = s.toString();
        this.cursorPos = this.editor.getSelectionStart();
        this.editor.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.updating) return;
        this.changeStart = start;
        // Exclusive end of the inserted text: pasting "ab" at index 3 gives the range 3 to 5, and
        // a pure deletion gives an empty range.
        this.changeEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.updating) return;
        this.updating = true;
        try {
            String newInput = this.editor.getText().toString().substring(this.changeStart, this.changeEnd);
            if (newInput.equals("\n")) {
                int itemNext = this.fieldIndex + 1;
                // Wraps around: with three fields, Enter in the third one focuses the first.
                if (itemNext == this.fieldCount) {
                    itemNext = 0;
                }
                EditText next = this.owner.editFields.get(itemNext)
                        .findViewById(R.id.main_edit_text_field);
                next.requestFocus();
                // The newline is removed, so Enter never stays in the text.
                this.editor.getText().delete(this.changeStart, this.changeEnd);
            } else if (this.editor.getText().length() > this.config.maxLength) {
                // The whole edit is undone rather than trimmed to fit.
                this.editor.setText(this.savedText);
                this.editor.setSelection(this.cursorPos);
                TextView c = this.counter;
                float checkX = this.counter.getX();
                // start the limit animation only if it is not already running
                if (!this.owner.animating) {
                    this.owner.stepCount = 0;
                    this.owner.animating = true;
                    this.owner.animateCharacter(c, checkX);
                }
            } else {
                // Runs of newlines shrink to one, which then becomes a space, so two line breaks
                // between "a" and "b" give "a b"; the cursor goes after the possibly shorter
                // result.
                String newInputReplaced = newInput.replaceAll("\n+", "\n").replaceAll("\n", " ");
                int newPos = this.changeStart + newInputReplaced.length();
                this.editor.getText().replace(this.changeStart, this.changeEnd, newInputReplaced);
                this.editor.setSelection(newPos);
            }
            TextView textView = this.counter;
            StringBuilder sb = new StringBuilder();
            sb.append(this.editor.getText().length() < this.config.maxLength ? this.editor.getText().length() : this.config.maxLength);
            sb.append("/");
            sb.append(this.config.maxLength);
            textView.setText(sb.toString());
        } catch (Exception e) {
        }

        // Cleared outside the try, so a thrown exception does not leave the watcher ignoring all
        // later input.
        this.updating = false;
    }
}
