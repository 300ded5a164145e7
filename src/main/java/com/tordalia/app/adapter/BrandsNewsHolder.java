/*
 * Caches the thumbnail and three text views of one news row, so a recycled row is rebound without
 * new findViewById calls.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 品牌资讯信息List Item 对应控件的ViewHolder
 */
class BrandsNewsHolder {
    ImageView imageView;
    TextView titleView;
    TextView dateView;
    TextView releaserView;

    final BrandsNewsAdapter owner;

    BrandsNewsHolder(BrandsNewsAdapter owner) {
        this.owner = owner;
    }
}
