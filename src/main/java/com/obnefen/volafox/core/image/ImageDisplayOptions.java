package com.obnefen.volafox.core.image;

/**
 * How ImageLoader shows a picture. flag: the picture as it is, at full size and without fading
 * in, as a zoomable viewer needs it.
 */
public class ImageDisplayOptions {

    private final boolean flag;

    private ImageDisplayOptions(Builder builder) {
        flag = builder.flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public static class Builder {
        private boolean flag;

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public ImageDisplayOptions build() {
            return new ImageDisplayOptions(this);
        }
    }
}
