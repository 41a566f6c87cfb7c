// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): express video options, kept as given.
package com.qq.e.ads.nativ.express2;

/**
 * These options are only stored; nothing reads them, so they change no ad's playback in this stub.
 */
public class VideoOption2 {

    public enum AutoPlayPolicy {
        ALWAYS
    }

    private boolean autoPlayMuted;
    private boolean detailPageMuted;
    private AutoPlayPolicy autoPlayPolicy;

    public static class Builder {

        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            option.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            option.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(AutoPlayPolicy autoPlayPolicy) {
            option.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
