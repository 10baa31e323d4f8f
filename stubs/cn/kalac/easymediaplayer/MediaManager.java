/*
 * Stand-in for EasyMediaPlayer's MediaManager (cn.kalac.easymediaplayer): the one shared
 * MediaPlayer, so loading a track replaces the one playing before. A finished track is played
 * again until the handle's loop count is reached; the listener hears each end (onComplete with the
 * track's position, always 0 here), the end of the loops and load errors.
 */
package cn.kalac.easymediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.kalac.easymediaplayer.handle.LoopMediaHandle;
import cn.kalac.easymediaplayer.listener.LoopMediaListener;

public class MediaManager {

    private static MediaManager sInstance;

    private final MediaPlayer player = new MediaPlayer();
    private LoopMediaListener listener;
    private LoopMediaHandle handle;
    private boolean prepared;
    private int played;

    private MediaManager() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                played++;
                if (listener != null) {
                    listener.onComplete(0);
                }
                if (played < handle.getLoopCount()) {
                    player.start();
                } else {
                    played = 0;
                    if (listener != null) {
                        listener.onLoopComplete();
                    }
                }
            }
        });
    }

    static synchronized MediaManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediaManager();
        }
        return sInstance;
    }

    void load(Context context, Uri uri, LoopMediaListener listener) {
        this.listener = listener;
        handle = new LoopMediaHandle(1);
        played = 0;
        prepared = false;
        try {
            player.reset();
            player.setDataSource(context, uri);
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    public MediaManager handle(LoopMediaHandle handle) {
        this.handle = handle;
        return this;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }
}
