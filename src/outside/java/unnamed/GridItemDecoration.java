/*
 * Item decoration that acts only when the RecyclerView's adapter is a GridAdapter and its layout
 * manager is a GridLayoutManager; with any other pairing onDraw draws nothing and returns.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends ItemDecorationBase {

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        if (parent.getAdapter() instanceof GridAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
            final GridAdapter adapter = (GridAdapter) parent.getAdapter();
            final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            throw null;
        }
    }
}
