// Stand-in for the LovelyDialog choice dialog UI library, which no registry serves: a plain
// dialog, built in code, with a coloured top band carrying the icon, the message below it and the
// items listed by their toString. Picking an item closes the dialog and reports it.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class LovelyChoiceDialog {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final Context context;
    private final AlertDialog dialog;
    private final LinearLayout topBand;
    private final ImageView icon;
    private final TextView message;
    private final ListView list;

    public LovelyChoiceDialog(Context context) {
        this.context = context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        topBand = new LinearLayout(context);
        topBand.setGravity(Gravity.CENTER);
        topBand.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        topBand.addView(icon);

        message = new TextView(context);
        message.setPadding(padding, padding, padding, 0);
        message.setVisibility(View.GONE);

        list = new ListView(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(topBand);
        root.addView(message);
        root.addView(list);

        dialog = new AlertDialog.Builder(context).setView(root).create();
    }

    @SuppressWarnings("deprecation")
    public LovelyChoiceDialog setTopColorRes(int colorRes) {
        topBand.setBackgroundColor(context.getResources().getColor(colorRes));
        return this;
    }

    public LovelyChoiceDialog setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public LovelyChoiceDialog setMessage(int stringRes) {
        message.setText(stringRes);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public <T> LovelyChoiceDialog setItems(final List<T> items, final OnItemSelectedListener<T> listener) {
        list.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onItemSelected(position, items.get(position));
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
