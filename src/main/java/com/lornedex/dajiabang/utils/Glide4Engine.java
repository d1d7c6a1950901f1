package com.lornedex.dajiabang.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine the app hands to Matisse. The picker in use asks nothing of its engine, so it
 * loads nothing (with Glide or otherwise).
 */
public class Glide4Engine implements ImageEngine {
}
