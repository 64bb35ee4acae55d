/*
 * Handles clicks on the main activity's player controls, one listener per control, with the action
 * chosen by a fixed index. Indices 0 to 4 open the player view, toggle playback, hide the player,
 * toggle playback again, and share the current station. Any other index adds or removes the
 * playing station as a favourite. Both the share and favourite paths read the "IsFrom" preference
 * to choose between the category station and the trending station. The favourite path also decodes
 * the station from the "playRadioStream" preference as JSON.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.google.gson.Gson;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Set at construction; values 0 to 4 pick a named action, and every other value, negatives
     * included, reaches the favourite branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.activity;
        switch (this.index) {
            case 0:
                mainActivity.openPlayerView();
                return;
            case 1:
                mainActivity.togglePlayback();
                return;
            case 2:
                mainActivity.hidePlayer();
                return;
            case 3:
                mainActivity.togglePlayback();
                return;
            case 4:
                // "radioList" selects the current category station's name, and any other stored
                // value the trending station's; the name is lowercased before capitalize.
                String name = PreferencesHelper.getPreferences(mainActivity).getString("IsFrom", null).equals("radioList") ? MainActivity.currentCategory.getName() : MainActivity.currentTrend.getName();
                String storeLink = "http://galaxystore.samsung.com/detail/" + mainActivity.getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The share text fills the message_share string with the station name, the app
                // name and the store link.
                intent.putExtra(Intent.EXTRA_TEXT, mainActivity.getString(R.string.message_share, TextFormatter.capitalize(name.toLowerCase()), mainActivity.getString(R.string.app_name), storeLink));
                intent.setType("text/plain");
                mainActivity.startActivity(intent);
                return;
            default:
                CategoryDetailPojo categoryDetailPojo = new CategoryDetailPojo();
                if (PreferencesHelper.getPreferences(mainActivity).getString("IsFrom", null).equals("radioList")) {
                    // For a category station the saved JSON decodes directly into a
                    // CategoryDetailPojo.
                    categoryDetailPojo = new Gson().fromJson(PreferencesHelper.getPreferences(mainActivity).getString("playRadioStream", null), CategoryDetailPojo.class);
                } else {
                    // Otherwise the JSON decodes as a trending-station bean, which also replaces
                    // the static currentTrend; its fields are then copied one by one so the
                    // favourite manager always receives a CategoryDetailPojo.
                    MainActivity.currentTrend = new Gson().fromJson(PreferencesHelper.getPreferences(mainActivity).getString("playRadioStream", null), TrendRadiosPojo.RadioBean.class);
                    categoryDetailPojo.setId(MainActivity.currentTrend.getId());
                    categoryDetailPojo.setName(MainActivity.currentTrend.getName());
                    categoryDetailPojo.setRadioUrl(MainActivity.currentTrend.getRadioUrl());
                    categoryDetailPojo.setAdded(MainActivity.currentTrend.getAdded());
                    categoryDetailPojo.setCatId(MainActivity.currentTrend.getCatId());
                    categoryDetailPojo.setImageUrl(MainActivity.currentTrend.getImageUrl());
                }
                // Favourites are matched by id; the station is toggled and the button icon is set
                // to match the new state.
                if (mainActivity.favoriteManager.isFavorite(categoryDetailPojo.getId())) {
                    mainActivity.favoriteManager.removeFavorite(categoryDetailPojo);
                    mainActivity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_dislike);
                } else {
                    mainActivity.favoriteManager.addFavorite(categoryDetailPojo);
                    mainActivity.binding.playerControls.favoriteButton.setImageResource(R.drawable.ic_like);
                }
                // Both broadcasts are limited to this app's package by setPackage, so no other app
                // receives them.
                Intent favoriteStationIntent = new Intent();
                favoriteStationIntent.setAction("FAVORITE_STATION");
                favoriteStationIntent.setPackage(mainActivity.getPackageName());
                mainActivity.sendBroadcast(favoriteStationIntent);
                Intent favouriteNotificationIntent = new Intent();
                favouriteNotificationIntent.setAction("com.normerio.radio.espana.notification.favourite");
                favouriteNotificationIntent.setPackage(mainActivity.getPackageName());
                mainActivity.sendBroadcast(favouriteNotificationIntent);
                return;
        }
    }
}
