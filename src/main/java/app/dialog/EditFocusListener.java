/*
 * Focus listener for one field of the text editor; it holds the field's position, the view to
 * scroll to and the container the suggestion goes in. Gaining focus records the position as the
 * editor's selected index, opens the soft keyboard if the editor has not already done so, scrolls
 * the field into view and shows the suggestion. Losing focus collapses and empties the container.
 */
package app.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class EditFocusListener implements View.OnFocusChangeListener {
    public final int position;
    public final View anchorView;
    public final LinearLayout containerLayout;
    public final TextEditor owner;

    public EditFocusListener(final TextEditor owner, int i, View view, LinearLayout linearLayout) {
        this.owner = owner;
        this.position = i;
        this.anchorView = view;
        this.containerLayout = linearLayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean startedKeyboard = false;
        if (hasFocus) {
            // Set before refreshSuggestion, which picks the field by selectedIndex.
            this.owner.selectedIndex = this.position;

            if (!this.owner.keyboardShown && this.owner.inputMethodManager != null) {
                this.owner.inputMethodManager.toggleSoftInput(1, 0);
                owner.keyboardShown = true;
                startedKeyboard = true;
            }
            if (startedKeyboard) {
                // Scrolling waits until the scroller is more than 40 px shorter than this height,
                // meaning the keyboard has resized it; for example, 1600 to 1100 px passes.
                final int startHeight = this.owner.scroller.getHeight();
                this.owner.scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (startHeight - owner.scroller.getHeight() > 40) {
                            owner.scroller.smoothScrollToChild(anchorView);
                            // Removing the listener makes the scroll happen once instead of on
                            // every later layout.
                            owner.scroller.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else {
                this.owner.scroller.smoothScrollToChild(anchorView);
            }

            this.owner.refreshSuggestion();
        } else {
            // The children are removed at once, so the container collapses while already empty.
            this.owner.animateHeight(this.containerLayout.getHeight(), 0, this.containerLayout);
            this.containerLayout.removeAllViews();
        }
    }
}
