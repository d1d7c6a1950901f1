package com.lornedex.dajiabang.app.hotSell.model;

/**
 * 广告位（duominewadgallery 的 positions 元素）。No caller reads a property of it yet.
 */
public class NewAdGalleries {
}
