/*
 * Base for menu popups: it provides item-click routing and content-width measurement and leaves
 * anchoring, offsets, icons, modality and dismissal to subclasses. onItemClick unwraps a
 * header-wrapping adapter to reach the menu adapter's menu, then performs the clicked item's
 * action, passing flag 4 only for NestedMenuPopup instances. The submenu callbacks report false,
 * and initMenu does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ShowableMenu, MenuCallbacks, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    /**
     * Both specs are UNSPECIFIED with size 0, so each row reports its natural width. The result is
     * the widest row, capped at max: for widths 80, 120 and 90 with max 200 the result is 120,
     * while a row reaching 200 returns 200 at once. An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter adapter, Context context, int max) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = adapter.getCount();
        int width = 0;
        FrameLayout parent = null;
        View itemView = null;
        int itemType = 0;

        for (int position = 0; position < count; position++) {
            int typeValue = adapter.getItemViewType(position);
            // A view is reused only for the next position with the same view type; a type change
            // drops it so the adapter never receives a view of the wrong type.
            if (typeValue != itemType) {
                itemType = typeValue;
                itemView = null;
            }
            // One FrameLayout is created lazily as the parent for getView, giving rows layout
            // params; none is made when the adapter is empty.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            View view = adapter.getView(position, itemView, parent);
            itemView = view;
            view.measure(widthSpec, heightSpec);
            int measuredWidth = view.getMeasuredWidth();
            if (measuredWidth >= max) {
                return max;
            }
            if (measuredWidth > width) {
                width = measuredWidth;
            }
        }

        return width;
    }

    public abstract void setMenu(MenuBuilder menu);

    @Override
    public final boolean onSubMenuSelected(MenuItemEntry item) {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuListAdapter wrapper = (adapter instanceof HeaderViewListAdapter
                ? (MenuListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : (MenuListAdapter) adapter);
        int flags = !(this instanceof NestedMenuPopup) ? 0 : 4;
        // getItem is called on the outer adapter, so positions that include headers resolve
        // through the wrapper's own mapping.
        wrapper.menu.performItemAction((MenuItem) adapter.getItem(position), this, flags);
    }

    @Override
    public final boolean onSubMenuClosed(MenuItemEntry item) {
        return false;
    }

    @Override
    public final void initMenu(Context context, MenuBuilder menu) {
    }

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceIcon);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setModal(boolean modal);

    public abstract void setInlineWidth(int width);
}
