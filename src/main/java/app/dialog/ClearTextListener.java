/*
 * Empties the given edit field on click and focuses it so typing can resume there.
 */
package app.dialog;

import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.CustomEditText;

public class ClearTextListener implements View.OnClickListener {// clear txt
    public final CustomEditText editor;

    public ClearTextListener(TextEditor owner, CustomEditText editText) {
        this.editor = editText;
    }

    @Override
    public void onClick(View view) {
        this.editor.setText("");
        this.editor.requestFocus();
    }
}
