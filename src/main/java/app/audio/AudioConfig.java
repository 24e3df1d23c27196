/*
 * Holds the settings for a soundtrack: source URI, looping, duration, fade and start offset, plus
 * an optional player built at construction.
 */
package app.audio;

import android.content.Context;
import android.net.Uri;

public class AudioConfig {

	public Context context;
	public AudioPlayer player = null;

	public boolean enabled;
	public static Uri defaultUri;
	public Uri uri;
	public boolean useFullTrack;
	public float loopSeconds;
	public float durationSeconds;
	public float loopFadeSeconds;
	public float startOffset;

	public AudioConfig(Context context, boolean playInvalid)
	{
		this.context = context;
		// The player is only created when playInvalid is false. Otherwise it stays null, so
		// callers must check it before use.
		if(!playInvalid)
			player = new AudioPlayer(context);
	}
}
