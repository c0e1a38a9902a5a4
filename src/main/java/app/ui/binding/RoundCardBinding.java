/*
 * Abstract base for a round card item binding. It keeps a check icon, an avatar, an actions block,
 * a card and a label text as public final fields. Subclasses implement setters for preview source,
 * selectable and badge count. Two parallel sets of value fields exist, the m-prefixed ones and
 * previewSource, selectable and badgeCount, and nothing in this class writes either set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.message.share.ShareWithAdapter;

public abstract class RoundCardBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Integer mBadgeCount;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public boolean mSelectable;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public app.message.share.ShareWithAdapter.ItemClickCallback mPreviewSource;


    public final ImageView iconView;
    public final PorterShapeImageView avatarView;
    public final LinearLayout actionsBlock;
    public final CardView cardView;
    public final TextView labelText;

    public ShareWithAdapter.ItemClickCallback previewSource;
    /**
     * selectable is a primitive boolean and starts false. previewSource and badgeCount start null.
     */
    public boolean selectable;
    public Integer badgeCount;

    public RoundCardBinding(Object component, View root,
                               int fieldCount,
                               ImageView checkIV,
                               RelativeLayout contentBlock,
                               PorterShapeImageView avatarIV,
                               LinearLayout actionLayout,
                               ImageView removeIV,
                               ImageView sendIV,
                               CardView cardLayout,
                               TextView nameTV) {
        super(component, root, fieldCount);
        // Arguments are renamed as they are stored: checkIV becomes iconView, avatarIV becomes
        // avatarView, actionLayout becomes actionsBlock, cardLayout becomes cardView and nameTV
        // becomes labelText.
        this.iconView = checkIV;
        this.avatarView = avatarIV;
        this.actionsBlock = actionLayout;
        this.cardView = cardLayout;
        this.labelText = nameTV;
    }

    public abstract void setPreviewSource(ShareWithAdapter.ItemClickCallback callback);

    public abstract void setSelectable(boolean isSelectable);

    public abstract void setBadgeCount(Integer badgeCount);
}
