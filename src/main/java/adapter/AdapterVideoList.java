/*
 * Binds one RecyclerView cell per entry of files. Each position shows the bitmap at the same index
 * of bitmaps, or the fixed ic_video drawable when that entry is null, together with a mark whose
 * visibility follows a selected array kept in step with files. The selection lives in this
 * adapter: a tap flips the flag, rebinds just that cell so the mark redraws, and then passes the
 * position to clickPos so the caller can keep its own list.
 */
package adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import downloader.R;

import interfaces.ClickPos;

import java.io.File;
import java.util.ArrayList;

/**
 * One grid cell per file with its thumbnail (a placeholder where there is none) and a mark that
 * shows whether it is selected. A tap toggles the mark and reports the position to clickPos.
 */
public class AdapterVideoList extends RecyclerView.Adapter<AdapterVideoList.ViewHolder> {

    Activity activity;
    File[] files;
    ArrayList<Bitmap> bitmaps;
    ClickPos clickPos;
    boolean[] selected;

    public AdapterVideoList(Activity activity, File[] files, ArrayList<Bitmap> bitmaps, ClickPos clickPos) {
        this.activity = activity;
        this.files = files;
        this.bitmaps = bitmaps;
        this.clickPos = clickPos;
        // Every flag starts false and the array is sized from files, so bitmaps must hold an
        // entry, null or not, for each of those positions.
        selected = new boolean[files.length];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Bitmap bitmap = bitmaps.get(position);
        if (bitmap != null) {
            holder.ivThumb.setImageBitmap(bitmap);
        } else {
            holder.ivThumb.setImageResource(R.drawable.ic_video);
        }
        holder.ivSelected.setVisibility(selected[position] ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than taken from the bound
                // position, because a holder is rebound to other rows as the grid scrolls.
                int pos = holder.getAdapterPosition();
                selected[pos] = !selected[pos];
                // The mark is refreshed before clickPos runs, so the callback sees the flag
                // already toggled.
                notifyItemChanged(pos);
                clickPos.click(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        View ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ivSelected = itemView.findViewById(R.id.ivSelected);
        }
    }
}
