/*
 * Sets the visibility of sixteen views in a multi-root layout from checks on
 * FlexboxLayoutRoundCorner.MessageType and a few Boolean values; it has no bindable variables.
 * executeBindings takes the pending bits and works out each intermediate value only when a mask of
 * the input bits it depends on is dirty. It records the outcome of each branch as an extra bit in
 * its local copy of the flags. Later steps test those recorded bits to decide what else to
 * compute, and each group of views is updated only when its own mask is dirty. Only invalidateAll
 * writes bits into mDirtyFlags here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.util.ChatUtilsKt;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner;

public class LayoutFlexbox1Binding extends MessageDetailBinding {

    /**
     * Ids for slots 19 to 28; slots 0 to 18 have no entry here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressAttachFile, 19);
        sViewsWithIds.put(R.id.topBlurView, 20);
        sViewsWithIds.put(R.id.fileAction, 21);
        sViewsWithIds.put(R.id.actionIcon, 22);
        sViewsWithIds.put(R.id.downloadAction, 23);
        sViewsWithIds.put(R.id.downloadIcon, 24);
        sViewsWithIds.put(R.id.countFile, 25);
        sViewsWithIds.put(R.id.downloadProgress, 26);
        sViewsWithIds.put(R.id.downloadProgressText, 27);
        sViewsWithIds.put(R.id.time_message, 28);
    }

    /**
     * invalidateAll writes 0x80. Every group mask used in executeBindings (0x99, 0x88, 0x98, 0xe0,
     * 0x89, 0x82, 0xc0) includes that bit, so one invalidation reaches all groups.
     */
    public long mDirtyFlags = -1L;

    /**
     * The layout has several top-level views: the superclass receives the first one, and
     * setRootTag tags all of them with this binding.
     */
    public LayoutFlexbox1Binding(androidx.databinding.DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private LayoutFlexbox1Binding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (rm.com.clocks.ClockImageView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (androidx.emoji.widget.EmojiTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.gms.maps.MapView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            );
        this.timeText.setTag(null);
        this.iconView.setTag(null);
        this.avatarView.setTag(null);
        this.clockView.setTag(null);
        this.dateText.setTag(null);
        this.senderText.setTag(null);
        this.statusText.setTag(null);
        this.emojiText.setTag(null);
        this.actionButton.setTag(null);
        this.previewView.setTag(null);
        this.mapView.setTag(null);
        this.countText.setTag(null);
        this.progressBlock.setTag(null);
        this.progressBar.setTag(null);
        this.imageView.setTag(null);
        this.infoText.setTag(null);
        this.footerBlock.setTag(null);
        this.footerText.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean previewVisible = false;
        // 0x99 joins the input bits that every type-dependent value needs. After invalidateAll the
        // flags are 0x80, and 0x80 & 0x99 is nonzero, so this section runs.
        long typeDirtyFlags = dirtyFlags & 0x99L;
        boolean isFile;
        boolean isEmoji;
        boolean isLocation;
        boolean isContact;
        boolean isImage;
        boolean isText;
        if (typeDirtyFlags != 0) {
            // The contact, file, emoji and location flags feed only the 0x88 view group, so they
            // are computed only when that group is dirty and otherwise stay false.
            if ((dirtyFlags & 0x88L) != 0) {
                isFile = FlexboxLayoutRoundCorner.MessageType.FILE == null;
                isEmoji = FlexboxLayoutRoundCorner.MessageType.EMOJI == null;
                isLocation = FlexboxLayoutRoundCorner.MessageType.LOCATION == null;
                isContact = FlexboxLayoutRoundCorner.MessageType.CONTACT == null;
            } else {
                isFile = false;
                isEmoji = false;
                isLocation = false;
                isContact = false;
            }
            // The result of isImage is recorded as bit 0x20000 (true) or 0x10000 (false); bit
            // 0x10000 is the condition for evaluating the VIDEO check in isMedia below.
            isImage = FlexboxLayoutRoundCorner.MessageType.IMAGE == null;
            if (typeDirtyFlags != 0) {
                if (isImage) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // isText is used only by the 0x98 group. Its outcome is stored as 0x8000 (true) or
            // 0x4000 (false), and 0x8000 gates the first reading of avatarVisible.
            long textDirtyFlags = dirtyFlags & 0x98L;
            if (textDirtyFlags != 0) {
                isText = FlexboxLayoutRoundCorner.MessageType.TEXT != null;
                if (textDirtyFlags != 0) {
                    if (isText) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                isText = false;
            }
        } else {
            isFile = false;
            isEmoji = false;
            isLocation = false;
            isContact = false;
            isImage = false;
            isText = false;
        }
        // imageVisible feeds the clock group (0xe0) and the image group (0xc0). Its outcome
        // becomes 0x200 or 0x100, and only 0x200 lets clockVisible be read.
        long imageDirtyFlags = dirtyFlags & 0xe0L;
        boolean imageVisible;
        if (imageDirtyFlags != 0) {
            imageVisible = ViewDataBinding.safeUnbox((Boolean) null);
            if (imageDirtyFlags != 0) {
                if (imageVisible) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            imageVisible = false;
        }
        // isMedia starts from the VIDEO check, evaluated only when bit 0x10000 recorded the
        // non-image branch; the block at the 0x99 check below then sets it true for images.
        boolean isMedia = (dirtyFlags & 0x10000L) != 0 && FlexboxLayoutRoundCorner.MessageType.VIDEO == null;
        boolean avatarVisible;
        boolean progressBlockVisible;
        // This first avatar value is read only on the text branch (0x8000), and
        // progressBlockVisible starts as its inverse.
        if ((dirtyFlags & 0x8000L) != 0) {
            avatarVisible = ViewDataBinding.safeUnbox((Boolean) null);
            progressBlockVisible = !avatarVisible;
        } else {
            avatarVisible = false;
            progressBlockVisible = false;
        }
        boolean clockVisible = (dirtyFlags & 0x200L) != 0 ? ViewDataBinding.safeUnbox((Boolean) null) : false;
        // The clock is shown only when its group is dirty and imageVisible is true. With flags
        // 0x80, the value 0x80 & 0xe0 is nonzero, so the outcome depends on imageVisible alone.
        if ((dirtyFlags & 0xe0L) == 0 || !imageVisible) {
            clockVisible = false;
        }
        long progressBlockDirtyFlags = dirtyFlags & 0x98L;
        // The progress block can show only for a text type and only when group 0x98 is dirty.
        if (progressBlockDirtyFlags == 0 || !isText) {
            progressBlockVisible = false;
        }
        // When any type bit is dirty, isMedia is true for images and keeps the VIDEO result
        // otherwise. Its outcome is recorded for each consumer group: 0x800 or 0x400 for 0x98,
        // 0x2000 or 0x1000 for 0x89, and 0x80000 or 0x40000 for 0x88.
        if ((dirtyFlags & 0x99L) != 0) {
            if (isImage) {
                isMedia = true;
            }
            if (progressBlockDirtyFlags != 0) {
                if (isMedia) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (isMedia) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (isMedia) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            // With no type bit dirty, none of the dependent groups run, so isMedia is only reset.
            isMedia = false;
        }
        // The progress bar value is read only on the media branch recorded for group 0x89
        // (0x2000).
        boolean progressBarVisible = (dirtyFlags & 0x2000L) != 0 ? ViewDataBinding.safeUnbox((Boolean) null) : false;
        // The STICKER check runs only on the non-media branch (0x40000), because previewVisible is
        // already true for media.
        boolean isSticker = (dirtyFlags & 0x40000L) != 0 && FlexboxLayoutRoundCorner.MessageType.STICKER == null;
        // For media in group 0x98, the avatar value is read again and replaces the value from the
        // text branch.
        if ((dirtyFlags & 0x800L) != 0) {
            avatarVisible = ViewDataBinding.safeUnbox((Boolean) null);
        }
        long avatarDirtyFlags = dirtyFlags & 0x98L;
        // The avatar is forced hidden unless group 0x98 is dirty and the type is media, so the
        // text-branch reading survives only through progressBlockVisible.
        if (avatarDirtyFlags == 0 || !isMedia) {
            avatarVisible = false;
        }
        long progressBarDirtyFlags = dirtyFlags & 0x89L;
        // The progress bar can show only for media with group 0x89 dirty.
        if (progressBarDirtyFlags == 0 || !isMedia) {
            progressBarVisible = false;
        }
        long typeVisibilityDirtyFlags = dirtyFlags & 0x88L;
        if (typeVisibilityDirtyFlags != 0) {
            // The preview is shown for media and, failing that, for stickers.
            previewVisible = isMedia ? true : isSticker;
        }
        // Each group of calls runs only when its mask meets the dirty flags, so views in clean
        // groups keep their current visibility.
        if (typeVisibilityDirtyFlags != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.iconView, isContact);
            ChatUtilsKt.setVisibleIfTrue(this.dateText, isContact);
            ChatUtilsKt.setVisibleIfTrue(this.senderText, isContact);
            ChatUtilsKt.setVisibleIfTrue(this.emojiText, isEmoji);
            ChatUtilsKt.setVisibleIfTrue(this.actionButton, isFile);
            ChatUtilsKt.setVisibleIfTrue(this.previewView, previewVisible);
            ChatUtilsKt.setVisibleIfTrue(this.mapView, isLocation);
            ChatUtilsKt.setVisibleIfTrue(this.infoText, isFile);
            ChatUtilsKt.setVisibleIfTrue(this.footerText, isFile);
            ChatUtilsKt.setVisibleIfTrue(this.retryButton, isContact);
        }
        if (avatarDirtyFlags != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.avatarView, avatarVisible);
            ChatUtilsKt.setVisibleIfTrue(this.progressBlock, progressBlockVisible);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.clockView, clockVisible);
        }
        // The status text has no computed flag; it is passed null whenever bit 0x80 or 0x02 is
        // dirty.
        if ((dirtyFlags & 0x82L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.statusText, null);
        }
        if (progressBarDirtyFlags != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.progressBar, progressBarVisible);
        }
        // The image view follows imageVisible whenever bit 0x80 or 0x40 is dirty.
        if ((dirtyFlags & 0xc0L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.imageView, imageVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the one bit that every group mask includes, so this forces a complete pass.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
