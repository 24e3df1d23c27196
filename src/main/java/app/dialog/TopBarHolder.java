/*
 * Inflates the top bar layout into a given container and keeps references to its title, back and
 * next controls so callers can change them later. Both buttons get a touch listener, and the bar
 * starts with the back button showing only its icon and the next button only its text.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltadex.phototovideomaker.R;

public class TopBarHolder {

    public FrameLayout backButton, nextButton;
    public TextView backText, nextText, titleText;
    public ImageView backIcon, nextIcon;

    public TopBarHolder(LayoutInflater inflater, ViewGroup container){

        // Passing the container attaches the inflated views to it, which is why the lookups below
        // search the container itself.
        inflater.inflate(R.layout.bar_upr, container);

        // Intialize views
        // Title View
        titleText = container.findViewById(R.id.top_bar_title_text);

        // Back button
        backButton = container.findViewById(R.id.top_bar_back_button);
        backText = container.findViewById(R.id.back_button_text);
        backIcon = container.findViewById(R.id.back_button_image);

        // Next button
        nextButton = container.findViewById(R.id.top_bar_next_button);
        nextText = container.findViewById(R.id.next_button_text);
        nextIcon = container.findViewById(R.id.next_button_image);

        // Set on touch listeners
        backButton.setOnTouchListener(new TouchEffectListener());
        nextButton.setOnTouchListener(new TouchEffectListener());

        //Initialize buttons
        backIcon.setVisibility(View.VISIBLE);
        backText.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        nextText.setVisibility(View.VISIBLE);
    }
}
