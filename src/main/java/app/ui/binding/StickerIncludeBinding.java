/*
 * Abstract binding for the sticker block that adds nothing of its own: the constructor passes the
 * binding component, root view, local field count and the six sticker views straight to
 * ClockWidgetBinding, which holds them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import rm.com.clocks.ClockImageView;

/**
 * Binding of the sticker block (layout item_message_sticker) that the sticker message rows include (the clock widget of ClockWidgetBinding).
 */
public abstract class StickerIncludeBinding extends ClockWidgetBinding {
    public StickerIncludeBinding(Object bindingComponent, View root, int localFieldCount, ClockImageView stickerClock, ImageView stickerHour, ImageView stickerMinute, RelativeLayout stickerFrame, LinearLayout stickerRow, TextView stickerText) {
        super(bindingComponent, root, localFieldCount, stickerClock, stickerHour, stickerMinute, stickerFrame, stickerRow, stickerText);
    }
}
