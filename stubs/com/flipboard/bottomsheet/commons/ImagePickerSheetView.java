// Stand-in for com.flipboard.bottomsheet.commons.ImagePickerSheetView (Flipboard's bottomsheet-commons),
// which is not served here. A sheet with a title over a grid of tiles: a camera tile and a picker
// tile when the builder asks for them, then the newest images of MediaStore (none without the storage
// permission). A tap on a tile goes to the OnTileSelectedListener.
package com.flipboard.bottomsheet.commons;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerSheetView extends FrameLayout {
    private static final int COLUMNS = 3;

    private final List<ImagePickerTile> tiles = new ArrayList<>();
    private final ImageProvider imageProvider;
    private final int tileSize;

    private ImagePickerSheetView(final Builder builder) {
        super(builder.context);
        this.imageProvider = builder.imageProvider;
        this.tileSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        if (builder.showCameraOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.CAMERA, null));
        }
        if (builder.showPickerOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.PICKER, null));
        }
        loadRecentImages(builder.maxItems);

        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        int padding = dp(16);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setText(builder.title);
        content.addView(title);

        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new TileAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.onTileSelectedListener != null) {
                    builder.onTileSelectedListener.onTileSelected(tiles.get(position));
                }
            }
        });
        content.addView(grid);
        addView(content);
    }

    /** The newest images first, at most maxItems of them. */
    private void loadRecentImages(int maxItems) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContext().getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            for (int added = 0; added < maxItems && cursor.moveToNext(); added++) {
                Uri imageUri = ContentUris.withAppendedId(images, cursor.getLong(0));
                tiles.add(new ImagePickerTile(ImagePickerTile.IMAGE, imageUri));
            }
        } catch (SecurityException e) {
            // Without the storage permission the sheet offers only the camera and picker tiles.
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tiles.size();
        }

        @Override
        public ImagePickerTile getItem(int position) {
            return tiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
            ImagePickerTile tile = tiles.get(position);
            if (tile.isCameraTile()) {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                view.setContentDescription("Camera");
            } else if (tile.isPickerTile()) {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_gallery);
                view.setContentDescription("Pick an image");
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageProvider != null) {
                    imageProvider.onProvideImage(view, tile.getImageUri(), tileSize);
                }
            }
            return view;
        }
    }

    public static class Builder {
        private final Context context;
        private int maxItems = 25;
        private boolean showCameraOption;
        private boolean showPickerOption;
        private ImageProvider imageProvider;
        private OnTileSelectedListener onTileSelectedListener;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener onTileSelectedListener) {
            this.onTileSelectedListener = onTileSelectedListener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Builds the sheet even without the storage permission; the image tiles are then simply
         * left out. The library's own create() instead throws when READ_EXTERNAL_STORAGE has not
         * been granted.
         */
        public ImagePickerSheetView create() {
            return new ImagePickerSheetView(this);
        }
    }

    public static class ImagePickerTile {
        static final int IMAGE = 1;
        static final int CAMERA = 2;
        static final int PICKER = 3;

        private final int tileType;
        private final Uri imageUri;

        ImagePickerTile(int tileType, Uri imageUri) {
            this.tileType = tileType;
            this.imageUri = imageUri;
        }

        public boolean isImageTile() {
            return tileType == IMAGE;
        }

        public boolean isCameraTile() {
            return tileType == CAMERA;
        }

        public boolean isPickerTile() {
            return tileType == PICKER;
        }

        /** The image's content Uri; null for the camera and picker tiles. */
        public Uri getImageUri() {
            return imageUri;
        }
    }

    /** Loads the image for a tile into its view; size is the tile's edge in pixels. */
    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile selectedTile);
    }
}
