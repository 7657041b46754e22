/*
 * Bridges panel-menu callbacks to a PanelState's window callback and toolbar decor; its own helper
 * methods act only for panel id 0.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class MenuCallbackDelegate implements MenuPresenterCallback, MenuCallback {

    public final PanelState state;

    public MenuCallbackDelegate(PanelState panelState) {
        this.state = panelState;
    }

    @Override
    public void onMenuChanged(PanelMenu panelMenu) {
        PanelState panelState = this.state;
        // A toolbar menu that is showing is reported as closed; otherwise the menu is reported as
        // opened only if onPreparePanel accepts it.
        if (panelState.decor.toolbar.isMenuShowing()) {
            panelState.windowCallback.onPanelClosed(108, panelMenu);
        } else if (panelState.windowCallback.onPreparePanel(0, null, panelMenu)) {
            panelState.windowCallback.onMenuOpened(108, panelMenu);
        }
    }

    @Override
    public boolean onMenuItemSelected(PanelMenu panelMenu, MenuItem menuItem) {
        // Returning false leaves the item selection unhandled here.
        return false;
    }

    public void markPanelOpened(int i) {
        if (i == 0) {
            PanelState panelState = this.state;
            // menuCallbackSet makes this a one-time step, so decor.menuPrepared is set at most
            // once.
            if (!panelState.menuCallbackSet) {
                panelState.decor.menuPrepared = true;
                panelState.menuCallbackSet = true;
            }
        }
    }

    public View createPanelView(int i) {
        if (i == 0) {
            return new View(this.state.decor.toolbar.getContext());
        }
        return null;
    }
}
