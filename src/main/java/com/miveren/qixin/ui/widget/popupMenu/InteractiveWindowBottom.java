/*
 * On each getPopWindow call, builds a vertical list of text rows from the menu list given at
 * construction and shows it as a full-width focusable popup at the bottom of the anchor's window.
 * A row click dismisses the popup and then hands that row's menu to the command manager.
 */
package com.miveren.qixin.ui.widget.popupMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miveren.qixin.module.interactive.bean.InteractiveMenuBean;
import com.miveren.qixin.module.interactive.command.RXCommandManager;

import java.util.List;

/**
 * 浏览器“更多”菜单：屏幕底部弹出，逐项列出菜单，点击执行该项命令。
 */
public class InteractiveWindowBottom {
    private final Context context;
    /**
     * Read at every getPopWindow call, so changes to this list appear the next time the menu
     * opens.
     */
    private final List<InteractiveMenuBean> menus;
    private final RXCommandManager commandManager;
    private PopupWindow popupWindow;

    public InteractiveWindowBottom(Context context, List<InteractiveMenuBean> menus, RXCommandManager commandManager) {
        this.context = context;
        this.menus = menus;
        this.commandManager = commandManager;
    }

    public PopupWindow getPopWindow(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Focusable true lets back and outside touches reach the popup.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (InteractiveMenuBean menu : menus) {
            TextView item = new TextView(context);
            item.setText(menu.getMenuText());
            item.setTextSize(16);
            // Padding values are in pixels.
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(v -> {
                // The popup is dismissed before the command runs.
                popupWindow.dismiss();
                commandManager.execute(menu);
            });
            list.addView(item);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // BOTTOM with zero offsets places it at the bottom of the window holding the anchor.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Returned already shown; each call replaces the stored popup.
        return popupWindow;
    }
}
