/*
 * Sets Glide's default request options when the app module is applied, so image loads decode to
 * ARGB_8888 and avoid hardware bitmaps unless a request overrides them.
 */
package com.prirorio.messenger.ui.base

import android.content.Context

import com.bumptech.glide.annotation.GlideModule

import com.bumptech.glide.GlideBuilder as d
import com.bumptech.glide.load.DecodeFormat as b
import com.bumptech.glide.module.AppGlideModule as a
import com.bumptech.glide.request.RequestOptions as e

@GlideModule
class GlideConfiguration : a() {
    override fun applyOptions(context: Context, builder: d) {
        val requestOptions = e().
        format(b.PREFER_ARGB_8888).disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
    }
}
