/*
 * Sets per-item offsets in a RecyclerView list. Each call looks up the item's adapter position and
 * view type, then gives native ad items equal top and bottom space and other items bottom space
 * only. The spacing is fixed at construction and read on every layout pass.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Base gap as passed in; it is used unscaled.
     */
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int absoluteAdapterPosition = (viewHolder != null ? viewHolder.getAbsoluteAdapterPosition() : RecyclerView.NO_POSITION);
        // NO_POSITION means the view has no adapter position, so no offsets are set for it.
        if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        // A RecyclerView with no adapter throws here instead of skipping the item.
        Intrinsics.checkNotNull(adapter);
        // View type ints must be ordinals of ModPageViewType; any other value throws
        // ArrayIndexOutOfBoundsException.
        ModPageViewType type = ModPageViewType.values()[adapter.getItemViewType(absoluteAdapterPosition)];
        if (type == ModPageViewType.NativeAd) {
            // The cast truncates, so spacing 5 gives 7 and spacing 10 gives 15.
            outRect.bottom = outRect.top = (int) (spacing * 1.5f);
        } else {
            // The item at position 0 gets no bottom gap, while position 3 with spacing 8 gets 8.
            outRect.bottom = absoluteAdapterPosition > 0 ? spacing : 0;
        }
    }
}
