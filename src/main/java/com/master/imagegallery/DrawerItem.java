/*
 * An immutable pair of a drawable resource id and a label, which DrawerAdapter shows as one row.
 */
package com.master.imagegallery;

/**
 * One row of the navigation drawer: an icon resource and a name.
 */
public class DrawerItem {
    public final int icon;
    public final String name;

    public DrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
