/*
 * Plays one track from a raw resource or a URI and watches it from a background thread. The thread
 * polls every 50 ms. It fades the volume out toward fadeEndPosition, and when looping it rebuilds
 * the player at loopStartPosition once that point is reached or playback completes. The player
 * fields and the completion flag are shared between the thread and the media callbacks. The thread
 * touches them inside a lock on this AudioPlayer.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileNotFoundException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener
{
	public class AudioNotFoundException extends FileNotFoundException
	{
		public AudioNotFoundException(String message)
		{
			super(message);
		}
	}


	public Context context;
	public MediaPlayer player;
	public int loopStartPosition;
	public int fadeEndPosition;	// fade-out終了位置
	public int fadeDuration;
	public boolean looping;
	public float currentVolume;
	public PlaybackThread playbackThread;

	public boolean completed;
	public Uri uri;
	/**
	 * When both are set, resId wins over uri in createPlayer.
	 */
	public Integer resId;


	public AudioPlayer(Context context)
	{
		super();

		this.context = context;
		resetState();
	}

	public MediaPlayer createPlayer()
	{
		// Returns null when neither source is set or MediaPlayer.create fails. The completion
		// listener is attached only to a player that was actually built.
		MediaPlayer player = null;
		if(resId != null)
			player = MediaPlayer.create(context, resId);
		else if(uri != null)
			player = MediaPlayer.create(context, uri);

		if(player != null)
			player.setOnCompletionListener(this);

		return player;
	}

	/**
	 * Clears every playback field back to its idle value. It is final because the constructor
	 * calls it, so a subclass cannot override it before its own fields exist.
	 */
	public final void resetState()
	{
		player = null;
		loopStartPosition = 0;
		fadeEndPosition = 0;
		fadeDuration = 0;
		looping = false;
		currentVolume = 1.0f;
		playbackThread = null;
		uri = null;
		resId = null;
		completed = false;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		// Set on the media callback and read by the polling loop, which clears it when it restarts
		// the track.
		completed = true;
	}

	public class PlaybackThread extends Thread
	{
		/**
		 * Volatile, so a stop request made from another thread is seen on the next pass of the
		 * loop.
		 */
		public volatile boolean stopRequested = false;

		@Override
		public void run()
		{
			super.run();

			while(!stopRequested)
			{
				synchronized (AudioPlayer.this)
				{
					if(player != null)
					{
						int currentPos = player.getCurrentPosition();

						// フェードアウト実装
						if(fadeDuration > 0)
						{
							// The volume drops in a straight line across the last fadeDuration ms
							// before fadeEndPosition. For example, with fadeEndPosition 10000 and
							// fadeDuration 2000, position 9000 gives 0.5. Position 7000 gives 1.5,
							// which is clamped to 1.0, and 10500 gives -0.25, which is clamped to
							// 0.
							float newVol = (float)(fadeEndPosition - currentPos) / (float)fadeDuration;
							if(newVol > 1.0f)
								newVol = 1.0f;
							else if(newVol < 0.0f)
								newVol = 0.0f;

							// setVolume is called only when the level changes, not on every 50 ms
							// tick.
							if(newVol != currentVolume)
							{
								player.setVolume(newVol, newVol);
								currentVolume = newVol;
							}
						}

						// Loop実装
						if(looping && (currentPos >= fadeEndPosition || completed))
						{
							// Cleared before the restart so one completion does not trigger a
							// second restart on the next tick.
							completed = false;

							// A loop restart releases the player and builds a new one rather than
							// seeking the old one. When the track can no longer be opened, player
							// stays null and the loop idles until stopped.
							player.stop();
							player.reset();
							player.release();
							player = createPlayer();
							if(player != null)
							{
								player.seekTo(loopStartPosition);
								player.start();
							}
						}
					}
				}

				try
				{
					// Sets the 50 ms poll interval. An interrupt is swallowed, so the loop ends
					// only when stopRequested is set.
					sleep(50);
				}
				catch(Exception e)
				{
				}
			}

		}
	}

}
