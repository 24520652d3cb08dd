/*
 * Wraps support menu items and submenus in wrapper objects, keeping one cached wrapper per source
 * object so repeated calls return the same instance. Inputs that are not of the support type are
 * returned unchanged.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import t.t_2;

public abstract class MenuWrapperBase {
    public final Context context;

    public t_2<S0.b_2, MenuItem> menuItemMap;

    public t_2<S0.c_2, SubMenu> subMenuMap;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof S0.b_2 supportMenuItem) {
            // The cache maps are created on first use, so a menu with no support items never
            // allocates them.
            if (menuItemMap == null) {
                menuItemMap = new t_2<>();
            }

            // menuItem is reused to hold the cache lookup; a miss sets it to null, and a new
            // wrapper is then built and stored.
            menuItem = menuItemMap.get(menuItem);
            if (menuItem == null) {
                menuItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemMap.put(supportMenuItem, menuItem);
            }
        }

        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof S0.c_2 supportSubMenu) {
            if (subMenuMap == null) {
                subMenuMap = new t_2<>();
            }

            SubMenu wrappedSubMenu = subMenuMap.get(supportSubMenu);
            if (wrappedSubMenu == null) {
                wrappedSubMenu = new SubMenuWrapper(context, supportSubMenu);
                subMenuMap.put(supportSubMenu, wrappedSubMenu);
            }

            subMenu = wrappedSubMenu;
        }

        return subMenu;
    }

}
