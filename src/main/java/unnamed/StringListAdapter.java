package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.normerio.radio.espana.R;

/**
 * One text row per string (the genre list).
 */
public final class StringListAdapter extends ArrayAdapter<String> {
    public StringListAdapter(Context context, String[] items) {
        // Each string is shown in the txt_genre view of an item_genre row.
        super(context, R.layout.item_genre, R.id.txt_genre, items);
    }
}
