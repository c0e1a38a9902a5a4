package app.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui.binding.ChatMessageBinding;

/**
 * The loaded object is cast to Bitmap and shown in the attachment icon. The drawable callback
 * leaves the view unchanged.
 */
public final class BitmapTarget extends t.d.a.r.i.c {
    public final ChatMessageBinding binding;

    public BitmapTarget(ChatMessageBinding chatMessageBinding) {
        super();
        this.binding = chatMessageBinding;
    }

    @Override
    public void i(Drawable drawable) {
    }

    @Override
    public void b(Object obj, t.d.a.r.j.b transition) {
        Bitmap bitmap = (Bitmap) obj;
        this.binding.attachmentIcon.setImageBitmap(bitmap);
    }
}
