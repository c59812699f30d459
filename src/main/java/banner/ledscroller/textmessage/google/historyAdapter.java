/*
 * Feeds a ListView from the list of HistoryObj passed in, reading it afresh on every call, so
 * entries added to that list appear after the next refresh. Each row is the platform's
 * simple_list_item_1 TextView showing the entry's Message, with a red background at the selected
 * position and the BG colour elsewhere. setDefSelect moves that mark and triggers the redraw
 * through notifyDataSetChanged.
 */
package banner.ledscroller.textmessage.google;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the saved history entries by their message; the selected row is marked red.
 */
public class historyAdapter extends BaseAdapter {
    private final Context context;
    private final List<HistoryObj> list;
    /**
     * -1 matches no position, so no row is red until setDefSelect is called.
     */
    private int defSelect = -1;

    public historyAdapter(Context context, List<HistoryObj> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is cast back to TextView because every row this adapter makes is the
        // inflated simple_list_item_1 text view.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // The white text colour is set only when a row is inflated; a recycled row keeps it,
            // as nothing here sets another text colour.
            row.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        row.setText(list.get(position).Message);
        // The background is set on every call because a recycled row may have been the red one.
        row.setBackgroundColor(context.getResources().getColor(
                position == defSelect ? R.color.colorRed : R.color.colorBG));
        return row;
    }

    /** Marks the row at position as the selected one and refreshes the list. */
    public void setDefSelect(int position) {
        defSelect = position;
        notifyDataSetChanged();
    }
}
