/*
 * Opens the text editing dialog when an editable text layer is tapped. It builds a TextEditor,
 * inflates one row per editable layer in addedIndices order, selects the tapped layer's row, and
 * wires each row's focus, character-count and clear listeners. The page is made visible but fully
 * transparent, and an EditFieldsInitializer is posted to its queue. The done button saves through
 * DialogSaveListener, which pairs rows with addedIndices by position.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;
import com.taltadex.phototovideomaker.statusmaker.CustomEditText;

import java.util.List;

public class TextEditClickListener implements View.OnClickListener
{
    public final FrameBuilder frameBuilder;
    public final PreferenceStore prefs;
    /**
     * The frameData list passed to buildFrame, kept raw-typed and cast element by element.
     */
    public final List layers;
    public final AnimatedTextSwitcher switcher;
    public final int frameId;
    /**
     * The frameColor value from buildFrame, needed to rebuild the same cache keys on save.
     */
    public final int variant;

    public TextEditClickListener(FrameBuilder frameBuilder, PreferenceStore prefs, List layers, AnimatedTextSwitcher switcher, int frameId, int variant)
    {
        this.frameBuilder = frameBuilder;
        this.prefs = prefs;
        this.layers = layers;
        this.switcher = switcher;
        this.frameId = frameId;
        this.variant = variant;
    }

    @Override
    public void onClick(View view)
    {
        TextEditor textEditor = new TextEditor(frameBuilder.context, prefs);

        List frameData = layers;
        List<Integer> addedViews = frameBuilder.addedIndices;
        // The tag is the layer index set in buildFrame. Only tagged, editable layers get this
        // listener.
        int tag = (int) switcher.textView.getTag();

        inflateEditViews(textEditor, frameData, addedViews, tag);

        // Visible but fully transparent, so the rows can be laid out before the posted
        // EditFieldsInitializer runs.
        textEditor.textEditingPage.setAlpha(0F);
        textEditor.textEditingPage.setVisibility(View.VISIBLE);

        int viewCount = addedViews.size();
        textEditor.textEditingPage.post(new EditFieldsInitializer(textEditor, viewCount, frameData, addedViews));

        textEditor.doneButton.setOnClickListener(new DialogSaveListener(this, textEditor));
    }

    private void inflateEditViews(TextEditor textEditor, List frameData, List<Integer> addedViews, int tag)
    {
        LayoutInflater inflater = LayoutInflater.from(textEditor.context);
        int itemCount = addedViews.size();

        int edgePadding;

        // Padding shrinks as rows increase: 70 dp for one, 35 for two and 25 for three or more,
        // converted to pixels below.
        if (itemCount == 1)
        {
            edgePadding = 70;
        }
        else if (itemCount == 2)
        {
            edgePadding = 35;
        }
        else
        {
            edgePadding = 25;
        }

        edgePadding = ScreenUtils.dpToPx(edgePadding, textEditor.context);

        for (int index = 0; index < itemCount; index++)
        {
            int viewIndex = addedViews.get(index);
            LayerSettings frameLayer = (LayerSettings) frameData.get(viewIndex);

            // selectedIndex is the row position, not the layer index: addedIndices [1, 3] and tag
            // 3 give selectedIndex 1.
            if (viewIndex == tag)
            {
                textEditor.selectedIndex = index;
            }

            View numberedScrollView = inflater.inflate(R.layout.item_scroll, null);
            textEditor.suggestionContainer.addView(numberedScrollView);
            // Rows go into suggestionContainer and editFields in the same order, so editFields
            // position j matches addedIndices position j.
            textEditor.editFields.add(numberedScrollView);

            // The first row gets top and bottom padding and later rows only bottom padding, so one
            // gap separates each pair of rows.
            if (index == 0)
            {
                numberedScrollView.setPadding(0, edgePadding, 0, edgePadding);
            }
            else
            {
                numberedScrollView.setPadding(0, 0, 0, edgePadding);
            }

            TextView serialText = numberedScrollView.findViewById(R.id.serial_number_text);

            // Numbering starts at 1 and appears only when there are several rows.
            if (addedViews.size() > 1)
            {
                serialText.setText(new StringBuilder("Edit Text (").append(index + 1).append(")").toString());
            }
            else
            {
                serialText.setText("Edit Text");
            }

            ImageView imageView = numberedScrollView.findViewById(R.id.text_type_icon_image);

            // Date and time layers take precedence over location ones. Only location rows are
            // tagged "this_is_location".
            if (frameLayer.isDateText)
            {
                imageView.setImageResource(R.drawable.tm_edit_fram);
            }
            else if (frameLayer.isLocationText)
            {
                imageView.setImageResource(R.drawable.loc_fram_edit);
                numberedScrollView.setTag("this_is_location");
            }

            LinearLayout holder = numberedScrollView.findViewById(R.id.suggestion_holder);
            TextView countText = numberedScrollView.findViewById(R.id.remaining_character_text);

            CustomEditText textEdit = numberedScrollView.findViewById(R.id.main_edit_text_field);

            textEdit.setOnFocusChangeListener(new EditFocusListener(textEditor, index, numberedScrollView, holder));

            textEdit.addTextChangedListener(new CharLimitWatcher(textEditor, textEdit, index, itemCount, frameLayer, countText));

            numberedScrollView.findViewById(R.id.clear_text_button).setOnClickListener(new ClearTextListener(textEditor, textEdit));
        }

        // Called once, after all rows exist and the location rows have been tagged.
        textEditor.updateLocationSuggestion();
    }
}
