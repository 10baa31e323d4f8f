/*
 * Stand-in for EasyMediaPlayer's LoopMediaHandle (cn.kalac.easymediaplayer): how many times a
 * loaded track is played before the listener's onLoopComplete.
 */
package cn.kalac.easymediaplayer.handle;

public class LoopMediaHandle {

    private final int loopCount;

    public LoopMediaHandle(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
