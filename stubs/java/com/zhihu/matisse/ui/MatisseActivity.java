// A small replacement for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity of
// com.zhihu.android:matisse, not served on Maven Central), with what SelectImageActivity, the app's picker,
// builds on: the media grid, the selection and its result, the preview round trip and the hooks below.
package com.zhihu.matisse.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * It lists the device's pictures and videos of
 * the types in the shared SelectionSpec, newest first, and keeps the selection in the order it was made,
 * within the spec's limits. Apply answers RESULT_OK with the selected content uris under
 * "extra_result_selection"; Preview opens the selection full screen (request 23), which answers with the
 * selection it kept and "extra_result_apply" when it was sent from there.
 *
 * The hooks let the subclass add its caption ("legend") panel: refreshApplyState runs after each change of
 * the selection, putSelectionExtras fills the preview intent, restoreLegendText gets the preview's answer
 * when it comes back without applying, and finishWithLegend sets the result just before the screen closes.
 */
public class MatisseActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT_SELECTION = Matisse.EXTRA_RESULT_SELECTION;
    public static final String EXTRA_LEGEND_TEXT = "extra_legend_text";
    /** Request code of the preview screen. */
    public static final int REQUEST_CODE_PREVIEW = 23;
    /** The preview screen, started by name: it is built apart from this one. */
    public static final String PREVIEW_ACTIVITY =
            "com.prirorio.messenger.ui.chat.attachment.CustomSelectedPreviewActivity";
    /** The bundle the preview intent carries, holding the selection under STATE_SELECTION. */
    public static final String EXTRA_PREVIEW_BUNDLE = "extra_default_bundle";
    /** The bundle the preview's answer carries, holding the selection it kept under STATE_SELECTION. */
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    /** Set in the preview's answer when the selection was sent from the preview. */
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String STATE_SELECTION = "state_selection";

    private static final int SPAN_COUNT = 3;
    private static final long MEGABYTE = 1024L * 1024L;

    protected SelectionSpec spec;
    private final ArrayList<Item> selection = new ArrayList<>();
    /**
     * Filled from one query of every matching picture and video. Matisse's own screen has an album
     * chooser and can add a camera capture cell, and neither is here.
     */
    private final List<Item> media = new ArrayList<>();
    private final MediaAdapter adapter = new MediaAdapter();
    private ExecutorService loader;
    private TextView buttonApply;
    private TextView buttonPreview;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        setContentView(R.layout.activity_matisse);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.matisse_title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (savedInstanceState != null) {
            ArrayList<Item> saved = savedInstanceState.getParcelableArrayList(STATE_SELECTION);
            if (saved != null) {
                selection.addAll(saved);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);

        buttonPreview = findViewById(R.id.button_preview);
        // Preview shows when the spec asks for it and the preview screen is registered.
        boolean canPreview = spec.showPreview
                && new Intent().setClassName(this, PREVIEW_ACTIVITY).resolveActivity(getPackageManager()) != null;
        buttonPreview.setVisibility(canPreview ? View.VISIBLE : View.GONE);
        buttonPreview.setOnClickListener(v -> openPreview());
        buttonApply = findViewById(R.id.button_apply);
        buttonApply.setOnClickListener(v -> applySelection());

        loader = Executors.newSingleThreadExecutor();
        loader.execute(() -> {
            List<Item> items = queryMedia(getContentResolver());
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                media.clear();
                media.addAll(items);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
        refreshApplyState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_SELECTION, selection);
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.shutdownNow();
        }
        super.onDestroy();
    }

    /** Enables Apply and Preview while something is selected; Apply shows how many. */
    protected void refreshApplyState() {
        int count = selection.size();
        buttonApply.setEnabled(count > 0);
        buttonApply.setText(count > 0
                ? getString(R.string.matisse_button_apply, count)
                : getString(R.string.matisse_button_apply_default));
        buttonPreview.setEnabled(count > 0);
    }

    /** Extras the preview intent carries besides the selection. */
    protected void putSelectionExtras(Intent intent) {
    }

    /** Gets the preview's answer when the preview came back without sending. */
    protected void restoreLegendText(Intent result) {
    }

    /** Sets the screen's result; the screen closes right after. */
    protected void finishWithLegend(int result, Intent data) {
        setResult(result, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PREVIEW || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle kept = data.getBundleExtra(EXTRA_RESULT_BUNDLE);
        ArrayList<Item> keptItems = kept != null ? kept.getParcelableArrayList(STATE_SELECTION) : null;
        if (keptItems != null) {
            selection.clear();
            selection.addAll(keptItems);
            adapter.notifyDataSetChanged();
        }
        if (data.getBooleanExtra(EXTRA_RESULT_APPLY, false)) {
            Intent result = selectionResult();
            if (data.hasExtra(EXTRA_LEGEND_TEXT)) {
                result.putExtra(EXTRA_LEGEND_TEXT, data.getStringExtra(EXTRA_LEGEND_TEXT));
            }
            finishWithLegend(RESULT_OK, result);
            finish();
        } else {
            restoreLegendText(data);
            refreshApplyState();
        }
    }

    /**
     * Only the content uris go into the result. Matisse's own screen also adds the file paths of
     * the selection.
     */
    private Intent selectionResult() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : selection) {
            uris.add(item.uri);
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        return result;
    }

    private void applySelection() {
        if (selection.isEmpty()) {
            return;
        }
        finishWithLegend(RESULT_OK, selectionResult());
        finish();
    }

    private void openPreview() {
        if (selection.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(selection));
        Intent intent = new Intent().setClassName(this, PREVIEW_ACTIVITY);
        intent.putExtra(EXTRA_PREVIEW_BUNDLE, bundle);
        putSelectionExtras(intent);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    private void toggle(Item item) {
        if (selection.remove(item)) {
            adapter.notifyDataSetChanged();
            refreshApplyState();
            return;
        }
        // Only maxSelectable limits the count here, and the spec's filters never run. Matisse's
        // own screen also applies its separate image and video limits and its filters before it
        // accepts an item.
        if (selection.size() >= spec.maxSelectable) {
            Toast.makeText(this, getString(R.string.matisse_error_over_count, spec.maxSelectable),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // An item over originalMaxSize megabytes can't be selected at all here. In Matisse that
        // limit applies only when the original-size option is turned on.
        if (spec.originalMaxSize > 0 && item.size > spec.originalMaxSize * MEGABYTE) {
            Toast.makeText(this, getString(R.string.matisse_error_over_size, spec.originalMaxSize),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (spec.mediaTypeExclusive && !selection.isEmpty() && selection.get(0).isVideo() != item.isVideo()) {
            Toast.makeText(this, R.string.matisse_error_type_conflict, Toast.LENGTH_SHORT).show();
            return;
        }
        selection.add(item);
        adapter.notifyDataSetChanged();
        refreshApplyState();
    }

    /** The pictures and the videos of the spec's types, newest first (one query of the media files, as Matisse's loader). */
    private List<Item> queryMedia(ContentResolver resolver) {
        List<Item> items = new ArrayList<>();
        List<String> types = new ArrayList<>();
        StringBuilder where = new StringBuilder(MediaStore.MediaColumns.SIZE + " > 0 AND "
                + MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (MimeType type : spec.mimeTypeSet) {
            where.append(types.isEmpty() ? "?" : ",?");
            types.add(type.getMimeTypeName());
        }
        where.append(')');
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection, where.toString(),
                types.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(Item.valueOf(cursor));
            }
        } catch (SecurityException e) {
            // Without the storage permission the grid stays empty.
        }
        return items;
    }

    private final class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        private final Drawable placeholder = new ColorDrawable(Color.LTGRAY);

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.matisse_media_grid_item, parent, false);
            int width = parent.getWidth() > 0 ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                    : parent.getResources().getDisplayMetrics().widthPixels;
            view.getLayoutParams().height = width / SPAN_COUNT;
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            Item item = media.get(position);
            int size = holder.itemView.getLayoutParams().height;
            if (spec.imageEngine != null) {
                if (item.isGif()) {
                    spec.imageEngine.loadGifThumbnail(holder.itemView.getContext(), size, placeholder,
                            holder.thumbnail, item.uri);
                } else {
                    spec.imageEngine.loadThumbnail(holder.itemView.getContext(), size, placeholder,
                            holder.thumbnail, item.uri);
                }
            } else {
                holder.thumbnail.setImageDrawable(placeholder);
            }
            int index = selection.indexOf(item);
            if (index >= 0) {
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setText(spec.countable ? String.valueOf(index + 1) : "\u2713");
                holder.thumbnail.setAlpha(0.6f);
            } else {
                holder.check.setVisibility(View.GONE);
                holder.thumbnail.setAlpha(1f);
            }
            if (item.isVideo()) {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
            } else {
                holder.duration.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }

    private static final class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView check;
        final TextView duration;

        MediaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_thumbnail);
            check = itemView.findViewById(R.id.media_check);
            duration = itemView.findViewById(R.id.video_duration);
        }
    }
}
