/*
 * Moves the player back to position 0 each time playback completes, so the next start plays the
 * beep from its beginning rather than at its end.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jalvaza.navigate.model.zxing.CaptureActivity;

/**
 * Rewinds the scanner's beep when it has played, so it can play again.
 */
public class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

	public BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
