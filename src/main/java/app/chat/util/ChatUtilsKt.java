/*
 * Static helpers for the chat screens. They style views (ripple backgrounds, visibility, link
 * handling and hit testing of clickable spans), load message thumbnails through Glide, pick avatar
 * colors from a sum of JID character codes, and resolve display names through ordered fallbacks.
 * They also turn message bodies and notices from one fixed service sender into display data, and
 * build camera size selectors and centred crop rectangles. The class keeps no state, so calls can
 * come in any order. computeJidHash feeds both avatar color methods, and several short methods
 * only forward to another one under a second name, or fill in defaults from a bit mask before
 * delegating.
 */
package app.chat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment;

import androidx.lifecycle.LifecycleOwner;
import d1.r.w;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.stringencoder.Base64;

import app.roster.dao.MessageEntitySaver;
import app.roster.AvatarViewState;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.ServiceMessageType;
import app.chat.entity.MediaItem;
import user.model.BaseInfo;
import user.model.ProfileData;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;
import chat.message.ext.MediaMessage;
import app.chat.model.Nickname;
import app.chat.model.message.ChatMessageItem;
import app.chat.model.message.ChatMessageModel;
import app.chat.system.DimensionUtils;
import app.chat.system.LinkClickHandler;
import app.chat.system.LinkLongClickHandler;
import app.chat.system.StringUtilsKt;
import app.media.files.ChatActionHandler;
import app.chat.system.lifecycle.LiveDataObserver;
import app.ui.chat.listener.AttachmentBinder;
import app.chat.adapter.ChatViewState.MediaCallback;
import app.media.ui.item.MediaAdapter;
import xmpp.stanza.parse.IncomingMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import t0.c0.o;
import kotlin.Unit;
import t0.t.h;
import t0.x.b.l;
import app.util.array.j;

/**
 * Holds only static methods and no fields; the first parameter, named $receiver, is the object
 * each helper acts on.
 */
public class ChatUtilsKt {
    /**
     * Resolving the theme attribute with resolveRefs set to true follows any reference, so
     * value.resourceId ends up as a drawable resource the view can use directly as its background.
     */
    public static final void addCircleRipple(View $receiver) {
        TypedValue value = new TypedValue();
        Context context = $receiver.getContext();
        j.d(context, "context");
        // android.R.attr.selectableItemBackgroundBorderless
        context.getTheme().resolveAttribute(16843868, value, true);
        $receiver.setBackgroundResource(value.resourceId);
    }

    /**
     * Adds a clockwise rounded rectangle whose corners take c1, c2, c3 and c4 in the order
     * Path.addRoundRect reads its radii array: top-left, top-right, bottom-right, bottom-left.
     */
    public static final void addRoundRectCorners(Path $receiver, RectF rectF, float c1, float c2, float c3, float c4) {
        Path path = $receiver;
        RectF rectF2 = rectF;
        j.e(path, "$this$addRoundRectWithRoundCorners");
        j.e(rectF2, "rectF");
        // Each radius fills both the x and the y slot of its corner, so every corner is a circular
        // arc rather than an elliptical one.
        float[] corners = {c1, c1, c2, c2, c3, c3, c4, c4};
        path.addRoundRect(rectF2, corners, Path.Direction.CW);
    }

