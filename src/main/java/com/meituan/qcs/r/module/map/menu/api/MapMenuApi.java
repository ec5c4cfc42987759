package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The map menu of a screen: one button per command, stacked in the menu container. The buttons
 * are tagged with their command id. Commands run between start and stop.
 */
public class MapMenuApi {
    private final ViewGroup container;
    private final List<MenuCommand> commands = new ArrayList<>();

    public MapMenuApi(@NonNull ViewGroup container) {
        this.container = container;
    }

    /**
     * Adds a button for the command, labelled with the given text, and tells the listeners of its
     * state changes and, after the command has run, of each press.
     */
    public void addCommand(@NonNull MenuCommand command, int labelRes, List<MapMenuItem.OnVisibilityListener> listeners,
            List<MapMenuItem.OnClickListener> clickListeners) {
        LinearLayout column = column();
        TextView button = new TextView(container.getContext()) {
            @Override
            public boolean performClick() {
                boolean handled = super.performClick();
                for (MapMenuItem.OnClickListener l : clickListeners) {
                    l.onClick(command.id, command);
                }
                return handled;
            }
        };
        button.setText(labelRes);
        button.setTag(command.id);
        button.setVisibility(android.view.View.GONE);
        column.addView(button);
        for (MapMenuItem.OnVisibilityListener l : listeners) {
            command.addVisibilityListener(l);
        }
        command.bind(new MenuItem(button), MenuViewType.ICON);
        commands.add(command);
    }

    private LinearLayout column() {
        if (container.getChildCount() > 0 && container.getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) container.getChildAt(0);
        }
        LinearLayout column = new LinearLayout(container.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        container.addView(column);
        return column;
    }

    public void start() {
        for (MenuCommand c : commands) {
            c.start();
        }
    }

    public void stop() {
        for (MenuCommand c : commands) {
            c.stop();
        }
    }
}
