/*
 * Shows a paged list of chat messages full screen, one page per message, and displays each
 * message's media as a zoomable image or a looping video. submitList swaps the list and moves the
 * DataChangeObserver to it. Each later list change notifies dataListener and makes the pager call
 * getItemPosition again, which finds every page through the "view"+media id tag that
 * instantiateItem set. bindMedia chooses video or image from the media type and download state.
 * currentMediaId decides which page reports onMediaClick, and currentIndex decides which prepared
 * video starts. The host drives playback through loadVideo, playVideo and pauseVideo, passing a
 * page root and a media id.
 */
package app.media.player;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PullDownLayout;
import com.prirorio.messenger.ui.preview.CustomVideoView;

import java.util.SortedSet;
import java.util.TreeSet;

import org.jivesoftware.smack.util.stringencoder.Base64;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.ItemFullScreenPhotoBinding;
import app.media.ui.item.MediaAdapter.MediaActionListener;

import t0.c0.o;

public final class MediaPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final MediaActionListener actionListener;
    public final PositionListener dataListener;
    public final ErrorListener errorListener;
    /**
     * Pager index of the page on screen; only a video prepared at this position starts playing.
     * Nothing in this class assigns it, so it stays 0 unless code outside sets it.
     */
    public int currentIndex;
    /**
     * Media id of the message the viewer was opened on. The page with this id reports its photo
     * view through onMediaClick, in bindImage for an image and in VideoPreparedListener for a
     * video.
     */
    public long currentMediaId;
    public int lastIndex;
    /**
     * Null until submitList is called; every method here treats null as zero pages.
     */
    public androidx.paging.PagedList<ChatMessageModel> items;
    public final PullDownLayout.Listener pullListener;
    public DataChangeObserver dataObserver;
    /**
     * Positions of pages that are instantiated and not yet destroyed, kept in ascending order;
     * instantiateItem adds to it and destroyItem removes from it.
     */
    public SortedSet<Integer> pendingPositions;

    public final class DataChangeObserver extends androidx.paging.PagedList.Callback {
        /**
         * Each insert, remove or change on the current list calls dataListener and then
         * notifyDataSetChanged, which makes the pager ask getItemPosition about every page.
         */
        public final void notifyIndexChanged(int start, int count) {
            MediaPagerAdapter.this.dataListener.onPageSelected(count + start - start);
            MediaPagerAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onChanged(int start, int count) {
            notifyIndexChanged(start, count);
        }

        @Override
        public void onRemoved(int start, int count) {
            notifyIndexChanged(start, count);
        }

        @Override
        public void onInserted(int start, int count) {
            notifyIndexChanged(start, count);
        }
    }

    /**
     * Pull-down callback for one page. It forwards each event to the adapter's pullListener, and
     * while a pull is in progress it fades the legend and moves the media.
     */
    public final class VideoPullListener implements PullDownLayout.Listener {
        public final ItemFullScreenPhotoBinding binding;
        public final MediaItem.MediaType mediaType;

        public VideoPullListener(ItemFullScreenPhotoBinding binding, MediaItem.MediaType mediaType) {
            t0.x.c.j.e(binding, "binding");
            this.binding = binding;
            this.mediaType = mediaType;
        }

        @Override // com.prirorio.messenger.ui.base.utils.view.PullDownLayout.a
        public void onPullStart() {
            MediaPagerAdapter.this.pullListener.onPullStart();
        }

        @Override // com.prirorio.messenger.ui.base.utils.view.PullDownLayout.a
        public void onPullCancel() {
            MediaPagerAdapter.this.pullListener.onPullCancel();
        }

        @Override // com.prirorio.messenger.ui.base.utils.view.PullDownLayout.a
        public void onPull(float fraction) {
            MediaPagerAdapter.this.pullListener.onPull(fraction);
            ViewGroup viewGroup = this.binding.legendContainer;
            t0.x.c.j.d(viewGroup, "binding.legendContainer");
            // The legend fades five times as fast as the pull: a fraction of 0.1 gives alpha 0.5,
            // and from 0.2 on alpha is 0 or below. The sign of the fraction does not matter.
            viewGroup.setAlpha(1.0f - (Math.abs(fraction) * 5));
            MediaItem.MediaType type = this.mediaType;
            if (type != null) {
                int ordinal = type.ordinal();
                // Ordinal 1 is the type bindMedia shows as video and 3 the type it shows as an
                // image. The video slides by its height times the fraction, so 0.25 of an 800 px
                // view moves it 200 px.
                if (ordinal == 1) {
                    CustomVideoView customVideoView = this.binding.videoView;
                    t0.x.c.j.d(customVideoView, "binding.videoView");
                    customVideoView.setTranslationY(((float) customVideoView.getHeight()) * fraction);
                } else if (ordinal == 3) {
                    RelativeLayout relativeLayout = this.binding.imageBlock;
                    t0.x.c.j.d(relativeLayout, "binding.imageBlock");
                    // The image block's translation is scaled from its current value: with
                    // fraction 0.5 an offset of 40 becomes 20, while an offset of 0 stays 0.
                    relativeLayout.setTranslationY((1.0f - fraction) * relativeLayout.getTranslationY());
                }
            }
        }

        @Override // com.prirorio.messenger.ui.base.utils.view.PullDownLayout.a
        public void onPullComplete() {
            MediaPagerAdapter.this.pullListener.onPullComplete();
        }
    }

    /**
     * Receives the media of a video page whose playback fails, through VideoErrorListener.
     */
    public interface ErrorListener {
        void onMediaError(MediaItem mediaItem);
    }

    /**
     * Receives onPageSelected from DataChangeObserver after each list change.
     */
    public interface PositionListener {
        void onPageSelected(int i);
    }

    public interface TouchListener {
        boolean onTouch(MotionEvent motionEvent);
    }

    /**
     * mediaId becomes currentMediaId. The observer and the position set exist from here on, but no
     * page shows until submitList supplies a list.
     */
    public MediaPagerAdapter(MediaActionListener mediaActionListener, PositionListener positionListener, ErrorListener errorListener, long mediaId, PullDownLayout.Listener pullDownListener) {
        t0.x.c.j.e(mediaActionListener, "actionListener");
        t0.x.c.j.e(positionListener, "dataListener");
        t0.x.c.j.e(errorListener, "errorListener");
        t0.x.c.j.e(pullDownListener, "pullListener");
        this.actionListener = mediaActionListener;
        this.dataListener = positionListener;
        this.errorListener = errorListener;
        this.currentMediaId = mediaId;
        this.pullListener = pullDownListener;
        this.dataObserver = new DataChangeObserver();
        this.pendingPositions = new TreeSet<>();
    }

    @Override // d1.e0.a.a
    public int getCount() {
        androidx.paging.PagedList<ChatMessageModel> items = this.items;
        return items != null ? items.size() : 0;
    }

    /**
     * Reads the media id back from a page's tag and returns the index of the first item in a
     * snapshot of the list with that id. For example, a tag holding 42 returns the position of the
     * item whose media id is 42.
     */
    @Override // d1.e0.a.a
    public int getItemPosition(Object obj) {
        t0.x.c.j.e(obj, "obj");
        Object tag = ((View) obj).getTag();
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager drop and rebuild the page. It is
        // returned for an untagged page, for "viewnull" (a page whose message, media or id was
        // missing), for a null list and for a tag with no match.
        int i = -2;
        if (tag != null && !"viewnull".equals(tag)) {
            String mediaId = o.r((String) tag, "view");
            androidx.paging.PagedList<ChatMessageModel> items = this.items;
            if (items != null) {
                i = 0;
                for (ChatMessageModel next : items.snapshot()) {
                    t0.x.c.j.d(next, "it");
                    MediaItem mediaItem = next.media;
                    t0.x.c.j.d(mediaItem, "it.media");
                    Integer l = mediaItem.id;
                    // The tag is parsed again for every item; if o.r's result is not a decimal
                    // number, parseLong throws NumberFormatException.
                    long parseLong = Long.parseLong(mediaId);
                    if (l != null && l.longValue() == parseLong) {
                        return i;
                    }
                    i++;
                }
                return -2;
            }
        }
        return i;
    }

    /**
     * Inflates the page for position i, tags its root, adds it to the container and binds it. The
     * root is returned as the page object.
     */
    @Override // d1.e0.a.a
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        t0.x.c.j.e(viewGroup, "container");
        this.pendingPositions.add(Integer.valueOf(i));
        androidx.paging.PagedList<ChatMessageModel> items = this.items;
        if (items != null) {
            // Asks the PagedList to load near i before reading it. The get below can still return
            // null for a position that is not loaded, and then the tag becomes "viewnull".
            items.loadAround(i);
        }
        androidx.paging.PagedList<ChatMessageModel> items2 = this.items;
        Integer l = null;
        ChatMessageModel chatMessageModel;
        if (items2 != null) {
            chatMessageModel = items2.get(i);
        } else {
            chatMessageModel = null;
        }
        ItemFullScreenPhotoBinding binding = (ItemFullScreenPhotoBinding) d1.k.e.d(LayoutInflater.from(viewGroup.getContext()), R.layout.item_full_screen_photo, viewGroup, false);
        t0.x.c.j.d(binding, "it");
        View root = binding.getRoot();
        t0.x.c.j.d(root, "it.root");
        // Pages are tagged with "view" and the media id so they can be found again.
        StringBuilder sb = new StringBuilder().append("view");
        if (chatMessageModel != null) {
            MediaItem mediaItem = chatMessageModel.media;
            if (mediaItem != null) {
                l = mediaItem.id;
            }
        }
        root.setTag(sb.append(l).toString());
        t0.x.c.j.d(binding, "binding");
        // The root is attached before it is returned. isViewFromObject later compares it against
        // the object the pager holds.
        viewGroup.addView(binding.getRoot());
        bindMedia(binding, i, chatMessageModel);
        View view = binding.getRoot();
        t0.x.c.j.d(view, "binding.root");
        return view;
    }

    @Override // d1.e0.a.a
    public boolean isViewFromObject(View view, Object obj) {
        t0.x.c.j.e(view, "view");
        t0.x.c.j.e(obj, "obj");
        return t0.x.c.j.a(view, obj);
    }

    /**
     * Sets up one page from its message and installs a pull listener for the media type. Ordinal 1
     * plays video when the url is set and the status is DOWNLOADED or UPLOADED, and otherwise
     * falls back to the image path. Ordinal 3 always takes the image path with controls hidden. A
     * null message, a null type or any other type hides both blocks. updateProgress calls this
     * again on an existing binding.
     */
    public final void bindMedia(ItemFullScreenPhotoBinding binding, int i, ChatMessageModel chatMessageModel) {
        MediaItem mediaItem = chatMessageModel != null ? chatMessageModel.media : null;
        PullDownLayout pullDownLayout = binding.pullDownLayout;
        MediaItem mediaItem2 = chatMessageModel != null ? chatMessageModel.media : null;
        pullDownLayout.setCallback(new VideoPullListener(binding, mediaItem2 != null ? mediaItem2.type : null));
        MediaItem mediaItem3 = chatMessageModel != null ? chatMessageModel.media : null;
        MediaItem.MediaType mediaType = mediaItem3 != null ? mediaItem3.type : null;
        if (mediaType != null) {
            int ordinal = mediaType.ordinal();
            if (ordinal == 1) {
                if (mediaItem != null) {
                    // Controls show only when the message has a legend.
                    binding.setControlsShown(Boolean.valueOf(!TextUtils.isEmpty(chatMessageModel.legend)));
                    TextView textView = binding.legendTV;
                    t0.x.c.j.d(textView, "binding.legendTV");
                    textView.setText(chatMessageModel.legend);
                    MediaItem.DownloadState state;
                    if (!TextUtils.isEmpty(mediaItem.url) && ((state = mediaItem.status) == MediaItem.DownloadState.DOWNLOADED || state == MediaItem.DownloadState.UPLOADED)) {
                        RelativeLayout relativeLayout = binding.videoBlock;
                        t0.x.c.j.d(relativeLayout, "binding.videoBlock");
                        relativeLayout.setVisibility(View.VISIBLE);
                        RelativeLayout relativeLayout2 = binding.imageBlock;
                        t0.x.c.j.d(relativeLayout2, "binding.imageBlock");
                        relativeLayout2.setVisibility(View.INVISIBLE);
                        CustomVideoView customVideoView = binding.videoView;
                        t0.x.c.j.d(customVideoView, "binding.videoView");
                        Context context = customVideoView.getContext();
                        t0.x.c.j.d(context, "binding.videoView.context");
                        MessageActionsView messageActionsView = new MessageActionsView(context, new ChatControlListener(this, chatMessageModel, binding), false, null);
                        messageActionsView.setAnchorView(binding.videoView);
                        binding.videoView.setMediaController(messageActionsView);
                        CustomVideoView customVideoView2 = binding.videoView;
                        t0.x.c.j.d(customVideoView2, "binding.videoView");
                        MediaItem mediaItem4 = chatMessageModel.media;
                        // The video view's tag is the bare media id. Its transition name is
                        // "image"+id, the same name bindImage gives the photo.
                        customVideoView2.setTag(String.valueOf(mediaItem4 != null ? mediaItem4.id : null));
                        CustomVideoView customVideoView3 = binding.videoView;
                        t0.x.c.j.d(customVideoView3, "binding.videoView");
                        StringBuilder sb = new StringBuilder();
                        sb.append("image");
                        MediaItem mediaItem5 = chatMessageModel.media;
                        sb.append(mediaItem5 != null ? mediaItem5.id : null);
                        customVideoView3.setTransitionName(sb.toString());
                        // Playback does not start here; VideoPreparedListener decides that once
                        // the source is ready, and playback errors reach errorListener through
                        // VideoErrorListener.
                        binding.videoView.setOnPreparedListener(new VideoPreparedListener(this, binding, chatMessageModel, i, messageActionsView));
                        binding.videoView.setOnErrorListener(new VideoErrorListener(this, mediaItem));
                        binding.videoView.setVideoURI(Uri.parse(mediaItem.url));
                        binding.videoView.requestFocus();
                        return;
                    }
                    // A video that is not available yet shows through the image path, which
                    // displays the thumbnail with a download icon.
                    bindImage(binding, mediaItem, chatMessageModel);
                }
                return;
            }
            if (ordinal == 3) {
                if (mediaItem != null) {
                    binding.setControlsShown(Boolean.FALSE);
                    bindImage(binding, mediaItem, chatMessageModel);
                }
                return;
            }
        }
        RelativeLayout relativeLayout3 = binding.videoBlock;
        t0.x.c.j.d(relativeLayout3, "binding.videoBlock");
        relativeLayout3.setVisibility(View.GONE);
        RelativeLayout relativeLayout4 = binding.imageBlock;
        t0.x.c.j.d(relativeLayout4, "binding.imageBlock");
        relativeLayout4.setVisibility(View.GONE);
    }

    /**
     * Shows the image block. If the url is set and the status is DOWNLOADED or UPLOADED, Glide
     * loads the full file from the url. Otherwise it loads the Base64 thumbnail and shows a
     * download icon. Tapping the photo toggles the message's visible flag through
     * MediaClickListener type 0.
     */
    public final void bindImage(ItemFullScreenPhotoBinding binding, MediaItem mediaItem, ChatMessageModel chatMessageModel) {
        PhotoView photoView = binding.imageIV;
        t0.x.c.j.d(photoView, "binding.imageIV");
        StringBuilder sb = new StringBuilder();
        sb.append("image");
        MediaItem mediaItem2 = chatMessageModel.media;
        sb.append(mediaItem2 != null ? mediaItem2.id : null);
        photoView.setTransitionName(sb.toString());
        MediaItem mediaItem3 = chatMessageModel.media;
        Integer l = mediaItem3 != null ? mediaItem3.id : null;
        long currentId = this.currentMediaId;
        if (l != null && l.longValue() == currentId) {
            MediaActionListener mediaActionListener = this.actionListener;
            PhotoView photoView2 = binding.imageIV;
            t0.x.c.j.d(photoView2, "binding.imageIV");
            mediaActionListener.onMediaClick(photoView2);
        }
        PhotoView photoView3 = binding.imageIV;
        t0.x.c.j.d(photoView3, "binding.imageIV");
        MediaItem mediaItem4 = chatMessageModel.media;
        photoView3.setTag(String.valueOf(mediaItem4 != null ? mediaItem4.id : null));
        RelativeLayout relativeLayout = binding.videoBlock;
        t0.x.c.j.d(relativeLayout, "binding.videoBlock");
        relativeLayout.setVisibility(View.GONE);
        RelativeLayout relativeLayout2 = binding.imageBlock;
        t0.x.c.j.d(relativeLayout2, "binding.imageBlock");
        relativeLayout2.setVisibility(View.VISIBLE);
        binding.imageIV.setOnClickListener(new MediaClickListener(0, this, chatMessageModel));
        String str = mediaItem.url;
        MediaItem.DownloadState state;
        // Without a thumbnail, nothing more is loaded or shown for a media that is not yet
        // available.
        if (TextUtils.isEmpty(str) || !((state = mediaItem.status) == MediaItem.DownloadState.DOWNLOADED || state == MediaItem.DownloadState.UPLOADED)) {
            if (mediaItem.thumbnail != null) {
                Glide.with(binding.imageIV.getContext()).load(Base64.decode(mediaItem.thumbnail)).into(binding.imageIV);
                FrameLayout frameLayout = binding.downloadIcon;
                t0.x.c.j.d(frameLayout, "binding.downloadIcon");
                frameLayout.setVisibility(View.VISIBLE);
                ImageView imageView = binding.thumbnail;
                MediaItem mediaItem5 = chatMessageModel.media;
                // The icon is a download button unless the status is NOT_FOUND, which shows a
                // broken image instead. Tapping it dispatches a download (type 1), which
                // MediaClickListener also skips for NOT_FOUND.
                imageView.setImageResource((mediaItem5 != null ? mediaItem5.status : null) != MediaItem.DownloadState.NOT_FOUND ? R.drawable.ic_download_with_count : R.drawable.ic_broken_image);
                binding.thumbnail.setOnClickListener(new MediaClickListener(1, this, chatMessageModel));
                return;
            }
            return;
        }
        Glide.with(binding.imageIV.getContext()).load(str).into(binding.imageIV);
        FrameLayout frameLayout2 = binding.downloadIcon;
        t0.x.c.j.d(frameLayout2, "binding.downloadIcon");
        // The overlay is hidden explicitly because a page rebound by updateProgress may still show
        // it from an earlier thumbnail bind.
        frameLayout2.setVisibility(View.GONE);
    }

    /**
     * Returns null when there is no list or the position is not loaded. An index outside 0..size-1
     * throws from PagedList.get.
     */
    public final ChatMessageModel getMediaAt(int i) {
        androidx.paging.PagedList<ChatMessageModel> items = this.items;
        ChatMessageModel chatMessageModel;
        if (items != null) {
            chatMessageModel = items.get(i);
        } else {
            chatMessageModel = null;
        }
        return chatMessageModel;
    }

    /**
     * Shows the pages of list. dataObserver follows the list as more of it loads, so the pager
     * grows with it; the callback moves from the previous list to this one.
     */
    public final void submitList(androidx.paging.PagedList<ChatMessageModel> list) {
        androidx.paging.PagedList<ChatMessageModel> previous = this.items;
        if (previous != null) {
            previous.removeWeakCallback(this.dataObserver);
        }
        this.items = list;
        if (list != null) {
            // With a null previous snapshot, no catch-up updates are sent. The list holds the
            // callback weakly, so the dataObserver field is what keeps it alive.
            list.addWeakCallback(null, this.dataObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * The position of the item with the same media id as chatMessageModel in the loaded list, or -1
     * when it is not there (or items is null).
     */
    public final int getItemPosition(ChatMessageModel chatMessageModel) {
        androidx.paging.PagedList<ChatMessageModel> items = this.items;
        if (items == null || chatMessageModel == null || chatMessageModel.media == null) {
            return -1;
        }
        Integer id = chatMessageModel.media.id;
        int i = 0;
        for (ChatMessageModel next : items.snapshot()) {
            // Unloaded (null) entries are skipped but still counted, so the index equals the pager
            // position. Objects.equals also lets a null id match the first item whose media id is
            // null.
            if (next != null && next.media != null && java.util.Objects.equals(next.media.id, id)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Shows the download progress of chatMessageModel on its page (view is the page root, or null
     * while the pager holds no page for it). The progress circle shows for 1 to 99, as in the
     * materials grid; at 100, or when the media is not found, the page is bound again.
     */
    public final void updateProgress(View view, int position, ChatMessageModel chatMessageModel) {
        if (view == null || chatMessageModel == null) {
            return;
        }
        android.widget.ProgressBar progressBar = view.findViewById(R.id.progressAttach);
        if (progressBar != null) {
            progressBar.setProgress(chatMessageModel.progress);
            progressBar.setVisibility(1 <= chatMessageModel.progress && 99 >= chatMessageModel.progress ? View.VISIBLE : View.GONE);
        }
        ItemFullScreenPhotoBinding binding = androidx.databinding.DataBindingUtil.getBinding(view);
        MediaItem mediaItem = chatMessageModel.media;
        // A progress of 50 only moves the bar. A progress of 100 rebinds the page so the finished
        // file replaces the thumbnail.
        if (binding != null && (chatMessageModel.progress == 100 || (mediaItem != null && mediaItem.status == MediaItem.DownloadState.NOT_FOUND))) {
            bindMedia(binding, position, chatMessageModel);
        }
    }

    /**
     * Stops the page's video before removing the page.
     */
    @Override // d1.e0.a.a
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        t0.x.c.j.e(viewGroup, "container");
        t0.x.c.j.e(obj, "obj");
        this.pendingPositions.remove(Integer.valueOf(i));
        androidx.paging.PagedList<ChatMessageModel> items = this.items;
        CustomVideoView customVideoView = null;
        ChatMessageModel chatMessageModel;
        if (items != null) {
            chatMessageModel = items.get(i);
        } else {
            chatMessageModel = null;
        }
        StringBuilder sb = new StringBuilder().append("view");
        MediaItem mediaItem;
        Integer id;
        if (chatMessageModel != null && (mediaItem = chatMessageModel.media) != null) {
            id = mediaItem.id;
        } else {
            id = null;
        }
        // The video is found through the tag of the item now at position i, not through obj.
        View findViewWithTag = viewGroup.findViewWithTag(sb.append(id).toString());
        CustomVideoView customVideoView2;
        if (findViewWithTag != null) {
            customVideoView2 = (CustomVideoView) findViewWithTag.findViewById(R.id.videoView);
        } else {
            customVideoView2 = null;
        }
        // The instanceof test also rejects null, covering pages with no tagged view or no video
        // view.
        if (customVideoView2 instanceof CustomVideoView) {
            customVideoView = customVideoView2;
        }
        if (customVideoView != null) {
            customVideoView.stopPlayback();
            // Marks the view unprepared again, undoing setPrepared(true) from
            // VideoPreparedListener.
            customVideoView.setPrepared(false);
        }
        // obj is removed whether or not a video was found.
        viewGroup.removeView((View) obj);
    }

    /**
     * Points the page's video at the first item whose media id equals mediaId and seeks to its saved
     * position. Playback itself starts in VideoPreparedListener once the new source is prepared.
     */
    public final void loadVideo(View view, Long mediaId) {
        CustomVideoView customVideoView = null;
        if (view != null) {
            customVideoView = view.findViewById(R.id.videoView);
        }
        if (customVideoView != null) {
            try {
                androidx.paging.PagedList<ChatMessageModel> items = this.items;
                if (items != null) {
                    ChatMessageModel match = null;
                    // Walks the PagedList itself and stops at the first match. The Integer media
                    // id is widened to Long before comparing, so id 7 becomes 7L and equals
                    // mediaId 7L.
                    for (ChatMessageModel chatMessageModel : items) {
                        t0.x.c.j.d(chatMessageModel, "it");
                        MediaItem mediaItem = chatMessageModel.media;
                        if (t0.x.c.j.a(mediaItem != null && mediaItem.id != null ? Long.valueOf(mediaItem.id) : null, mediaId)) {
                            match = chatMessageModel;
                            break;
                        }
                    }
                    if (match != null) {
                        MediaItem mediaItem2 = match.media;
                        customVideoView.setVideoURI(Uri.parse(mediaItem2 != null ? mediaItem2.url : null));
                        customVideoView.requestFocus();
                        // Resumes from the position that pauseVideo saved into the item; an item
                        // never saved seeks to its playbackPosition as it stands.
                        customVideoView.seekTo(match.playbackPosition);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to loadVideo when the page has a video view and prints any exception instead of
     * throwing it.
     */
    public final void playVideo(View view, Long mediaId) {
        CustomVideoView customVideoView = null;
        if (view != null) {
            customVideoView = view.findViewById(R.id.videoView);
        }
        if (customVideoView != null) {
            try {
                loadVideo(view, mediaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: pause, then optionally save the position, then stopPlayback. A later
     * loadVideo sets the uri again and seeks to the saved position.
     */
    public final void pauseVideo(View view, Long mediaId, boolean savePosition) {
        CustomVideoView customVideoView = null;
        if (view != null) {
            customVideoView = view.findViewById(R.id.videoView);
        }
        if (customVideoView != null) {
            customVideoView.pause();
            // When savePosition is set, the position is saved into the matching item so the next load resumes
            // there. It must be read before stopPlayback below.
            if (savePosition) {
                androidx.paging.PagedList<ChatMessageModel> items = this.items;
                if (items != null) {
                    ChatMessageModel match = null;
                    for (ChatMessageModel chatMessageModel : items) {
                        t0.x.c.j.d(chatMessageModel, "it");
                        MediaItem mediaItem = chatMessageModel.media;
                        if (t0.x.c.j.a(mediaItem != null && mediaItem.id != null ? Long.valueOf(mediaItem.id) : null, mediaId)) {
                            match = chatMessageModel;
                            break;
                        }
                    }
                    if (match != null) {
                        match.playbackPosition = customVideoView.getCurrentPosition();
                    }
                }
            }
            customVideoView.stopPlayback();
            customVideoView.isPlaying();
            MessageActionsView messageActionsView = customVideoView.getMMediaController();
            if (messageActionsView != null) {
                // Hides the page's controller as well.
                messageActionsView.hideAndNotify();
            }
        }
    }
}
