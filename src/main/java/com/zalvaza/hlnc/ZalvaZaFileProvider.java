package com.zalvaza.hlnc;

import android.support.v4.content.FileProvider;

//自定义的FileProvider
public class ZalvaZaFileProvider extends FileProvider {
}
