// Stand-in for GDT's ad SDK (an ad service, not rebuilt here): the asked size of a feed ad, in dp.
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
