/*
 * Stand-in for ijkplayer's IMediaPlayer (a native video renderer, not served): the members the app calls.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

	void release();

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}
}
