/*
 * Stand-in for a bottom-sheet builder that the app names by its obfuscated name: a plain dialog
 * that lists each item's icon and label, as a grid or a list; a tap calls the listener with the
 * item's MenuItem, whose id is the item's id, and closes the dialog.
 */
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

public class l {
    private final Activity activity;
    private final Menu menu;
    private int titleRes;
    private MenuItem.OnMenuItemClickListener listener;
    private boolean grid;

    public l(Activity activity) {
        this.activity = activity;
        this.menu = new PopupMenu(activity, new View(activity)).getMenu();
    }

    public l a(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public l a(MenuItem.OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Lays the items out as a grid. */
    public l a() {
        grid = true;
        return this;
    }

    public l a(int id, Drawable icon, CharSequence title) {
        menu.add(Menu.NONE, id, menu.size(), title).setIcon(icon);
        return this;
    }

    public l a(int id, int iconRes, int titleRes) {
        return a(id, activity.getDrawable(iconRes), activity.getText(titleRes));
    }

    public Dialog b() {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle(titleRes);
        GridView items = new GridView(activity);
        items.setNumColumns(grid ? 3 : 1);
        items.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return menu.size();
            }

            @Override
            public MenuItem getItem(int position) {
                return menu.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return getItem(position).getItemId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(activity);
                int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
                Drawable icon = getItem(position).getIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                }
                view.setCompoundDrawables(grid ? null : icon, grid ? icon : null, null, null);
                view.setGravity(grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                view.setText(getItem(position).getTitle());
                return view;
            }
        });
        items.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onMenuItemClick(menu.getItem(position));
        });
        dialog.setContentView(items);
        return dialog;
    }
}
