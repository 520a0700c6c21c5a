/*
 * A horizontal layout built in code: a hidden row of buttons, then a main button that toggles that
 * row between GONE and VISIBLE. setButtonsMenu turns each menu item into a button that carries the
 * item's id, icon and title. setOnClickListener goes to those buttons rather than to this layout.
 * The two can be called in either order, because whichever comes second pairs the buttons with the
 * stored listener.
 */
package com.master.imagegallery.floatingMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

/**
 * A main button that opens and closes a row of buttons, one for each item of a menu resource. Each
 * button carries its item's id and icon, and clicks on them go to the listener given to
 * setOnClickListener.
 */
public class FabOptions extends LinearLayout {
    private final LinearLayout buttons;
    private final ImageButton fab;
    private OnClickListener listener;

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        buttons = new LinearLayout(context);
        buttons.setVisibility(GONE);
        addView(buttons);
        fab = new ImageButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttons.setVisibility(buttons.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(fab);
    }

    public void setButtonsMenu(int menuRes) {
        // The popup only inflates the menu resource into a Menu and is never shown. Each call
        // appends buttons, so calling it twice gives two sets.
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            ImageButton button = new ImageButton(getContext());
            // The menu item id becomes the view id, so a shared listener can tell the options
            // apart by getId, and findViewById finds them by their menu ids.
            button.setId(item.getItemId());
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setOnClickListener(listener);
        }
    }

    /**
     * The color behind the row of buttons.
     */
    public void setBackgroundColor(Context context, int color) {
        buttons.setBackgroundColor(color);
    }

    public void setFabColor(int colorRes) {
        fab.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
