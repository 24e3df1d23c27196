/*
 * Saves the edit dialog's texts into the shared cache under the keys that FrameBuilder.buildFrame
 * reads, then redraws the frame and closes the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import com.taltadex.phototovideomaker.R;

public class DialogSaveListener implements View.OnClickListener
{
    public final TextEditClickListener owner;
    public final TextEditor textEditor;

    public DialogSaveListener(TextEditClickListener owner, TextEditor textEditor)
    {
        this.owner = owner;
        this.textEditor = textEditor;
    }

    @Override
    public void onClick(View view)
    {
        for (int j = 0; j < textEditor.editFields.size(); j++)
        {
            View targetView = textEditor.editFields.get(j);

            EditText targetEditText = targetView.findViewById(R.id.main_edit_text_field);
            String targetText = targetEditText.getText().toString();

            // Field j pairs with the j-th editable layer, so this key matches buildFrame's
            // "frame_text" + frameId + frameColor + layer index. Example: frameId 3, variant 2 and
            // layer 5 give "frame_text325".
            StringBuilder keyBuilder = new StringBuilder("frame_text").append(owner.frameId).append(owner.variant).append(owner.frameBuilder.addedIndices.get(j));
            String key = keyBuilder.toString();

            TransitionManager.sharedCache.put(key, targetText);
        }

        // Rebuilt with preview off, so the cached texts now override the layers' text.
        owner.frameBuilder.buildFrame(owner.prefs, owner.layers, owner.frameId, owner.variant, false);

        textEditor.close();
    }
}
