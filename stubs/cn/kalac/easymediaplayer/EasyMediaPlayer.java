/*
 * Stand-in for EasyMediaPlayer (cn.kalac.easymediaplayer), written from the app's calls:
 * with(context)[.listener(..)].load(uri or raw id) puts that track into the one shared player
 * (android.media.MediaPlayer) and returns its MediaManager.
 */
package cn.kalac.easymediaplayer;

import android.content.Context;
import android.net.Uri;

import cn.kalac.easymediaplayer.listener.LoopMediaListener;

public final class EasyMediaPlayer {

    private final Context context;
    private LoopMediaListener listener;

    private EasyMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EasyMediaPlayer with(Context context) {
        return new EasyMediaPlayer(context);
    }

    public EasyMediaPlayer listener(LoopMediaListener listener) {
        this.listener = listener;
        return this;
    }

    /** A track given as a URI, e.g. android.resource://package/raw/name. */
    public MediaManager load(String uri) {
        MediaManager manager = MediaManager.getInstance();
        manager.load(context, Uri.parse(uri), listener);
        return manager;
    }

    public MediaManager load(int rawId) {
        return load("android.resource://" + context.getPackageName() + "/" + rawId);
    }
}
