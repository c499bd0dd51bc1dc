/*
 * Supplies the gallery grid with one square flag tile per team and reuses a recycled tile when the
 * grid offers one. Each getView() call reads the lock state from GalleryStore and the framed
 * position from selectedPosition. Changes to either therefore show only when the grid redraws its
 * tiles.
 */
package com.brinolor.foosball.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brinolor.foosball.drawables.FlagResources;
import com.brinolor.foosball.settings.GalleryStore;

/**
 * One flag tile per team for the gallery grid. Locked teams are faded and the tapped tile is
 * framed.
 */
public class ImageAdapter extends BaseAdapter {

    private final float lockedAlpha = 0.3f;
    private final int selectedColor = Color.YELLOW;
    private Context context;
    private GalleryStore store;
    /**
     * -1 frames no tile, since grid positions start at 0.
     */
    private int selectedPosition = -1;

    public ImageAdapter(Context context) {
        this.context = context;
        store = new GalleryStore(context);
    }

    @Override
    public int getCount() {
        return FlagResources.teamCount;
    }

    @Override
    public Object getItem(int position) {
        return FlagResources.flagButtons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView tile = (ImageView) convertView;
        if (tile == null) {
            // 64 density-independent pixels: at density 2 the tile is 128 px, with 12 px of
            // padding on each side from 128 / 10 in integer division.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            tile = new ImageView(context);
            tile.setLayoutParams(new GridView.LayoutParams(size, size));
            tile.setPadding(size / 10, size / 10, size / 10, size / 10);
        }
        // Image, alpha and frame are set on every call, so a recycled tile keeps nothing from the
        // team it showed before.
        tile.setImageResource(FlagResources.flagButtons[position]);
        tile.setAlpha(store.isUnlocked(position) ? 1f : lockedAlpha);
        tile.setBackgroundColor(position == selectedPosition ? selectedColor : Color.TRANSPARENT);
        return tile;
    }

    public void setSelectedPosition(int position) {
        // Only stores the position; the frame moves when the grid next redraws.
        selectedPosition = position;
    }

    /**
     * The selected team has just been unlocked: redraw so its tile shows at full opacity.
     */
    public void restoreSelectedAlpha() {
        // Makes the grid call getView() again, which reads the new unlock state from the store.
        notifyDataSetChanged();
    }
}
