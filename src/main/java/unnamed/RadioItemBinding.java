package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normerio.radio.espana.R;

/**
 * One station row: logo, name and a detail view (a LinearLayout in item_radio, the genre TextView
 * in item_station).
 */
public final class RadioItemBinding {
    public final View root;
    public final View image;
    public final View title;
    public final View detail;

    public RadioItemBinding(View root, View image, View title, View detail) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.detail = detail;
    }

    /** Row of the category stations and trends lists (layout item_radio). */
    public static RadioItemBinding inflateItem(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_radio, parent, false);
        return bind(view, R.id.img_radio, R.id.txt_radio_name, R.id.ln_radio_detail);
    }

    /** Row of the station search list and the favourites list (layout item_station). */
    public static RadioItemBinding inflateStationItem(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_station, parent, false);
        return bind(view, R.id.img_station, R.id.txt_station_name, R.id.txt_station_genre);
    }

    /**
     * Looks views up in the order image, title, detail. id always holds the one being looked up,
     * so the exception names the first missing view.
     */
    public static RadioItemBinding bind(View view, int imageId, int titleId, int detailId) {
        int id = imageId;
        View image = view.findViewById(imageId);
        if (image != null) {
            id = titleId;
            View title = view.findViewById(titleId);
            if (title != null) {
                id = detailId;
                View detail = view.findViewById(detailId);
                if (detail != null) {
                    return new RadioItemBinding(view, image, title, detail);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
