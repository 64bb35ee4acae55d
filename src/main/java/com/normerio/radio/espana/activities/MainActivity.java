/*
 * Runs the app's main screen: onCreate inflates the binding, wires the drawer, the search list and
 * the player buttons, registers a receiver for the playback state broadcasts, and restores the
 * last stored station into the player panel before starting consent, update, review and worker
 * tasks. A station chosen from any list is kept in a static field and written as JSON to
 * StationPreferences with its source tag. It is then shown in the player, and playStoredStreams
 * hands its stream URLs to MediaPlayerService in a start intent. Search pages come from tagged
 * Volley requests and are appended to the shared stationList that the adapter displays.
 * Now-playing polling follows the activity's resume, pause and icon state.
 */
package com.normerio.radio.espana.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.normerio.radio.espana.AppController;
import com.normerio.radio.espana.R;
import com.normerio.radio.espana.adapter.StationListAdapter;
import com.normerio.radio.espana.fragment.GenericMusic;
import com.normerio.radio.espana.fragment.HomeFragment;
import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.GetCountriesResponse;
import com.normerio.radio.espana.model.StationResponse;
import com.normerio.radio.espana.model.TrendRadiosPojo;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.normerio.radio.espana.receiver.NetworkChangeWorker;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import com.sanojpunchihewa.updatemanager.UpdateManagerConstant;
import com.telvanex.reviewmanager.InAppReviewManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import unnamed.ActivityRunnable;
import unnamed.AdRequestFactory;
import unnamed.ApiConfig;
import unnamed.ConsentManager;
import unnamed.FavoritesStore;
import unnamed.HostRef;
import unnamed.InterstitialAdManager;
import unnamed.ListSectionBinding;
import unnamed.MainActivityBinding;
import unnamed.MainActivityCallback;
import unnamed.MainMenuClickListener;
import unnamed.NavigationDrawerToggle;
import unnamed.NowPlayingController;
import unnamed.PlaybackStateReceiver;
import unnamed.RequestQueue;
import unnamed.StationPreferences;
import unnamed.TaggedStringRequest;
import unnamed.TextFormatter;
import unnamed.UpdateRunnable;
import unnamed.ViewStateHelper;

