/*
 * Inflates the music feature panel into a container of the given layout. It stretches the panel to
 * the full screen width and connects its add-music button to the audio picker launcher.
 */
package app.audio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltadex.phototovideomaker.R;

import app.dialog.ScreenUtils;

public class MusicFeatureHolder
{
	public LayoutInflater inflater;
	public ScreenUtils utils;
	public ViewGroup featureContainer;
	public View featureView;
	public LinearLayout addMusicButton;


	public MusicFeatureHolder(Activity activity, ViewGroup containerLayout)
	{
		utils = new ScreenUtils(activity);
		inflater = LayoutInflater.from(activity);

		featureContainer = containerLayout.findViewById(R.id.music_feature_view);
		// The panel is inflated with no parent and then added to the container found just above.
		featureContainer.addView(inflater.inflate(R.layout.audio_feature,null));

		featureView = featureContainer.findViewById(R.id.music_feature_view1);
		// The width is set in pixels from the screen size. requestLayout makes the new width take
		// effect.
		featureView.getLayoutParams().width = utils.screenSize.x;
		featureView.requestLayout();

		addMusicButton = featureContainer.findViewById(R.id.add_music);
		// Tapping the button starts the audio picker for a result in the given activity.
		addMusicButton.setOnClickListener(new AddMusicClickListener(this, activity));
	}
}
