/*
 * Stand-in for EasyMediaPlayer's LoopMediaListener (cn.kalac.easymediaplayer): playback events,
 * each doing nothing unless overridden.
 */
package cn.kalac.easymediaplayer.listener;

public class LoopMediaListener {

    public void onComplete(int position) {
    }

    public void onLoopComplete() {
    }

    public void onError(String message) {
    }
}
