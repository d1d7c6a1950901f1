package com.lornedex.dajiabang.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine backed by Glide 4. The picker in use asks nothing of its engine, so there
 * is nothing to draw here.
 */
public class Glide4Engine implements ImageEngine {
}
