/*
 * Stand-in for imgsel's ISCameraConfig (com.yuyh.library.imgsel): crop settings for a photo taken
 * with the camera.
 */
package com.yuyh.library.imgsel.config;

public class ISCameraConfig {

    public final boolean needCrop;
    public final int[] cropSize;

    private ISCameraConfig(Builder builder) {
        needCrop = builder.needCrop;
        cropSize = builder.cropSize;
    }

    public static class Builder {
        private boolean needCrop;
        private int[] cropSize;

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        /** Aspect ratio aspectX:aspectY, output size outputX x outputY pixels. */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            cropSize = new int[]{aspectX, aspectY, outputX, outputY};
            return this;
        }

        public ISCameraConfig build() {
            return new ISCameraConfig(this);
        }
    }
}