/**
 * Main screen: toolbar and drawer, the home tabs in R.id.container, the station search list, and
 * the player panel (mini-player bar and expanded player) that follows the playback service.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    /**
     * Log tag passed to Timber in each catch block and debug line of this activity.
     */
    private static final String TAG = "MainActivity";

    // Broadcast action understood by the playback service.
    public static final String ACTION_STOP = "com.normerio.radio.espana.audioplayer.StopRadio";
    // Preference keys of the playing station (read by the service and the player listeners).
    public static final String KEY_LOGO = "logo";
    /**
     * Values stored under StationPreferences.KEY_SOURCE; loadStoredStation and
     * updatePlayerStationViews read any source other than FROM_RADIO_LIST as a trend station, and
     * updatePlayerStationViews also treats a missing source as a list station.
     */
    public static final String FROM_RADIO_LIST = "radioList";
    public static final String FROM_TREND_LIST = "trendList";
    // Volley tags; AppController compares tags by reference, so these instances must be used.
    public static final String TAG_SEARCH = "station_search";
    /**
     * Marks station-detail requests; onDestroy cancels both tags, but only the search tag is
     * checked for a pending request before paging.
     */
    public static final String TAG_STATION = "station_details";

    /**
     * Set in onCreate and returned by getInstance, so it is null before the first onCreate and
     * after the last activity's onDestroy.
     */
    public static MainActivity instance;
    // The station playing when IsFrom is "radioList" (categories, search, favourites).
    public static CategoryDetailPojo currentCategory = new CategoryDetailPojo();
    // The station playing otherwise (trends).
    public static TrendRadiosPojo.RadioBean currentTrend = new TrendRadiosPojo.RadioBean();
    // Last station picked from the search list; blank for any other list.
    public static GetCountriesResponse.Station currentStation = new GetCountriesResponse.Station();

    /**
     * Generated view binding through which every view here is reached; it must be inflated first
     * in onCreate, before any set-up touches a view.
     */
    public MainActivityBinding binding;
    /**
     * Created in onCreate before restorePlayer, because updatePlayerStationViews reads isFavorite
     * from it without a null check.
     */
    public FavoritesStore favoriteManager;
    public ConsentManager consentManager;
    /**
     * Non-null while a banner is attached or loading; loadTopBanner returns early while it is set.
     */
    public AdView topAdView;
    /**
     * Page index of the last search request sent; the scroll listener asks for searchPage + 1.
     */
    public int searchPage;
    /**
     * The adapter holds this same instance, so it is cleared and filled in place and each change
     * is followed by notifyDataSetChanged rather than replacing the list.
     */
    public final ArrayList<GetCountriesResponse.Station> stationList = new ArrayList<>();

    /**
     * Stream URLs of the station in the player; it is replaced rather than changed in place, and
     * an empty list means there is nothing to play, which also hides the mini-player in
     * hidePlayer.
     */
    public ArrayList<String> streams = new ArrayList<>();
    /**
     * Mirrors the icons, not the service: set by showStopIcons, cleared by showStartIcons, and
     * read by togglePlayback to choose between stop and play.
     */
    public boolean stopIconsShown;
    /**
     * Main-looper handler on which playRadio and initAds post runnables that run after the current
     * call returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public StationListAdapter stationAdapter;
    /**
     * Query of the current search; it stays null until the first submit, which keeps the scroll
     * listener from paging before then.
     */
    public String searchQuery;
    // True once a search page came back empty: no more pages are asked for.
    public boolean searchExhausted;
    /**
     * Created in onCreate before restorePlayer; startNowPlayingUpdates and stopNowPlayingUpdates
     * both guard against it being null.
     */
    public NowPlayingController nowPlayingController;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public PlaybackStateReceiver playbackStateReceiver;
    public NavigationDrawerToggle drawerToggle;
    /**
     * Null when its builder threw in onCreate; onResume checks for that before continueUpdate.
     */
    public UpdateManager updateManager;
    /**
     * Null when its builder threw; rateApp then goes straight to the store page.
     */
    public InAppReviewManager reviewManager;
    // Last state the review check reported.
    public InAppReviewManager.ReviewState reviewState;
    // Set by the drawer's rate item until its review check ends.
    public boolean rateRequested;
    /**
     * Set on the first initAds call so any later call returns at once.
     */
    public boolean adsInitialized;
    /**
     * Null until onCreateOptionsMenu runs, so closeSearch and onQueryTextSubmit check it first.
     */
    public MenuItem searchItem;
    /**
     * Registered only on Android 13 and later, so it stays null on older releases.
     */
    public ActivityResultLauncher<String> notificationPermissionLauncher;

    /**
     * One Gson instance for the stored station JSON and for the server replies.
     */
    private final Gson gson = new Gson();

    /**
     * Returns null when no activity is alive; see onDestroy.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the set-up below, so getInstance already returns this activity while onCreate
        // runs.
        instance = this;

        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The toolbar becomes the action bar before the toggle takes over its navigation click.
        setSupportActionBar(binding.toolbar);
        // The drawer is wired right after setSupportActionBar, as the comment above requires.
        setUpDrawer();

        // Must exist before restorePlayer, whose updatePlayerStationViews reads favourites.
        favoriteManager = new FavoritesStore(this);
        setUpStationList();
        setUpPlayer();

        // The controller reaches the activity through a HostRef, whose activity field onDestroy
        // sets to null.
        nowPlayingController = new NowPlayingController(new HostRef(this));
        nowPlayingController.initialize(binding.playerControls.nowPlaying);

        // Registered before the player views are restored, so no state change is missed.
        playbackStateReceiver = new PlaybackStateReceiver(this);
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BUFFERING_RADIO");
        filter.addAction("FAVORITE_STATION_ICONS");
        filter.addAction("PLAYING_RADIO");
        filter.addAction("STOPPED_RADIO");
        filter.addAction("ERROR_RADIO");
        filter.addAction("PAUSED_RADIO");
        ContextCompat.registerReceiver(this, playbackStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // On recreation the fragment manager restores the shown fragment itself, so a new
        // HomeFragment is added only on a first start.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }

        // The callback stays enabled; onBack disables it only for a moment to let the press fall
        // through to the default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack(this);
            }
        });

        // Needs nowPlayingController to exist, because showStopIcons inside it can start
        // now-playing updates.
        restorePlayer();

        // Consent first; ads start once it allows them (initAds runs only once).
        try {
            consentManager = new ConsentManager(this);
            consentManager.gatherConsent(this, new MainActivityCallback(this, 0));
            // canRequestAds is also checked right after gathering starts, so ads start here
            // whenever it already returns true.
            if (consentManager.canRequestAds()) {
                initAds();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error gathering consent");
        }

        try {
            // FLEXIBLE mode for the update flow; onResume calls continueUpdate to carry on a flow
            // already started.
            updateManager = UpdateManager.Builder(this).mode(UpdateManagerConstant.FLEXIBLE).addUpdateStateListener(new MainActivityCallback(this, 5));
            updateManager.start();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error starting update manager");
        }

        try {
            reviewManager = InAppReviewManager.Builder(this)
                    .setOnStateListener(state -> {
                        reviewState = state;
                        Timber.tag(TAG).d("Review state: %s", state);
                        // Only a rate request from the drawer leads anywhere: when the review
                        // cannot be shown or ends in an error, the request is cleared and the
                        // store page opens instead.
                        if (rateRequested && (state == InAppReviewManager.ReviewState.CONDITIONS_NOT_MET
                                || state == InAppReviewManager.ReviewState.ERROR)) {
                            rateRequested = false;
                            openStorePage();
                        }
                    })
                    .build();
            // This start-up check runs with rateRequested still false, so its outcome never opens
            // the store page.
            reviewManager.checkAndRequestReview();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error checking review");
        }

        try {
            // A one-off request for NetworkChangeWorker, enqueued again on each onCreate.
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(NetworkChangeWorker.class).build());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error enqueuing network worker");
        }

        // Kept inside onCreate because registerForActivityResult must be called before the
        // activity reaches STARTED.
        requestNotificationPermission();
    }

    // ---------------------------------------------------------------------------------------------
    // Set-up

    private void setUpDrawer() {
        // The open and close overrides snap the arrow drawable to its end positions and swap the
        // description of the toolbar button.
        drawerToggle = new NavigationDrawerToggle(this, binding.root, binding.toolbar) {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                setPosition(1f);
                toolbarDelegate.setActionBarDescription(closeDrawerContentDescRes);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                setPosition(0f);
                toolbarDelegate.setActionBarDescription(openDrawerContentDescRes);
            }
        };
        binding.root.addDrawerListener(drawerToggle);
        // Installs the arrow as the up indicator, then matches its position to the drawer's
        // current state, which covers a drawer that is already open.
        drawerToggle.toolbarDelegate.setActionBarUpIndicator(drawerToggle.drawerArrowDrawable, drawerToggle.openDrawerContentDescRes);
        drawerToggle.setPosition(binding.root.isDrawerOpen(GravityCompat.START) ? 1f : 0f);
        // Drawer item clicks arrive in onNavigationItemSelected.
        binding.navView.setNavigationItemSelectedListener(this);
    }

    private void setUpStationList() {
        stationAdapter = new StationListAdapter(this, stationList, this);
        RecyclerView recyclerView = binding.content.listSection.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(stationAdapter);
        // onScrolled also fires with dy 0 after layout changes, so dy > 0 limits paging to real
        // downward scrolls, and canScrollVertically(1) is false only at the bottom.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Next page at the end of the list, unless one is already on its way.
                if (dy > 0 && !rv.canScrollVertically(1) && searchQuery != null && !searchExhausted
                        && !isRequestPending(TAG_SEARCH)) {
                    // With searchPage 2 this asks for page 3; searchStations records 3 at once,
                    // before the reply arrives.
                    searchStations(searchQuery, searchPage + 1);
                }
            }
        });
    }

    private void setUpPlayer() {
        // Six listeners of the same class, told apart only by the number passed along with the
        // activity.
        binding.collapsedPlayer.setOnClickListener(new MainMenuClickListener(this, 0));
        binding.playerControls.playButton.setOnClickListener(new MainMenuClickListener(this, 1));
        binding.playerControls.closeButton.setOnClickListener(new MainMenuClickListener(this, 2));
        binding.collapsedPlayButton.setOnClickListener(new MainMenuClickListener(this, 3));
        binding.playerControls.shareButton.setOnClickListener(new MainMenuClickListener(this, 4));
        binding.playerControls.favoriteButton.setOnClickListener(new MainMenuClickListener(this, 5));
    }

    /**
     * Shows the stored station in the player and the icons of the service's state.
     */
    private void restorePlayer() {
        try {
            // The station views are refreshed only when a stored station with a URL exists; the
            // icons below are set either way.
            if (loadStoredStation()) {
                MediaPlayerService service = MediaPlayerService.instance;
                // The service's full URL list replaces the single URL that loadStoredStation put
                // in streams, so a search station with several URLs keeps all of them.
                if (service != null && service.streamUrls != null && !service.streamUrls.isEmpty()) {
                    streams = new ArrayList<>(service.streamUrls);
                }
                updatePlayerStationViews();
                binding.collapsedPlayer.setVisibility(View.VISIBLE);
            }
            // The service's static flag picks the icons; when it is playing, stopIconsShown is
            // still false here, so showStopIcons also starts now-playing updates.
            if (MediaPlayerService.isPlaying) {
                binding.playerControls.statusText.setText(R.string.message_playing);
                binding.collapsedStatusText.setText(R.string.message_playing);
                showStopIcons();
                setPlayerProgressVisible(true);
            } else {
                showStartIcons();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error restoring player");
        }
    }

    /**
     * Reads the stored station into currentCategory/currentTrend and streams; false when none.
     */
    private boolean loadStoredStation() {
        SharedPreferences prefs = StationPreferences.get(this);
        // Both keys are needed: without a source, the type the JSON should be read as is unknown.
        String from = prefs.getString(StationPreferences.KEY_SOURCE, null);
        String json = prefs.getString(StationPreferences.KEY_STATION, null);
        if (from == null || json == null || json.isEmpty()) {
            return false;
        }
        try {
            String url;
            // Any source other than FROM_RADIO_LIST, not just FROM_TREND_LIST, is read as a trend
            // bean.
            if (FROM_RADIO_LIST.equals(from)) {
                CategoryDetailPojo pojo = gson.fromJson(json, CategoryDetailPojo.class);
                if (pojo == null) {
                    return false;
                }
                currentCategory = pojo;
                url = pojo.getRadioUrl();
            } else {
                TrendRadiosPojo.RadioBean bean = gson.fromJson(json, TrendRadiosPojo.RadioBean.class);
                if (bean == null) {
                    return false;
                }
                currentTrend = bean;
                url = bean.getRadioUrl();
            }
            // streams is filled only when empty, so URLs already known, such as a search station's
            // list, are kept; the stored single URL is only the fallback.
            if (streams.isEmpty() && url != null && !url.isEmpty()) {
                streams = new ArrayList<>();
                streams.add(url);
            }
            // A station that has neither a URL nor known streams counts as nothing stored.
            return !streams.isEmpty();
        } catch (Exception e) {
            // Malformed JSON throws before either field is assigned, so currentCategory and
            // currentTrend keep their earlier values.
            Timber.tag(TAG).e(e, "Stored station unreadable");
            return false;
        }
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); nothing is asked
        // on earlier releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        try {
            notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    granted -> Timber.tag(TAG).d("Notification permission granted: %s", granted));
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error requesting notification permission");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        try {
            if (loadStoredStation()) {
                updatePlayerStationViews();
                // The mini-player is shown only when the full player is hidden, so the two never
                // appear together.
                if (binding.playerControls.root.getVisibility() != View.VISIBLE) {
                    binding.collapsedPlayer.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error refreshing player");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (updateManager != null) {
                // continueUpdate carries on an update flow that updateManager started earlier.
                updateManager.continueUpdate();
            }
            if (topAdView != null) {
                topAdView.resume();
            }
            // Polling restarts only while the service plays, matching the stop in onPause.
            if (MediaPlayerService.isPlaying) {
                startNowPlayingUpdates();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error in onResume");
        }
    }

    @Override
    protected void onPause() {
        try {
            // Stopped before super.onPause, so no now-playing round runs while the activity is in
            // the background.
            stopNowPlayingUpdates();
            if (topAdView != null) {
                topAdView.pause();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error in onPause");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Kept in its own try block so a failed unregister does not skip the clean-up below.
            unregisterReceiver(playbackStateReceiver);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error unregistering receiver");
        }
        try {
            stopNowPlayingUpdates();
            // Cleared after updates stop, so the controller keeps no link back to a destroyed
            // activity.
            nowPlayingController.active = false;
            nowPlayingController.host.activity = null;
            if (topAdView != null) {
                topAdView.destroy();
            }
            AppController app = AppController.getInstance();
            if (app != null) {
                // Both tags are cancelled because their reply handlers update this activity's list
                // and progress views.
                app.cancelRequestsByTag(TAG_SEARCH);
                app.cancelRequestsByTag(TAG_STATION);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error in onDestroy");
        }
        // The playback service keeps running without the activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void onBack(OnBackPressedCallback callback) {
        ListSectionBinding listSection = binding.content.listSection;
        // Back closes one layer per press in a fixed order: full player, drawer, search list, the
        // country tab's back stack, and only then the default handling.
        if (binding.playerControls.root.getVisibility() == View.VISIBLE) {
            hidePlayer();
        } else if (binding.root.isDrawerOpen(GravityCompat.START)) {
            binding.root.closeDrawer(GravityCompat.START);
        } else if (listSection.root.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else if (!popCountryTab()) {
            // With this callback disabled, the dispatcher passes the press to the next handler;
            // the callback is enabled again for the next press.
            callback.setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            callback.setEnabled(true);
        }
    }

    /**
     * Back in the country tab (the page on screen) returns from a category's stations to the
     * category list, the first entry of the tab's own back stack.
     */
    private boolean popCountryTab() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(shown instanceof HomeFragment) || ((HomeFragment) shown).fragments.isEmpty()) {
            return false;
        }
        // The first entry of HomeFragment.fragments is taken as the country tab.
        Fragment tab = (Fragment) ((HomeFragment) shown).fragments.get(0);
        // An entry count of 1 is the category list itself, so only deeper entries are popped, and
        // a tab that is not resumed is left alone.
        if (!tab.isResumed() || tab.getChildFragmentManager().getBackStackEntryCount() <= 1) {
            return false;
        }
        tab.getChildFragmentManager().popBackStack();
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Menus

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept in a field so the search can be collapsed later by closeSearch and unfocused after
        // a submit.
        searchItem = menu.findItem(R.id.action_station_search);
        if (searchItem != null) {
            View actionView = searchItem.getActionView();
            // The instanceof check also skips a null action view.
            if (actionView instanceof SearchView) {
                SearchView searchView = (SearchView) actionView;
                searchView.setQueryHint(getString(R.string.search_station));
                searchView.setOnQueryTextListener(this);
            }
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
                    return true;
                }

                // Collapsing the search action hides the result list, and expanding returns true
                // so the action view does open.
                @Override
                public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
                    binding.content.listSection.root.setVisibility(View.GONE);
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Blank queries return false and are left to the SearchView; a real query starts over at
        // page 0.
        if (query == null || query.trim().isEmpty()) {
            return false;
        }
        searchStations(query.trim(), 0);
        if (searchItem != null && searchItem.getActionView() != null) {
            // Clearing focus from the search field moves focus away so the first results can be
            // seen.
            searchItem.getActionView().clearFocus();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView; searches run only on submit.
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        try {
            // Items that change the content close the search first, so the result list does not
            // cover the newly shown screen; share and rate leave it open.
            if (id == R.id.nav_home) {
                closeSearch();
                showFragment(new HomeFragment());
            } else if (id == R.id.nav_genres) {
                closeSearch();
                showFragment(new GenericMusic());
            } else if (id == R.id.nav_top_hits) {
                closeSearch();
                // Top hits and the sleep timer both go through InterstitialAdManager.showAd, each
                // with a callback of its own number.
                InterstitialAdManager.getInstance().showAd(this, new MainActivityCallback(this, 7));
            } else if (id == R.id.nav_sleep_timer) {
                closeSearch();
                InterstitialAdManager.getInstance().showAd(this, new MainActivityCallback(this, 8));
            } else if (id == R.id.nav_share) {
                shareApp();
            } else if (id == R.id.nav_rate) {
                rateApp();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error handling drawer item");
        }
        // The drawer closes after any item, even when handling that item threw.
        binding.root.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever is in R.id.container and adds no back stack entry, so Back does
        // not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void closeSearch() {
        // The list is hidden directly because the collapse listener exists only once the menu is
        // built; collapsing also hides it.
        binding.content.listSection.root.setVisibility(View.GONE);
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    private String storeLink() {
        // Store detail page built from the package name, used by both shareApp and openStorePage.
        return "http://galaxystore.samsung.com/detail/" + getPackageName();
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text embeds the app name and storeLink(), and the chooser lets the user pick
        // the sharing app.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), storeLink()));
        startActivity(Intent.createChooser(intent, getString(R.string.nav_share)));
    }

    /**
     * The in-app review when its conditions allow it, else the store page; the review request
     * opens the store page too when it ends in an error.
     */
    private void rateApp() {
        // rateRequested is set only when a review manager exists, so the state listener opens the
        // store page only for this request.
        rateRequested = reviewManager != null;
        if (reviewManager != null) {
            reviewManager.checkAndRequestReview();
        } else {
            openStorePage();
        }
    }

    private void openStorePage() {
        try {
            // startActivity throws when no app handles the link; that case is caught and logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "No app to open the store page");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Station search

    private RequestQueue requestQueue() {
        AppController app = AppController.getInstance();
        if (app.requestQueue == null) {
            // Creates the queue as well.
            app.getImageLoader();
        }
        return app.requestQueue;
    }

    private boolean isRequestPending(String tag) {
        AppController app = AppController.getInstance();
        // False when no queue exists yet, so nothing counts as pending before the first request.
        return app != null && app.requestQueue != null && app.requestQueue.hasPending(tag);
    }

    /**
     * Asks the server for one page (0-based) of stations matching the query.
     */
    public void searchStations(String query, int page) {
        // Query and page are recorded when the request is sent, so a scroll before the reply
        // already asks for the page after this one.
        searchQuery = query;
        searchPage = page;
        ListSectionBinding listSection = binding.content.listSection;
        listSection.root.setVisibility(View.VISIBLE);
        // Page 0 is a new search: earlier search requests are cancelled so a late reply cannot mix
        // old results into the cleared list, and paging is allowed again.
        if (page == 0) {
            AppController.getInstance().cancelRequestsByTag(TAG_SEARCH);
            searchExhausted = false;
            stationList.clear();
            stationAdapter.notifyDataSetChanged();
            listSection.emptyView.setVisibility(View.GONE);
            listSection.progressBar.setVisibility(View.VISIBLE);
        }
        String url = ApiConfig.stationSearchUrl(query, page);
        // The lambda captures page, so onSearchResponse knows which page each reply belongs to.
        TaggedStringRequest request = new TaggedStringRequest(Request.Method.GET, url, response -> onSearchResponse(page, response),
                new MainActivityCallback(this, 2));
        // Tagged with the TAG_SEARCH instance itself, which is what isRequestPending and
        // cancelRequestsByTag look for.
        request.setTag(TAG_SEARCH);
        requestQueue().add(request);
    }

    private void onSearchResponse(int page, String response) {
        ListSectionBinding listSection = binding.content.listSection;
        // On page 0 the list is cleared again, so its results replace whatever is there; later
        // pages append.
        if (page == 0) {
            stationList.clear();
            listSection.progressBar.setVisibility(View.GONE);
        }
        try {
            JsonElement root = JsonParser.parseString(response);
            JsonArray array = null;
            // Two reply shapes are accepted, a bare array or an object holding a "result" array;
            // anything else gives an empty page.
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else if (root.isJsonObject() && root.getAsJsonObject().has("result")
                    && root.getAsJsonObject().get("result").isJsonArray()) {
                array = root.getAsJsonObject().getAsJsonArray("result");
            }
            List<GetCountriesResponse.Station> items = array == null ? new ArrayList<>()
                    : gson.fromJson(array, new TypeToken<List<GetCountriesResponse.Station>>() {
                    }.getType());
            // An empty page stops paging: page 0 with 20 stations and then an empty page 1 leaves
            // 20 shown and sends no further requests.
            searchExhausted = items.isEmpty();
            stationList.addAll(items);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Unreadable station search reply");
            // An unreadable reply also stops paging.
            searchExhausted = true;
        }
        stationAdapter.notifyDataSetChanged();
        ViewStateHelper.updateEmptyState(listSection.recyclerView, listSection.emptyView, stationList.size());
    }

    /**
     * Asks the server for the stream URLs of a station of the search list, then plays it.
     */
    public void fetchStationDetails(GetCountriesResponse.Station station) {
        // Recorded before the request, so currentStation holds the last pick even when its lookup
        // fails.
        currentStation = station;
        ListSectionBinding listSection = binding.content.listSection;
        // Uses the search list's progress bar, which both the reply and the error path hide again.
        listSection.progressBar.setVisibility(View.VISIBLE);
        String url = ApiConfig.stationUrlsUrl(station.getStationId());
        MainActivityCallback errorListener = new MainActivityCallback(this, 2);
        TaggedStringRequest request = new TaggedStringRequest(Request.Method.GET, url, response -> onStationDetails(station, response),
                error -> {
                    listSection.progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.message_offline_channel, Toast.LENGTH_SHORT).show();
                    errorListener.onErrorResponse(error);
                });
        request.setTag(TAG_STATION);
        requestQueue().add(request);
    }

    private void onStationDetails(GetCountriesResponse.Station station, String response) {
        binding.content.listSection.progressBar.setVisibility(View.GONE);
        ArrayList<String> urls = new ArrayList<>();
        StationResponse.ResultBean firstResult = null;
        try {
            StationResponse reply = gson.fromJson(response, StationResponse.class);
            if (reply != null && reply.getResult() != null) {
                // Results without a URL are skipped, and the first usable one supplies the
                // fallback name and logo; for results [no URL, A, B], urls is [A, B] and
                // firstResult is A.
                for (StationResponse.ResultBean result : reply.getResult()) {
                    if (result != null && result.getUrl() != null && !result.getUrl().isEmpty()) {
                        firstResult = firstResult == null ? result : firstResult;
                        urls.add(result.getUrl());
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Unreadable station reply");
        }
        // Also reached when the reply could not be parsed; past this point firstResult is set,
        // because it is set whenever a URL was added.
        if (urls.isEmpty()) {
            Toast.makeText(this, R.string.message_offline_channel, Toast.LENGTH_SHORT).show();
            return;
        }
        CategoryDetailPojo pojo = new CategoryDetailPojo();
        pojo.setId(station.getStationId());
        // A song's station (genres) has no name or logo of its own: the reply's are played then.
        pojo.setName(TextUtils.isEmpty(station.getCallsign()) ? firstResult.getCallsign() : station.getCallsign());
        // The first URL is stored with the station, while the full list goes into streams for the
        // service.
        pojo.setRadioUrl(urls.get(0));
        pojo.setImageUrl(TextUtils.isEmpty(station.getImageurl()) ? firstResult.getImage_url() : station.getImageurl());
        // No category or added value applies to a searched station, so empty strings are stored.
        pojo.setCatId("");
        pojo.setAdded("");
        // streams must be set before startCategoryStation, which keeps it because fromSearch is
        // true.
        streams = urls;
        startCategoryStation(pojo, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Playing a station

    /**
     * Plays a station of a category, the favourites or the search list.
     */
    public void playCategoryStation(CategoryDetailPojo station) {
        startCategoryStation(station, false);
    }

    private void startCategoryStation(CategoryDetailPojo station, boolean fromSearch) {
        currentCategory = station;
        // Only a search station brings its own URL list; other stations play their single radio
        // URL and clear the last search pick.
        if (!fromSearch) {
            currentStation = new GetCountriesResponse.Station();
            streams = singleUrl(station.getRadioUrl());
        }
        // Stored before startStation, because updatePlayerStationViews reads the source key to
        // pick which current station to show.
        storeStation(FROM_RADIO_LIST, gson.toJson(station), station.getImageUrl());
        startStation();
    }

    /**
     * Plays a station of the trends list.
     */
    public void playTrendStation(TrendRadiosPojo.RadioBean station) {
        // Same steps as startCategoryStation, stored under FROM_TREND_LIST.
        currentTrend = station;
        currentStation = new GetCountriesResponse.Station();
        streams = singleUrl(station.getRadioUrl());
        storeStation(FROM_TREND_LIST, gson.toJson(station), station.getImageUrl());
        startStation();
    }

    private static ArrayList<String> singleUrl(String url) {
        // A null or empty URL gives an empty list, which playRadio reports as an offline channel.
        ArrayList<String> list = new ArrayList<>();
        if (url != null && !url.isEmpty()) {
            list.add(url);
        }
        return list;
    }

    /**
     * The service and the player listeners read the playing station from these keys.
     */
    private void storeStation(String from, String json, String logo) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the reads that follow already see these values.
        StationPreferences.get(this).edit()
                .putString(StationPreferences.KEY_SOURCE, from)
                .putString(StationPreferences.KEY_STATION, json)
                .putString(KEY_LOGO, logo == null ? "" : logo)
                .apply();
    }

    private void startStation() {
        // The views are updated and the full player opened before any ad, so the chosen station is
        // already on screen.
        updatePlayerStationViews();
        openPlayerView();
        try {
            InterstitialAdManager.getInstance().showAd(this, new MainActivityCallback(this, 3));
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Interstitial failed, playing directly");
            new MainActivityCallback(this, 4).onAction();
        }
    }

    /**
     * Shows the stored station as buffering and asks the service to play it.
     */
    public void playRadio() {
        // A fresh activity may have no streams yet, so the stored station is tried once before
        // giving up.
        if (streams == null || streams.isEmpty()) {
            loadStoredStation();
        }
        if (streams == null || streams.isEmpty()) {
            Toast.makeText(this, R.string.message_offline_channel, Toast.LENGTH_SHORT).show();
            return;
        }
        updatePlayerStationViews();
        // Both status texts read buffering and the spinner shows before the service is asked
        // anything.
        binding.playerControls.statusText.setText(R.string.message_buffering);
        binding.collapsedStatusText.setText(R.string.message_buffering);
        binding.playerControls.progressBar.setVisibility(View.VISIBLE);
        if (binding.playerControls.root.getVisibility() != View.VISIBLE) {
            binding.collapsedPlayer.setVisibility(View.VISIBLE);
        }
        // The rest of the work runs in a runnable posted to the main looper, after this call
        // returns.
        handler.post(new ActivityRunnable(this, 1));
    }

    /**
     * Hands the URL list to the service's start command, which creates the service when it is not
     * running and replaces the current player when it is.
     */
    public void playStoredStreams() {
        if (streams == null || streams.isEmpty()) {
            Timber.tag(TAG).w("No stream to play");
            return;
        }
        // A copy goes into the intent, so a later replacement of streams cannot affect it.
        ArrayList<String> list = new ArrayList<>(streams);
        // startForegroundService creates the service when it is not running and delivers the
        // intent to its start command either way.
        ContextCompat.startForegroundService(this, new Intent(this, MediaPlayerService.class).putStringArrayListExtra("streams", list));
        // Now-playing polling starts with the request, not when playback is confirmed.
        startNowPlayingUpdates();
    }

    /**
     * Play or stop, following the icons shown (not the service flag): the sleep timer calls this
     * after the service already stopped, and then it must not start again.
     */
    public void togglePlayback() {
        if (stopIconsShown) {
            // The stop broadcast is limited to this package, and the icons, spinner and polling
            // are reset here without waiting for the service to answer.
            sendBroadcast(new Intent(ACTION_STOP).setPackage(getPackageName()));
            stopAnimation();
            stopNowPlayingUpdates();
        } else {
            if (streams == null || streams.isEmpty()) {
                loadStoredStation();
            }
            playRadio();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Player views

    public void openPlayerView() {
        binding.playerControls.root.setVisibility(View.VISIBLE);
        binding.collapsedPlayer.setVisibility(View.GONE);
    }

    public void hidePlayer() {
        binding.playerControls.root.setVisibility(View.GONE);
        // The mini-player stays only while there is something to play again.
        binding.collapsedPlayer.setVisibility(streams != null && !streams.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The "on air" indicator (not the buffering spinner).
     */
    public void setPlayerProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift.
        binding.playerControls.playingIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showStopIcons() {
        // The earlier value tells whether playback has just begun, so repeated calls while playing
        // do not restart polling.
        boolean wasShown = stopIconsShown;
        binding.playerControls.playButton.setImageResource(R.drawable.ic_stop);
        binding.collapsedPlayButton.setImageResource(R.drawable.ic_stop);
        stopIconsShown = true;
        // Playback has just started: read what is on air now rather than at the next round.
        if (!wasShown && nowPlayingController != null) {
            startNowPlayingUpdates();
        }
    }

    public void showStartIcons() {
        binding.playerControls.playButton.setImageResource(R.drawable.ic_start);
        binding.collapsedPlayButton.setImageResource(R.drawable.ic_start);
        stopIconsShown = false;
        // A stop or error after buffering would otherwise leave them disabled.
        binding.playerControls.playButton.setEnabled(true);
        binding.collapsedPlayButton.setEnabled(true);
    }

    public void stopAnimation() {
        // Hides both the on-air indicator and the buffering spinner, then shows the play icons.
        setPlayerProgressVisible(false);
        binding.playerControls.progressBar.setVisibility(View.GONE);
        showStartIcons();
    }

    /**
     * Name, logo and favourite icon of the station playing.
     */
    public void updatePlayerStationViews() {
        String id;
        String name;
        String logo;
        String from = StationPreferences.get(this).getString(StationPreferences.KEY_SOURCE, null);
        // A missing source falls back to the category station, the same as FROM_RADIO_LIST.
        if (FROM_RADIO_LIST.equals(from) || from == null) {
            id = currentCategory.getId();
            name = currentCategory.getName();
            logo = currentCategory.getImageUrl();
        } else {
            id = currentTrend.getId();
            name = currentTrend.getName();
            logo = currentTrend.getImageUrl();
        }
        // The name is lower-cased, the entity &amp; is turned back into &, and TextFormatter then
        // capitalises it; "ROCK &amp; POP" becomes "rock &amp; pop", then "rock & pop" before
        // capitalising.
        String shownName = name == null ? "" : TextFormatter.capitalize(name.toLowerCase().replace("&amp;", "&"));
        binding.tvRadioName.setText(shownName);
        binding.playerControls.stationName.setText(shownName);
        try {
            // Glide loads into both images, showing the default icon while loading and on error;
            // without a logo the default icon is set directly.
            if (logo != null && !logo.isEmpty()) {
                Glide.with(this).load(logo).placeholder(R.drawable.ic_station_default).error(R.drawable.ic_station_default).into(binding.collapsedImage);
                Glide.with(this).load(logo).placeholder(R.drawable.ic_station_default).error(R.drawable.ic_station_default).into(binding.playerControls.stationImage);
            } else {
                binding.collapsedImage.setImageResource(R.drawable.ic_station_default);
                binding.playerControls.stationImage.setImageResource(R.drawable.ic_station_default);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error loading station logo");
        }
        // The favourite icon is read again from FavoritesStore on each call.
        binding.playerControls.favoriteButton.setImageResource(favoriteManager.isFavorite(id) ? R.drawable.ic_like : R.drawable.ic_dislike);
    }

    // ---------------------------------------------------------------------------------------------
    // Now playing

    public void startNowPlayingUpdates() {
        NowPlayingController controller = nowPlayingController;
        if (controller == null) {
            return;
        }
        // Any earlier round is stopped first and a fresh UpdateRunnable posted, so the first
        // update runs right away rather than after a delay.
        controller.stopUpdates();
        controller.updateTask = new UpdateRunnable(controller);
        controller.handler.post(controller.updateTask);
    }

    public void stopNowPlayingUpdates() {
        NowPlayingController controller = nowPlayingController;
        if (controller != null) {
            controller.stopUpdates();
            // A round still running does not schedule the next one.
            controller.updateTask = null;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Ads

    /**
     * Starts the ads once consent allows them: SDK, top banner, interstitial preload, app open ad.
     */
    public void initAds() {
        if (adsInitialized) {
            return;
        }
        // Set before any SDK call, so a later call returns even if initialising threw.
        adsInitialized = true;
        // The static adsEnabled flag is what loadTopBanner checks before building a banner.
        AppController.adsEnabled = true;
        try {
            // Initialisation completes asynchronously; its completion is handed to callback number
            // 1.
            MobileAds.initialize(this, status -> new MainActivityCallback(this, 1).onComplete());
            // The runnable is posted rather than run, so it runs after initAds returns.
            handler.post(new ActivityRunnable(this, 0));
            InterstitialAdManager.getInstance().attach(this);
            AppController.getInstance().loadAppOpenAd(this);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error initialising ads");
        }
    }

    /**
     * Adaptive banner above the content; a failed load removes it so it can be tried again.
     */
    public void loadTopBanner() {
        // Only one banner at a time, and none before initAds has enabled ads.
        if (topAdView != null || !AppController.adsEnabled) {
            return;
        }
        try {
            FrameLayout container = binding.content.topAdContainer;
            AdView adView = new AdView(this);
            // useTestAds chooses between two string resources for the ad unit id.
            adView.setAdUnitId(getString(AppController.useTestAds ? R.string.banner_admob_default : R.string.banner_admob));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Width in dp from pixels: a screen 1080 px wide at density 2.625 gives 411 dp, the
            // width asked for the anchored adaptive banner.
            int widthDp = (int) (metrics.widthPixels / metrics.density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Timber.tag(TAG).w("Banner failed to load: %s", error.getMessage());
                    // The identity check leaves topAdView alone when it already points at another
                    // banner.
                    container.removeView(adView);
                    if (topAdView == adView) {
                        topAdView = null;
                    }
                }
            });
            // Anything left in the container is removed before the new banner is added.
            container.removeAllViews();
            container.addView(adView);
            topAdView = adView;
            adView.loadAd(AdRequestFactory.buildAdRequest());
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Error loading banner");
            // Reset on failure so the next call can try again.
            topAdView = null;
        }
    }
}
