/*
 * Feeds a ListView of song search results: each row is inflated from item_top_song once, then
 * reused, and filled with the title, artist and station call sign of the song at its position. The
 * list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.model.TopSongsResponse;

import java.util.ArrayList;

/**
 * Rows of the song search: title, artist and the call sign of the station playing it.
 */
public final class TopSongsAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Raw list whose elements must be TopSongsResponse.ResultBean; getView casts each one.
     */
    public final ArrayList songs;

    public TopSongsAdapter(Context context, ArrayList songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public final int getCount() {
        return this.songs.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.songs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled rather than inflated again; attachToRoot false leaves
        // attaching the row to the list.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.item_top_song, parent, false);
        TopSongsResponse.ResultBean song = (TopSongsResponse.ResultBean) this.songs.get(position);
        ((TextView) view.findViewById(R.id.txt_song_title)).setText(song.getSongTitle());
        ((TextView) view.findViewById(R.id.txt_song_artist)).setText(song.getSongArtist());
        // A missing uber URL or call sign shows an empty station field, which also clears text
        // left over from a recycled row.
        TopSongsResponse.ResultBean.UberUrlBean uber = song.getUberUrl();
        ((TextView) view.findViewById(R.id.txt_song_station)).setText(uber != null && uber.getCallSign() != null ? uber.getCallSign() : "");
        return view;
    }
}
