/*
 * Stand-in for imgsel's ISListConfig (com.yuyh.library.imgsel): settings for picking from the
 * album. The system picker used here has its own look and picks one picture, so only the crop
 * settings are kept; the others are accepted and left unused.
 */
package com.yuyh.library.imgsel.config;

public class ISListConfig {

    public final boolean needCrop;
    public final int[] cropSize;

    private ISListConfig(Builder builder) {
        needCrop = builder.needCrop;
        cropSize = builder.cropSize;
    }

    public static class Builder {
        private boolean needCrop;
        private int[] cropSize;

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        /** Aspect ratio aspectX:aspectY, output size outputX x outputY pixels. */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            cropSize = new int[]{aspectX, aspectY, outputX, outputY};
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
