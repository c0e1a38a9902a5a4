package app.chat.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public class ImageLoadEngine implements t.s.a.c.a {
    @Override
    public void a(Context context, int resize, int maxPic, ImageView imageView, Uri uri) {
        // resize and maxPic go to w() in that order. a() calls o() before T(uri), and b() passes
        // the uri to r() instead.
        t.d.a.c.e(context)
                .o()
                .T(uri)
                .L_2(new t.d.a.r.e().w(resize, maxPic).z(t.d.a.g.HIGH).m())
                .S(imageView);
    }

    @Override
    public void b(Context context, int resize, int maxPic, ImageView imageView, Uri uri) {
        t.d.a.c.e(context)
                .r(uri)
                .L_2(new t.d.a.r.e().w(resize, maxPic).z(t.d.a.g.HIGH).m())
                .S(imageView);
    }

    @Override
    public void c(Context context, int placeHolderRes, Drawable errorDrawable, ImageView imageView, Uri uri) {
        // In c() and d() the int goes to w() as both values, and the drawable goes to y().
        t.d.a.c.e(context)
                .m()
                .T(uri)
                .L_2(new t.d.a.r.e().w(placeHolderRes, placeHolderRes).y(errorDrawable).d())
                .S(imageView);
    }

    @Override
    public void d(Context context, int errorRes, Drawable placeHolderDrawable, ImageView imageView, Uri uri) {
        t.d.a.c.e(context)
                .m()
                .T(uri)
                .L_2(new t.d.a.r.e().w(errorRes, errorRes).y(placeHolderDrawable).d())
                .S(imageView);
    }

}
