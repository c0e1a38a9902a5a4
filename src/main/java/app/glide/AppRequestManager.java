/*
 * Request manager whose builders are always AppRequestBuilder and whose default options passed to
 * y always end up as AppRequestOptions. l is the builder factory, so the casts in m, n and o
 * succeed only when super's versions build through l. The model methods r, s, t, u and v all start
 * from n() and then apply their model to the builder.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;

import t.d.a.i;
import t.d.a.j;
import t.d.a.o.h;
import t.d.a.o.m;
import t.d.a.r.e;

public class AppRequestManager extends j {
    public AppRequestManager(t.d.a.c glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    
    @Override
    public i l(Class resourceClass) {
        return new AppRequestBuilder<>(f, this, resourceClass, g_3);
    }
    
    @Override
    public i m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public i n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public i o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public i r(Uri uri) {
        i builder = n();
        builder.T(uri);
        return (AppRequestBuilder) builder;
    }

    @Override
    public i s(Integer integer) {
        return (AppRequestBuilder) n().U(integer);
    }

    @Override
    public i t(Object object) {
        i builder = n();
        builder.V(object);
        return (AppRequestBuilder) builder;
    }

    @Override
    public i u(String string) {
        i builder = n();
        builder.W(string);
        return (AppRequestBuilder) builder;
    }

    @Override
    public i v(byte[] bytes) {
        return (AppRequestBuilder) n().X(bytes);
    }

    @Override
    public void y(e base) {
        // Options already of this type are passed on unchanged. Any other object is merged into a
        // fresh AppRequestOptions through applyOptions, so super.y never receives the caller's own
        // object.
        if (base instanceof AppRequestOptions) {
            super.y(base);
        } else {
            super.y(new AppRequestOptions().applyOptions(base));
        }
    }
}
