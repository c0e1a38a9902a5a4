package com.prirorio.messenger.ui.base

import android.content.Context

import com.bumptech.glide.annotation.GlideModule

import t.d.a.d
import t.d.a.n.b
import t.d.a.p.a
import t.d.a.r.e

@GlideModule
class GlideConfiguration : a() {
    override fun a(context: Context, builder: d) {
        // Options built here carry the PREFER_ARGB_8888 decode format into the builder.
        val requestOptions = e().
        n(b.PREFER_ARGB_8888).h()
        builder.k = t.d.a.e(builder, requestOptions)
    }
}