    /**
     * Allocates a direct buffer of 4 bytes per float in the device's native byte order and returns
     * a float view over it; for example, 8 coordinates give 32 bytes and a FloatBuffer with
     * capacity 8, positioned at 0.
     */
    public static final FloatBuffer createFloatBuffer(int coordinateCount) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * coordinateCount * 1).order(ByteOrder.nativeOrder());
        // asFloatBuffer covers only the bytes between position and limit, so the limit is set to
        // the full capacity before the view is taken.
        byteBuffer.limit(byteBuffer.capacity());
        j.d(byteBuffer, "ByteBuffer\n        .alloc…it.limit(it.capacity()) }");
        FloatBuffer asFloatBuffer = byteBuffer.asFloatBuffer();
        j.d(asFloatBuffer, "byteBuffer(size * Egloo.…OF_FLOAT).asFloatBuffer()");
        return asFloatBuffer;
    }

    /**
     * Converts dp to pixels with the system display metrics rather than those of a particular
     * context, and the int cast drops the fraction: at density 1.5, 1 dp gives 1.5 and returns 1.
     */
    public static int dpToPx(float $receiver) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, $receiver, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * From API level 23 the context's own getColor is used, which resolves against the context
     * theme; older devices fall back to Resources.getColor.
     */
    public static int getColorCompat(Context $receiver, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return $receiver.getColor(id);
        }
        return $receiver.getResources().getColor(id);
    }

    /**
     * Picks a color from R.array.avatar_color by the JID character-code sum, so the same JID maps
     * to the same index. Example: jid "ab" sums to 97 + 98 = 195, and an array of 8 colors would
     * give index 195 % 8 = 3.
     */
    public static final Integer getAvatarColor(GroupInfo $receiver, Context context) {
        GroupInfo groupInfo = $receiver;
        j.e(groupInfo, "$this$color");
        j.e(context, "context");
        Integer jidHash = computeJidHash(groupInfo);
        int color;
        if (jidHash != null) {
            int[] colors = context.getResources().getIntArray(R.array.avatar_color);
            j.d(colors, "context.resources.getInt\u2026ray(R.array.avatar_color)");
            color = colors[jidHash.intValue() % colors.length];
        } else {
            color = d1.h.c.a.b(context, R.color.dark_smoke);
        }
        return color;
    }

    /**
     * Shows the image, with the base64 thumbnail as a fallback. The full source is preferred:
     * first the local path, then the url, but the url only for placeholders that point at an
     * internal file. With no mediaItem or message, only the decoded thumbnail bytes are loaded. Both
     * paths apply a center crop with 2 dp rounded corners.
     */
    public static final void loadImageThumbnail(ImageView $receiver, ChatMessageItem messageItem, MediaItem mediaItem, boolean isOriginal, boolean isPlaceHolder) {
        Object obj = null;
        ImageView imageView = $receiver;
        ChatMessageItem chatMessageItem = messageItem;
        j.e(imageView, "$this$showImageBlockMini");
        Context context = imageView.getContext();
        String thumb;
        // With isOriginal the thumbnail is read from the item's secondaryLabel, otherwise from
        // primaryLabel; a null item, label or attachment along the way leaves thumb null.
        if (isOriginal) {
            MediaContent mediaContent = chatMessageItem != null ? chatMessageItem.secondaryLabel : null;
            MediaAttachment mediaAttachment = mediaContent != null ? mediaContent.data : null;
            thumb = mediaAttachment != null ? mediaAttachment.thumbnail : null;
        } else {
            MediaContent mediaContent = chatMessageItem != null ? chatMessageItem.primaryLabel : null;
            MediaAttachment mediaAttachment = mediaContent != null ? mediaContent.data : null;
            thumb = mediaAttachment != null ? mediaAttachment.thumbnail : null;
        }
        // The thumbnail travels as base64 text and is decoded once here; the same bytes serve as
        // the fallback in both branches below.
        byte[] thumbAsByteArray = thumb != null ? Base64.decode(thumb) : null;
        if (mediaItem != null && chatMessageItem != null) {
            // The full image comes from the local path, or from the url only for placeholders of internal files
            boolean hasSource = !TextUtils.isEmpty(mediaItem.uri);
            if (!hasSource && isPlaceHolder && !TextUtils.isEmpty(mediaItem.url)) {
                String url = mediaItem.url;
                j.d(url, "multimedia.url");
                hasSource = StringUtilsKt.isInternalFile(url);
            }
            // When both are set, the local uri wins over the url.
            if (hasSource) {
                if (!TextUtils.isEmpty(mediaItem.uri)) {
                    obj = mediaItem.uri;
                } else {
                    obj = mediaItem.url;
                }
            }
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
            j.d(bitmapRequestBuilder, "Glide\n            .with(\u2026)\n            .asBitmap()");
            if (thumbAsByteArray != null) {
                j.d(bitmapRequestBuilder.load(thumbAsByteArray), "thumbRequest.load(thumb)");
            }
            // The full source is loaded when one was found, otherwise the thumbnail bytes; with
            // neither, load receives null.
            j.d(Glide.with(context).asBitmap().load(obj != null ? obj : thumbAsByteArray)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DimensionUtils.toPx(2)))).into(imageView),
                    "Glide.with(context)\n    \u2026)\n            .into(this)");
        } else if (thumb != null) {
            Glide.with(context).load(thumbAsByteArray).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DimensionUtils.toPx(2))))
                    .into(imageView);
        }
    }

    /**
     * Looks up an anonymous avatar by id, first among MALE_AVATARS and then among FEMALE_AVATARS,
     * and returns the drawableId of the first entry whose id matches; an id present in both lists
     * resolves to the male entry.
     */
    public static final Integer findAvatarColor(Integer $receiver) {
        AnonymousAvatarFragment.AvatarVectorInfo avatar = null;
        Iterator<AnonymousAvatarFragment.AvatarVectorInfo> it = AnonymousAvatarFragment.MALE_AVATARS.iterator();
        while (it.hasNext()) {
            AnonymousAvatarFragment.AvatarVectorInfo avatar2 = it.next();
            // A null id never matches, so both loops run through and the method returns null.
            if ($receiver != null && avatar2.id == $receiver.intValue()) {
                avatar = avatar2;
                break;
            }
        }
        if (avatar == null) {
            Iterator<AnonymousAvatarFragment.AvatarVectorInfo> it2 = AnonymousAvatarFragment.FEMALE_AVATARS.iterator();
            while (it2.hasNext()) {
                AnonymousAvatarFragment.AvatarVectorInfo avatar3 = it2.next();
                if ($receiver != null && avatar3.id == $receiver.intValue()) {
                    avatar = avatar3;
                    break;
                }
            }
            if (avatar == null) {
                return null;
            }
        }
        return avatar.drawableId;
    }

    /**
     * Same lookup as getAvatarColor but with a color array supplied by the caller, so resources
     * are not read on each call; a null array, like a null hash, yields the R.color.dark_smoke
     * fallback.
     */
    public static final Integer getAvatarColorFrom(GroupInfo $receiver, Context context, int[] colors) {
        Integer jidHash;
        GroupInfo groupInfo = $receiver;
        j.e(groupInfo, "$this$color");
        j.e(context, "context");
        return (colors == null || (jidHash = computeJidHash(groupInfo)) == null) ? d1.h.c.a.b(context, R.color.dark_smoke) : colors[jidHash.intValue() % colors.length];
    }

    /**
     * Sums the char codes of the JID, so JIDs made of the same characters in a different order
     * share a hash: "ab" and "ba" both give 195. The result is never null here.
     */
    public static final Integer computeJidHash(GroupInfo $receiver) {
        GroupInfo groupInfo = $receiver;
        j.e(groupInfo, "$this$jidHash");
        // Sum of the character codes of the JID
        String jid = groupInfo.jid;
        ArrayList<Integer> codes = new ArrayList<>(jid.length());
        for (int index = 0; index < jid.length(); index++) {
            codes.add(Integer.valueOf(jid.charAt(index)));
        }
        int sum = 0;
        for (Integer code : codes) {
            sum += code.intValue();
        }
        return sum;
    }

    /**
     * Returns the first non-null nickname found in this order: the first of mediaItems, the first
     * of contacts, the first of extraItems, and finally getFirstContact(); null or empty lists are
     * skipped.
     */
    public static final String resolveNickName(ChatItem $receiver) {
        ChatItem chatItem = $receiver;
        j.e(chatItem, "$this$nickName");
        List<Nickname> list = chatItem.mediaItems;
        // Only the first element of each list is checked; if its nickname is null the search moves
        // on to the next list, not to the next element.
        Nickname nickname = (list != null && !list.isEmpty()) ? chatItem.mediaItems.get(0) : null;
        String str4 = nickname != null ? nickname.nickName : null;
        if (str4 == null) {
            List<BaseInfo> list2 = chatItem.contacts;
            BaseInfo groupInfo = (list2 != null && !list2.isEmpty()) ? chatItem.contacts.get(0) : null;
            str4 = groupInfo != null ? groupInfo.nickName : null;
        }
        if (str4 == null) {
            List<Nickname> list3 = chatItem.extraItems;
            Nickname nickname2 = (list3 != null && !list3.isEmpty()) ? chatItem.extraItems.get(0) : null;
            str4 = nickname2 != null ? nickname2.nickName : null;
        }
        if (str4 != null) {
            return str4;
        }
        BaseInfo user = chatItem.getFirstContact();
        return user != null ? user.nickName : null;
    }

    /**
     * Same fallback idea for an avatar state: first roster entry, first extra item, then the first
     * contact of the previous state, and last this state's own first contact; null when all of
     * them are missing.
     */
    public static final String resolveParticipantName(AvatarViewState $receiver) {
        AvatarViewState avatarViewState = $receiver;
        j.e(avatarViewState, "$this$nickName");
        Nickname primary = avatarViewState.getFirstRoster();
        String str3 = primary != null ? primary.nickName : null;
        if (str3 == null) {
            Nickname secondary = avatarViewState.getFirstExtraItem();
            str3 = secondary != null ? secondary.nickName : null;
        }
        if (str3 == null) {
            AvatarViewState avatarViewState2 = avatarViewState.previous;
            // A missing previous state or a null first contact there gives null instead of an
            // exception, and the search goes on.
            str3 = (avatarViewState2 == null || avatarViewState2.getFirstContact() == null) ? null : avatarViewState2.getFirstContact().nickName;
        }
        if (str3 != null) {
            return str3;
        }
        BaseInfo user = avatarViewState.getFirstContact();
        return user != null ? user.nickName : null;
    }

    /**
     * Any non-null alias counts, including an empty string.
     */
    public static final boolean isAnonymousSelf(GroupInfo $receiver) {
        return $receiver.alias != null;
    }

    /**
     * Installs a fresh BetterLinkMovementMethod on the view, turns plain-text links in its current
     * text into spans, and routes taps and long presses on those links to the two callbacks
     * through LinkClickHandler and LinkLongClickHandler.
     */
    public static final void setupLinkHandlers(TextView $receiver, l<? super String, Unit> clickListener, l<? super String, Unit> longClickListener) {
        TextView textView = $receiver;
        l<? super String, Unit> lVar = clickListener;
        l<? super String, Unit> lVar2 = longClickListener;
        j.e(textView, "$this$makeLinksFocusable");
        j.e(lVar, "clickListener");
        j.e(lVar2, "longClickListener");
        // A new instance per call keeps each view's listeners separate from those set on other
        // views.
        me.saket.bettermovementmethod.BetterLinkMovementMethod customMaster = me.saket.bettermovementmethod.BetterLinkMovementMethod.newInstance();
        for (TextView setMovementMethod : new TextView[]{textView}) {
            setMovementMethod.setMovementMethod(customMaster);
            // Links are added to the text the view holds now; text set later needs this call
            // again.
            Linkify.addLinks(setMovementMethod, 1);
        }
        // The listeners are attached after the method is installed; this still works because the
        // view holds a reference to the same instance.
        customMaster.setOnLinkClickListener(new LinkClickHandler(lVar));
        customMaster.setOnLinkLongClickListener(new LinkLongClickHandler(lVar2));
    }

    /**
     * A removed message shows the message_deleted string whatever its body holds; otherwise the
     * body passes through o.t with the pattern shown and then through o.H, and a null body gives
     * null.
     */
    public static final String toDisplayBody(ChatMessage $receiver, Context context) {
        ChatMessage chatMessage = $receiver;
        j.e(chatMessage, "$this$normalizedBody");
        j.e(context, "context");
        if (chatMessage.isRemoved) {
            return context.getResources().getString(R.string.message_deleted);
        }
        String str = chatMessage.body;
        if (str != null) {
            str = o.t(str, " [ \\n\\f\\r]", "", false, 4);
        }
        if (str != null) {
            return o.H(str).toString();
        }
        return null;
    }

    /**
     * Recognises notices from the service sender and returns the notice type with the first
     * captured name and, for two-name notices, the second; any other sender, an empty body or a
     * body no pattern fits gives null.
     */
    public static final kotlin.Pair<ServiceMessageType, kotlin.Pair<String, String>> parseServiceMessage(ChatMessage $receiver) {
        j.e($receiver, "$this$serviceMessage");
        String fromJid = $receiver.senderJid;
        if (fromJid != null && fromJid.equals("0@chat.service.example") && !TextUtils.isEmpty($receiver.body)) {
            // Server notices, tried in this order; group 1 and the optional group 2 are returned
            kotlin.Pair[] patterns = new kotlin.Pair[11];
            patterns[0] = new kotlin.Pair<>(ServiceMessageType.USER_ADDED, "User \\{(.*)\\} added \\{(.*)\\} to the chat.");
            patterns[1] = new kotlin.Pair<>(ServiceMessageType.USER_ADDED_SELF, "User \\{(.*)\\} joined to the chat.");
            patterns[2] = new kotlin.Pair<>(ServiceMessageType.USER_LEFT_CHAT, "User \\{(.*)\\} left chat");
            patterns[3] = new kotlin.Pair<>(ServiceMessageType.USER_CHANGED_PIC, "User \\{(.*)\\} changed chat picture");
            patterns[4] = new kotlin.Pair<>(ServiceMessageType.CHANGED_TOPIC_TO, "User \\{(.*)\\} changed topic to \"(.*)\"");
            patterns[5] = new kotlin.Pair<>(ServiceMessageType.USER_KICKED, "User \\{(.*)\\} kicked user \\{(.*)\\} from the chat.");
            patterns[6] = new kotlin.Pair<>(ServiceMessageType.USER_INVITED, "User \\{(.*)\\} invited \\{(.*)\\} to the chat.");
            patterns[7] = new kotlin.Pair<>(ServiceMessageType.ANONYMOUS_REVEAL, "User \\{(.*)\\} is owner of \\{(.*)\\}");
            patterns[8] = new kotlin.Pair<>(ServiceMessageType.ANONYMOUS_DELETED, "User \\{(.*)\\} deleted profile");
            patterns[9] = new kotlin.Pair<>(ServiceMessageType.ANONYMOUS_SWITCH_TO, "User \\{(.*)\\} switched to \\{(.*)\\}");
            patterns[10] = new kotlin.Pair<>(ServiceMessageType.ANONYMOUS_SWITCH_BACK, "User \\{(.*)\\} switched back to \\{(.*)\\}");
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) h.G(patterns)).entrySet()) {
                // Each pattern is compiled anew on every call.
                Pattern pattern = Pattern.compile((String) entry.getValue());
                Matcher matcher = pattern.matcher($receiver.body);
                // find() lets a pattern match anywhere in the body, and the greedy groups take as
                // much as they can: "User {a} added {b} to the chat." yields USER_ADDED with "a"
                // and "b". A body reading "switched back to" passes over ANONYMOUS_SWITCH_TO,
                // because that pattern needs "} switched to {" literally.
                if (matcher.find() && matcher.groupCount() >= 1) {
                    String first = matcher.group(1);
                    // Patterns with a single group leave the second value null.
                    String second = matcher.groupCount() >= 2 ? matcher.group(2) : null;
                    return new kotlin.Pair<>((ServiceMessageType) entry.getKey(), new kotlin.Pair<>(first, second));
                }
            }
        }
        return null;
    }

    /**
     * Forwards the entities to syncDetails with true as its first flag and z as its second; the
     * varargs array is copied first, so syncDetails gets its own array.
     */
    public static final void saveUserEntities(MessageEntitySaver $receiver, boolean z, ProfileData... profileDataArr) {
        j.e($receiver, "$this$save");
        j.e(profileDataArr, "userEntities");
        $receiver.syncDetails(true, z, (ProfileData[]) Arrays.copyOf(profileDataArr, profileDataArr.length));
    }

    /** setVisibleIfTrue, under the name its callers use. */
    public static final void setVisible(View $receiver, Boolean bool) {
        setVisibleIfTrue($receiver, bool);
    }

    /** resolveSenderJid, under the name its callers use. */
    public static final String senderJid(IncomingMessage $receiver) {
        return resolveSenderJid($receiver);
    }

    /** resolveParticipantName, under the name its callers use. */
    public static final String getDisplayName(AvatarViewState $receiver) {
        return resolveParticipantName($receiver);
    }

    /**
     * Only a Boolean equal to TRUE gives the first visibility value; FALSE and null both give the
     * second.
     */
    public static final void setVisibleIfTrue(View $receiver, Boolean bool) {
        j.e($receiver, "view");
        $receiver.setVisibility(j.a(bool, Boolean.TRUE) ? 0 : 8);
    }

    /**
     * Registers a LiveDataObserver built from both the LiveData and the given observer, tied to
     * the owner's lifecycle, instead of registering the observer itself; the wrapper is handed the
     * source LiveData as well.
     */
    public static final <T> void observeOnce(LiveData<T> $receiver, LifecycleOwner lifecycleOwner, w<T> observer) {
        LiveData<T> liveData = $receiver;
        LifecycleOwner nVar = lifecycleOwner;
        j.e(liveData, "$this$observeOnce");
        j.e(nVar, "lifecycleOwner");
        j.e(observer, "observer");
        liveData.observe(nVar, new LiveDataObserver(liveData, observer));
    }

    /**
     * Values of the EXIF orientation tag pair up: 3 and 4 give 180, 5 and 6 give 90, 7 and 8 give
     * 270, and 1, 2 or any other value give 0.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case 3:
            case 4:
                return 180;
            case 5:
            case 6:
                return 90;
            case 7:
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Returns a new array of the same length; writing to it leaves the input untouched, since
     * floats are copied by value.
     */
    public static final float[] copyMatrix(float[] $receiver) {
        j.e($receiver, "matrix");
        return (float[]) $receiver.clone();
    }

    /**
     * Installs the shared LinkMovementMethod only when the view has none of that type yet and its
     * links are clickable; an existing LinkMovementMethod, a subclass included, is kept.
     */
    public static final void enableLinkMovement(TextView $receiver) {
        j.e($receiver, "$this$makeLinksFocusable");
        MovementMethod movementMethod = $receiver.getMovementMethod();
        if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod)) && $receiver.getLinksClickable()) {
            $receiver.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Maps a touch to the first ClickableSpan on the character under it, or null when the touch is
     * not over a line's text.
     */
    public static final ClickableSpan findClickableSpan(TextView $receiver, Spannable text, MotionEvent event) {
        TextView textView = $receiver;
        Spannable spannable = text;
        MotionEvent motionEvent = event;
        j.e(textView, "$this$findClickableSpanUnderTouch");
        j.e(spannable, "text");
        j.e(motionEvent, "event");
        RectF rect = new RectF();
        int x = (int) motionEvent.getX();
        int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
        // Touch coordinates become layout coordinates by removing the total padding and adding the
        // scroll; for example, x 120 with left padding 20 and scrollX 0 gives 100.
        int totalPaddingLeft = (x - textView.getTotalPaddingLeft()) + textView.getScrollX();
        int scrollY = textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y + scrollY);
        int offset = layout.getOffsetForHorizontal(line, (float) totalPaddingLeft);
        rect.left = layout.getLineLeft(line);
        rect.top = (float) layout.getLineTop(line);
        rect.right = rect.left + layout.getLineWidth(line);
        rect.bottom = (float) layout.getLineBottom(line);
        // getOffsetForHorizontal returns the nearest offset even for touches past the end of a
        // line, so the line's text bounds are checked first; without this, a tap in the blank
        // space after short text would still hit the last span.
        if (rect.contains((float) totalPaddingLeft, (float) (y + scrollY))) {
            for (Object span : spannable.getSpans(offset, offset, ClickableSpan.class)) {
                if (span instanceof ClickableSpan) {
                    return (ClickableSpan) span;
                }
            }
        }
        return null;
    }

    /**
     * No active network gives null and so false; only the connection state is reported.
     */
    public static boolean isNetworkConnected(Context $receiver) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) $receiver.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns a crop rectangle of the $receiver's width by height size that matches the target's aspect
     * ratio and is centred. Ratios within 0.0005 count as equal, so the full frame comes back and
     * rounding never trims a pixel or two. Example: a 1000x500 source (ratio 2.0) and a 1.0 target
     * give right = round(500 * 1.0) = 500 and left = round((1000 - 500) / 2) = 250, so the result
     * is Rect(250, 0, 750, 500).
     */
    public static Rect centerCropRect(Size $receiver, AspectRatio target) {
        int right = $receiver.getWidth();
        int bottom = $receiver.getHeight();
        float referenceRatio = AspectRatio.of($receiver.getWidth(), $receiver.getHeight()).toFloat();
        float targetRatio = target.toFloat();
        int left = 0;
        int top = 0;
        if (Math.abs(targetRatio - referenceRatio) <= 0.0005f) {
            return new Rect(0, 0, right, bottom);
        }
        // A source wider than the target keeps its full height and trims the width evenly on both
        // sides. Otherwise the width is kept and the height trimmed: a 500x1000 source (0.5) with
        // a 1.0 target gives bottom = 500, top = 250 and Rect(0, 250, 500, 750).
        if (referenceRatio > targetRatio) {
            right = Math.round(((float) bottom) * targetRatio);
            left = Math.round(((float) ($receiver.getWidth() - right)) / 2.0f);
        } else {
            bottom = Math.round(((float) right) / targetRatio);
            top = Math.round(((float) ($receiver.getHeight() - bottom)) / 2.0f);
        }
        return new Rect(left, top, right + left, bottom + top);
    }

    /**
     * Compares the class's fully qualified name with the component class of each running service
     * the ActivityManager reports; Integer.MAX_VALUE places no practical cap on the list.
     */
    public static boolean isServiceRunning(Class<?> $receiver, Context context) {
        for (ActivityManager.RunningServiceInfo serviceClass : ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if ($receiver.getName().equals(serviceClass.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the message type with ordinal 2, the JID is taken from the resource part of the sender when it
     * is present. Otherwise, and for every other type, it is the full unescaped sender address.
     */
    public static final String resolveSenderJid(IncomingMessage $receiver) {
        String jid;
        j.e($receiver, "$this$senderJID");
        Message.Type type = $receiver.getType();
        if (type != null && type.ordinal() == 2) {
            org.jxmpp.jid.Jid from = $receiver.getFrom();
            j.d(from, "this.from");
            org.jxmpp.jid.parts.Resourcepart fromPart = from.getResourceOrNull();
            org.jxmpp.jid.Jid from2 = $receiver.getFrom();
            if (fromPart != null) {
                j.d(from2, "this.from");
                jid = from2.getResourceOrNull().toString();
            } else {
                jid = from2.asUnescapedString();
            }
            j.d(jid, "if (MessageConverter.isN…)\n            }\n        }");
        } else {
            jid = $receiver.getFrom().asUnescapedString();
            j.d(jid, "this.from.asUnescapedString()");
        }
        return jid;
    }

    /**
     * Builds a selector that keeps only sizes passing each of the given selectors, via
     * SizeSelectors.and.
     */
    public static SizeSelector mergeTransforms(SizeSelector... transformations) {
        return SizeSelectors.and(transformations);
    }

    /**
     * Builds a selector that tries the given selectors in order through SizeSelectors.or and uses
     * the first one that returns any sizes.
     */
    public static SizeSelector combineTransforms(SizeSelector... transformations) {
        return SizeSelectors.or(transformations);
    }

    /**
     * Wraps a single filter predicate as a selector.
     */
    public static SizeSelector toTransformation(SizeSelectors.Filter $receiver) {
        return SizeSelectors.withFilter($receiver);
    }

    /**
     * Keeps sizes whose height is at most the argument.
     */
    public static SizeSelector roundedTopCorners(int radius) {
        return SizeSelectors.maxHeight(radius);
    }

    /**
     * Keeps sizes whose width is at most the argument.
     */
    public static SizeSelector roundedBottomCorners(int radius) {
        return SizeSelectors.maxWidth(radius);
    }

    /**
     * Keeps sizes whose height is at least the argument.
     */
    public static SizeSelector roundedStartCorners(int radius) {
        return SizeSelectors.minHeight(radius);
    }

    /**
     * Keeps sizes whose width is at least the argument.
     */
    public static SizeSelector roundedEndCorners(int radius) {
        return SizeSelectors.minWidth(radius);
    }

    /**
     * Fills in null defaults from the bit mask before delegating: bit 1 clears chatMessageItem, 2
     * mediaMessage, 8 groupInfo, 16 str and 32 view. Bit 4 is not checked, so mediaCallback is
     * always passed as given. Example: a mask of 48 nulls str and view only.
     */
    public static void bindAttachment$default(AttachmentBinder attachmentBinder, ChatMessageItem chatMessageItem, MediaMessage mediaMessage, MediaCallback mediaCallback, GroupInfo groupInfo, String str, View view, int i, Object obj) {
        if ((i & 1) != 0) {
            chatMessageItem = null;
        }
        if ((i & 2) != 0) {
            mediaMessage = null;
        }
        if ((i & 8) != 0) {
            groupInfo = null;
        }
        if ((i & 16) != 0) {
            str = null;
        }
        if ((i & 32) != 0) {
            view = null;
        }
        attachmentBinder.bindAttachment(chatMessageItem, mediaMessage, mediaCallback, groupInfo, str, view);
    }

    /**
     * Bit 4 of the mask replaces view with null; the other arguments pass through unchanged.
     */
    public static void dispatchMedia(MediaAdapter.MediaActionListener mediaAdapter, ChatMessageModel chatMessageModel, MediaCallback mediaCallback, View view, int i, Object obj) {
        if ((i & 4) != 0) {
            view = null;
        }
        mediaAdapter.onMediaAction(chatMessageModel, mediaCallback, view);
    }

    /**
     * Bit 2 of the mask replaces str2 with null before onFileReady is called; str is always passed
     * as given.
     */
    public static void sendChatAction$default(ChatActionHandler chatActionHandler, String str, String str2, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = null;
        }
        chatActionHandler.onFileReady(str, str2);
    }
}
