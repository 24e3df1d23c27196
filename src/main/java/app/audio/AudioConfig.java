package app.audio;

import android.content.Context;
import android.net.Uri;

public class AudioConfig {

	public Context context;
	public AudioPlayer player = null;

	public boolean enabled;
	public static Uri defaultUri;
	public Uri uri;
	public boolean repeat;
	public float fadeInMs;
	public float fadeOutMs;
	public float volumeStart;
	public float volumeEnd;

	/**
	 * When playInvalid is true, no AudioPlayer is created and player stays null.
	 */
	public AudioConfig(Context context, boolean playInvalid)
	{
		this.context = context;
		if(!playInvalid)
			player = new AudioPlayer(context);
	}
}
