/*
 * Shows the given strings in a plain ListView that is the whole dialog content, one simple text
 * row each; getSonforum sets the row click listener, and clicks do not close the dialog unless
 * that listener does.
 */
package com.miveren.qixin.ui.widget.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表选择框：每行一项，点选由 getSonforum 设置的监听处理.
 */
public class RFListDialog extends Dialog {

    private final ListView listView;

    public RFListDialog(Context context, List<String> items) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(listView);
    }

    public void getSonforum(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Cancelability is set just before each show.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void close() {
        dismiss();
    }
}
