/*
 * Works out which song a radio stream is playing, fills in details from web services, and shows
 * the result in views supplied by initialize. Metadata comes from ICY blocks read inside the audio
 * stream, from ICY response headers, or from a list of Icecast/SHOUTcast status pages whose JSON,
 * XML or HTML/plain bodies are parsed; every parser turns free text into a SongInfo through
 * parseSongString. enrichInfo then fills album, genre, artwork, lyrics and year in place, using
 * blocking HTTP calls on the shared OkHttp client. updateNowPlayingUi stores its SongInfo as
 * currentInfo, which the lyrics dialog reads later, so nothing is shown until initialize has set
 * the views.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerio.radio.espana.R;
import com.normerio.radio.espana.activities.MainActivity;
import com.normerio.radio.espana.receiver.MediaPlayerService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Controla la UI Now Playing.
 *
 * Combina:
 *  - El fetching y parsing de metadatos multi-método (ICY, HTTP headers, JSON, XML, HTML, endpoints)
 *  - El enriquecimiento via Last.FM, iTunes, Lyrics.ovh y Genius
 *  - La gestión de la UI Now Playing y el diálogo de información de la canción
 */
public final class NowPlayingController {

    /**
     * Sent as the api_key query parameter of each Last.FM track.getInfo request built in
     * fetchLastFmInfo.
     */
    private static final String LAST_FM_API_KEY  = "YOUR_LASTFM_API_KEY";
    /**
     * Sent as a Bearer token in the Authorization header of each Genius search request.
     */
    private static final String GENIUS_API_TOKEN  = "YOUR_GENIUS_API_TOKEN";

    // --- HTTP client compartido ---
    /** Timeout for individual HTTP requests (5 seconds) */
    private static final long REQUEST_TIMEOUT_SECONDS = 5;

    /**
     * Supplies the activity used as Context, Glide owner and dialog parent, plus the current
     * stream URL; initialize and loadArtwork do nothing while its activity is null.
     */
    public final HostRef host;
    /**
     * One client shared by every OkHttp-based lookup here, so they all get the same timeouts,
     * redirect handling and interceptor.
     */
    public final OkHttpClient httpClient;
    /**
     * Bound to the main looper, so anything posted through it, such as updateTask, runs on the
     * thread that is allowed to change views.
     */
    public final Handler handler;

    // --- Estado del update loop ---
    public boolean active;
    /**
     * The runnable that stopUpdates removes from handler; only callbacks posted with this same
     * instance are cancelled.
     */
    public UpdateRunnable updateTask;
    /**
     * Last SongInfo passed to updateNowPlayingUi; the lyrics dialog reads it when clicked, so it
     * shows whatever was stored most recently, and an empty SongInfo before any update.
     */
    public SongInfo currentInfo = new SongInfo();

    // --- Views ---
    public LinearLayout container;
    /**
     * These stay null until initialize copies them in, and the update methods skip any of them
     * that are null.
     */
    public TextView titleView;
    public TextView artistView;
    public TextView genreView;
    public TextView yearView;
    public TextView lyricsView;
    public CircleImageView artworkView;

    // =========================================================================
    // Constructor
    // =========================================================================

    public NowPlayingController(HostRef host) {
        this.host = host;
        this.handler = new Handler(Looper.getMainLooper());
        this.active = true;

        // Connect, read and write each time out after REQUEST_TIMEOUT_SECONDS, so an unresponsive
        // host fails a lookup instead of blocking indefinitely; redirects are followed, including
        // switches between http and https, and OutsideServiceInterceptor runs on every request of
        // this client.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .addInterceptor(new OutsideServiceInterceptor())
                .build();
    }

    // =========================================================================
    // API pública
    // =========================================================================

    /**
     * Inicializa las views del now-playing
     */
    public final void initialize(NowPlayingViews nowPlayingViews) {
        try {
            // Without an activity the views stay null, which turns every later UI update into a
            // no-op.
            if (host.activity == null) {
                return;
            }

            container = nowPlayingViews.nowPlayingContainer;
            titleView = nowPlayingViews.nowPlayingTitle;
            artistView = nowPlayingViews.nowPlayingArtist;
            genreView = nowPlayingViews.nowPlayingGenre;
            yearView = nowPlayingViews.nowPlayingYear;
            lyricsView = nowPlayingViews.nowPlayingLyrics;
            artworkView = nowPlayingViews.nowPlayingArtwork;

            // Hacer que el titulo haga scroll
            titleView.setSelected(true);
            // Selection is what lets a TextView set to marquee ellipsizing scroll, so the artist
            // line gets the same treatment as the title.
            if (artistView != null) {
                artistView.setSelected(true);
            }

            if (lyricsView != null) {
                // The dialog is built at each click from currentInfo, so it reflects the latest
                // song rather than the one current when initialize ran.
                lyricsView.setOnClickListener(v -> buildInfoDialog().show());
            }

        } catch (Exception e) {
            // A failure partway keeps the views assigned so far and skips the remaining setup
            // steps.
            Timber.e(e, "Error inicializando Now Playing views");
        }
    }

    /**
     * Para los updates periodicos
     */
    public final void stopUpdates() {
        try {
            if (handler != null && updateTask != null) {
                // Removes only pending posts of updateTask; a run already in progress finishes,
                // and other callbacks on handler are untouched.
                handler.removeCallbacks(updateTask);
            }
        } catch (Exception e) {
            Timber.e(e, "Error stopping Now Playing updates");
        }
    }

    // =========================================================================
    // UI Now Playing
    // =========================================================================

    /**
     * Actualiza la UI Now Playing con la información dada (solo UI, sin enriquecimiento)
     */
    public final void updateNowPlayingUi(SongInfo info) {
        try {
            // Returns before storing info, so nothing is remembered until initialize has supplied
            // the container.
            if (container == null) {
                return;
            }

            // Stored before any branch, so the dialog uses this song even when the fallback layout
            // below is shown.
            currentInfo = info;

            // Si tenemos metadatos completos, usarlos
            if (!info.isIncomplete() && !info.artist.isEmpty()) {
                // Reached only when info passes its own completeness check and also names an
                // artist; anything less goes to the fallback layout.
                container.setVisibility(View.VISIBLE);

                // Actualizar titulo
                if (titleView != null) {
                    // Example: title "Song" with album "Album" gives "♪ Song (Album)"; an empty
                    // album leaves just "♪ Song".
                    String titleText = "\u266a " + info.title;
                    if (!info.album.isEmpty()) {
                        titleText += " (" + info.album + ")";
                    }
                    titleView.setText(titleText);
                }

                // Actualizar artista
                if (artistView != null) {
                    artistView.setText("\u266b " + info.artist);
                }

                // Actualizar genero y año
                updateGenreYear(info);

                // Cargar artwork
                loadArtwork(info);
                // Returning here skips the playback check below, so a complete song is shown even
                // while the player reports nothing playing.
                return;
            }

            // Sin metadatos - verificar si algo esta reproduciendo
            String streamUrl = host.getCurrentStreamUrl();

            // Without full metadata the panel is hidden unless a stream URL is set and the player
            // service's static isPlaying flag is true.
            if (streamUrl == null || streamUrl.isEmpty() || !MediaPlayerService.isPlaying) {
                container.setVisibility(View.GONE);
                return;
            }

            container.setVisibility(View.VISIBLE);

            Context context = host.activity;
            if (titleView != null) {
                // Missing fields fall back to localized placeholder strings, so a playing stream
                // with no metadata still shows two lines.
                String titleText = info.title.isEmpty()
                        ? context.getString(R.string.lyrics_artist_song)
                        : "\u266a " + info.title;
                titleView.setText(titleText);
            }
            if (artistView != null) {
                String artistText = info.artist.isEmpty()
                        ? "\u266b " + context.getString(R.string.lyrics_live_stream)
                        : "\u266b " + info.artist;
                artistView.setText(artistText);
            }
            // Genre, year and lyrics are hidden in this layout whatever info holds.
            if (genreView != null) {
                genreView.setVisibility(View.GONE);
            }
            if (yearView != null) {
                yearView.setVisibility(View.GONE);
            }
            if (lyricsView != null) {
                lyricsView.setVisibility(View.GONE);
            }
            // Artwork is still loaded, which ends at the station logo or the launcher icon when
            // info has no artworkUrl.
            loadArtwork(info);

        } catch (Exception e) {
            Timber.e(e, "Error updating Now Playing UI");
        }
    }

    /**
     * Actualiza los TextViews de genero y año desde un SongInfo
     */
    public final void updateGenreYear(SongInfo info) {
        if (genreView != null) {
            if (!info.genre.isEmpty()) {
                // The year is folded into the genre line, e.g. genre "Rock" and year "1998" give
                // "Género: Rock • Año: 1998"; a year without a genre is not shown because the
                // whole line is hidden.
                String genreText = "G\u00e9nero: " + info.genre;
                if (!info.year.isEmpty()) {
                    genreText += " \u2022 A\u00f1o: " + info.year;
                }
                genreView.setText(genreText);
                genreView.setVisibility(View.VISIBLE);
            } else {
                genreView.setVisibility(View.GONE);
            }
        } else if (genreView != null) {
            genreView.setVisibility(View.GONE);
        }

        // Hidden on every call because the year, when shown, is part of the genre line.
        if (yearView != null) {
            yearView.setVisibility(View.GONE);
        }

        if (lyricsView != null) {
            // The lyrics view is the entry to the info dialog, so it is visible only when there
            // are lyrics to open.
            lyricsView.setVisibility(info.lyrics.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (lyricsView != null) {
            lyricsView.setVisibility(View.GONE);
        }
    }

    // =========================================================================
    // Artwork
    // =========================================================================

    /**
     * Carga artwork en el ImageView circular
     */
    public final void loadArtwork(SongInfo info) {
        // Glide requests are tied to this activity, so none is started without it and the view
        // keeps its current image.
        MainActivity activity = host.activity;
        if (artworkView == null || activity == null) {
            return;
        }

        try {
            // Priority: a resolved artworkUrl, then the station logo stored under the "logo"
            // preference, then the launcher icon.
            if (!TextUtils.isEmpty(info.artworkUrl)) {
                // DiskCacheStrategy.ALL keeps both the downloaded image and the transformed result
                // on disk; the launcher icon covers both the wait and a failed load.
                RequestBuilder<Drawable> request = Glide.with(activity)
                        .load(info.artworkUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.ic_launcher_round)
                        .error(R.mipmap.ic_launcher_round);

                // circleCrop crops the bitmap itself to a circle before it reaches the circular
                // view.
                request.circleCrop()
                        .into(artworkView);

                Timber.d("Artwork cargado: %s", info.artworkUrl);
            } else {
                // Intentar logo de estacion como fallback
                String stationLogo = PrefsHelper.getString(activity, "logo");

                if (!TextUtils.isEmpty(stationLogo)) {
                    RequestBuilder<Drawable> request = Glide.with(activity)
                            .load(stationLogo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round);

                    request.circleCrop()
                            .into(artworkView);
                } else {
                    artworkView.setImageResource(R.mipmap.ic_launcher_round);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error actualizando artwork");
            // Any exception from the Glide setup falls back to the launcher icon so the view does
            // not keep the previous song's art.
            artworkView.setImageResource(R.mipmap.ic_launcher_round);
        }
    }

    // =========================================================================
    // Letras (dialog)
    // =========================================================================

    public final InfoDialogBuilder buildInfoDialog() {
        // Built fresh from currentInfo on each call. For artist "A", album "B" and an empty year,
        // the message is "👤 A\n💿 B\n\n" followed by the lyrics.
        InfoDialogBuilder builder = new InfoDialogBuilder(host.activity);
        builder.setTitle("\ud83c\udfb5 " + currentInfo.title);

        // Artista, álbum y año, seguidos de la letra
        StringBuilder infoText = new StringBuilder();

        // Each detail line is added only when its field is non-empty, so missing fields leave no
        // bare labels.
        if (!currentInfo.artist.isEmpty()) {
            infoText.append("\ud83d\udc64 ").append(currentInfo.artist).append("\n");
        }

        if (!currentInfo.album.isEmpty()) {
            infoText.append("\ud83d\udcbf ").append(currentInfo.album).append("\n");
        }

        if (!currentInfo.year.isEmpty()) {
            infoText.append("\ud83d\udcc5 ").append(currentInfo.year).append("\n");
        }

        // The blank line always separates the details from the lyrics, even when lyrics is empty.
        infoText.append("\n").append(currentInfo.lyrics);

        builder.setMessage(infoText.toString());

        return builder;
    }

    // =========================================================================
    // Enriquecimiento con APIs
    // =========================================================================

    public static String urlEncode(String str) {
        // Form encoding turns a space into "+", e.g. "Artist Name" becomes "Artist+Name", which
        // suits query strings; the Charset overload exists from API 33, and older releases take
        // the charset name. On failure the input is returned unencoded.
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? URLEncoder.encode(str, StandardCharsets.UTF_8)
                    : URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            Timber.e(e, "Error encoding URL");
            return str;
        }
    }

    // =========================================================================
    // Artwork desde la iTunes Search API
    // =========================================================================

    public final void fetchArtwork(SongInfo info) {
        try {
            // Both artist and title are needed for the search term; without them info is left
            // untouched, and the Last.FM fallback below is skipped as well.
            if (TextUtils.isEmpty(info.artist) || TextUtils.isEmpty(info.title)) {
                return;
            }

            Timber.d("Buscando artwork para: %s - %s", info.artist, info.title);

            // Buscar en iTunes Search API
            String query = urlEncode(info.artist + " " + info.title);
            // Artist and title are sent as one encoded term, and limit=1 makes the first result
            // the only candidate.
            String iTunesUrl = String.format(
                    "https://itunes.apple.com/search?term=%1$s&entity=song&limit=1",
                    query
            );

            Request request = new Request.Builder()
                    .url(iTunesUrl)
                    .addHeader("User-Agent", "RadioApp/1.0")
                    .build();

            // Blocks the calling thread until the response arrives or a timeout fires, and closes
            // the response when the block ends; this inner catch keeps a failed iTunes lookup from
            // skipping the Last.FM fallback.
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    String responseBody = response.body().string();
                    JSONObject json = new JSONObject(responseBody);

                    if (json.has("results")) {
                        JSONArray results = json.getJSONArray("results");
                        if (results.length() > 0) {
                            JSONObject firstResult = results.getJSONObject(0);

                            String artworkUrl = null;

                            if (firstResult.has("artworkUrl100")) {
                                // Example: ".../100x100bb.jpg" becomes ".../600x600bb.jpg"; a URL
                                // without the "100x100" text is kept as it is.
                                artworkUrl = firstResult.getString("artworkUrl100");
                                // Cambiar tamaño de 100x100 a 600x600
                                artworkUrl = artworkUrl.replace("100x100", "600x600");
                            } else if (firstResult.has("artworkUrl60")) {
                                artworkUrl = firstResult.getString("artworkUrl60");
                                artworkUrl = artworkUrl.replace("60x60", "600x600");
                            }

                            // Only a non-empty URL replaces info.artworkUrl, so an earlier value
                            // survives a miss.
                            if (artworkUrl != null && !artworkUrl.isEmpty()) {
                                info.artworkUrl = artworkUrl;
                                Timber.d("Artwork encontrado en iTunes: %s", artworkUrl);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Timber.e(e, "Error buscando artwork en iTunes");
            }

            // Si no encontramos en iTunes, usar el albumArt de Last.FM si estaba disponible
            if (TextUtils.isEmpty(info.artworkUrl) && !TextUtils.isEmpty(info.albumArtUrl)) {
                // albumArtUrl is filled by parseLastFmResponse, so this fallback has something to
                // use only when fetchLastFmInfo ran first, as enrichInfo arranges.
                info.artworkUrl = info.albumArtUrl;
            }

        } catch (Exception e) {
            Timber.e(e, "Error obteniendo artwork");
        }
    }

    public final void enrichInfo(SongInfo baseInfo) {
        try {
            Timber.d("Enriqueciendo informaci\u00f3n para: %s - %s", baseInfo.artist, baseInfo.title);

            // Order matters: Last.FM first fills album, genre and albumArtUrl, fetchArtwork then
            // falls back to that albumArtUrl, and Genius is queried only when Lyrics.ovh gave
            // nothing, although it only supplies a year.
            fetchLastFmInfo(baseInfo);
            fetchArtwork(baseInfo);
            fetchLyrics(baseInfo);
            // Genius API solo si no se obtuvieron letras
            if (baseInfo.lyrics.isEmpty()) {
                fetchGeniusInfo(baseInfo);
            }

            // Each fetch catches its own errors, so enriched becomes true even when every lookup
            // failed; it records that enrichment was attempted.
            baseInfo.enriched = true;

        } catch (Exception e) {
            Timber.e(e, "Error enriching with external APIs");
        }
    }

    public final void fetchLastFmInfo(SongInfo info) {
        try {
            // Plain http with every value as a query parameter; artist and title are form-encoded,
            // so spaces become "+".
            String apiUrl = "http://ws.audioscrobbler.com/2.0/?method=track.getInfo"
                    + "&api_key=" + LAST_FM_API_KEY
                    + "&artist=" + urlEncode(info.artist)
                    + "&track=" + urlEncode(info.title)
                    + "&format=json";

            Request request = new Request.Builder()
                    .url(apiUrl)
                    .addHeader("User-Agent", "RadioApp/1.0")
                    .build();

            // Non-2xx responses and missing bodies are ignored, leaving info as it was.
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    String jsonResponse = response.body().string();
                    parseLastFmResponse(info, jsonResponse);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error enriching with Last.FM");
        }
    }

    /**
     * Mutates info in place and fills album and genre only when they are empty, so values already
     * taken from the stream are kept.
     */
    public static void parseLastFmResponse(SongInfo info, String jsonResponse) {
        try {
            JSONObject json = new JSONObject(jsonResponse);

            if (json.has("track")) {
                JSONObject track = json.getJSONObject("track");

                // Album
                if (track.has("album") && info.album.isEmpty()) {
                    // Album art is only read inside this block, so a song whose album was already
                    // known gets no albumArtUrl from Last.FM.
                    JSONObject album = track.getJSONObject("album");
                    info.album = album.optString("title", "");

                    // Artwork del album si no tenemos uno mejor
                    if (album.has("image")) {
                        JSONArray images = album.getJSONArray("image");
                        // Obtener la imagen mas grande disponible
                        for (int i = images.length() - 1; i >= 0; i--) {
                            // The array is walked from its end, so the last usable entry wins;
                            // entries with an empty URL or ending in the listed file name are
                            // skipped, and if none qualifies albumArtUrl stays unchanged.
                            JSONObject image = images.getJSONObject(i);
                            String imageUrl = image.optString("#text", "");
                            if (!imageUrl.isEmpty() && !imageUrl.endsWith("2a96cbd8b46e442fc41c2b86b821562f.png")) {
                                info.albumArtUrl = imageUrl;
                                break;
                            }
                        }
                    }
                }

                // Tags/Genero
                if (track.has("toptags") && info.genre.isEmpty()) {
                    JSONObject tags = track.getJSONObject("toptags");
                    if (tags.has("tag")) {
                        JSONArray tagArray = tags.getJSONArray("tag");
                        if (tagArray.length() > 0) {
                            JSONObject firstTag = tagArray.getJSONObject(0);
                            // Only the first tag becomes the genre, e.g. tags "rock" then "classic
                            // rock" give "rock".
                            info.genre = firstTag.optString("name", "");
                        }
                    }
                }

                Timber.d("Last.FM - \u00c1lbum: %s, G\u00e9nero: %s, Arte: %s",
                        info.album, info.genre, info.albumArtUrl);
            }
        } catch (Exception e) {
            Timber.e(e, "Error parsing Last.FM response");
        }
    }

    public final void fetchGeniusInfo(SongInfo info) {
        try {
            // Searches for artist and title as one term; parseGeniusResponse reads only the first
            // hit.
            String apiUrl = "https://api.genius.com/search"
                    + "?q=" + urlEncode(info.artist + " " + info.title);

            Request request = new Request.Builder()
                    .url(apiUrl)
                    .addHeader("Authorization", "Bearer " + GENIUS_API_TOKEN)
                    .addHeader("User-Agent", "RadioApp/1.0")
                    .build();

            try (Response response = httpClient.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    parseGeniusResponse(info, response.body().string());
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error enriching with Genius");
        }
    }

    public static void parseGeniusResponse(SongInfo info, String jsonResponse) {
        try {
            JSONObject json = new JSONObject(jsonResponse);

            if (json.has("response")) {
                JSONObject response = json.getJSONObject("response");
                if (response.has("hits")) {
                    JSONArray hits = response.getJSONArray("hits");
                    if (hits.length() > 0) {
                        JSONObject firstHit = hits.getJSONObject(0);
                        if (firstHit.has("result")) {
                            JSONObject result = firstHit.getJSONObject("result");

                            // Intentar obtener el año de lanzamiento
                            if (result.has("release_date_for_display") && info.year.isEmpty()) {
                                String releaseDate = result.optString("release_date_for_display", "");
                                if (!releaseDate.isEmpty() && releaseDate.length() >= 4) {
                                    // The last four characters are taken as the year, e.g. "June
                                    // 5, 1998" gives "1998"; this happens only while info.year is
                                    // empty.
                                    info.year = releaseDate.substring(releaseDate.length() - 4);
                                }
                            }

                            Timber.d("Informaci\u00f3n adicional obtenida de Genius");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error parsing Genius response");
        }
    }

    public final void fetchLyrics(SongInfo info) {
        try {
            // Usar Lyrics.ovh API
            // Path segments take %20 for a space; the form encoding's "+" would stay a plus there.
            String apiUrl = "https://api.lyrics.ovh/v1/"
                    + urlEncode(info.artist).replace("+", "%20") + "/" + urlEncode(info.title).replace("+", "%20");

            Request request = new Request.Builder()
                    .url(apiUrl)
                    .addHeader("User-Agent", "RadioApp/1.0")
                    .build();

            // A 404 or any other non-2xx answer leaves lyrics empty, which is what makes
            // enrichInfo go on to Genius.
            try (Response response = httpClient.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    String jsonResponse = response.body().string();
                    JSONObject json = new JSONObject(jsonResponse);

                    if (json.has("lyrics")) {
                        String lyrics = json.getString("lyrics");
                        // org.json's getString returns a JSON null as the text "null", so that
                        // text counts as no lyrics.
                        if (!lyrics.isEmpty() && !lyrics.equals("null")) {
                            info.lyrics = lyrics;
                            Timber.d("Letras obtenidas de Lyrics.ovh");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error enriching with Lyrics.ovh");
        }
    }

    // =========================================================================
    // Parseo de metadatos
    // =========================================================================

    /**
     * Extrae informacion de cancion desde un string de metadato en multiples formatos.
     */
    public static void parseSongString(SongInfo info, String songString) {
        try {
            // Null or blank input returns early and leaves info unchanged.
            if (songString == null || songString.trim().isEmpty()) {
                return;
            }

            // Limpiar el string
            songString = songString.trim();
            // Decodes four HTML entities, then collapses whitespace runs, newlines included, into
            // single spaces so the patterns see one line.
            songString = songString.replaceAll("&amp;", "&");
            songString = songString.replaceAll("&quot;", "\"");
            songString = songString.replaceAll("&lt;", "<");
            songString = songString.replaceAll("&gt;", ">");
            songString = songString.replaceAll("\\s+", " ");

            Timber.d("Parsing song string: %s", songString);

            // The first pattern that matches wins, and the lazy first group splits at the first
            // separator, e.g. "A - B - C" gives artist "A" and title "B - C"; dash forms come
            // first, so "Artist - Song" yields artist "Artist" and title "Song".
            String[] patterns = {
                    "^(.+?)\\s*-\\s*(.+)$",                    // Artist - Title
                    "^(.+?)\\s*\u2013\\s*(.+)$",               // Artist – Title (en dash)
                    "^(.+?)\\s*\u2014\\s*(.+)$",               // Artist — Title (em dash)
                    "^(.+?)\\s*:\\s*(.+)$",                    // Artist: Title
                    "^(.+?)\\s*\\|\\s*(.+)$",                  // Artist | Title
                    "^(.+?)\\s*/\\s*(.+)$",                    // Artist / Title
                    "^\"(.+?)\"\\s*by\\s+(.+)$",               // "Title" by Artist
                    "^(.+?)\\s+by\\s+(.+)$",                   // Title by Artist
                    "^(.+?)\\s*\\((.+?)\\)$",                  // Title (Artist)
                    "^(.+?)\\s*\\[(.+?)\\]$",                  // Title [Artist]
                    "^(.+?)\\s+feat\\.?\\s+(.+?)\\s*-\\s*(.+)$", // Artist feat. x - Title
                    "^(.+?)\\s+ft\\.?\\s+(.+?)\\s*-\\s*(.+)$", // Artist ft. x - Title
            };

            for (String patternStr : patterns) {
                // Case-insensitive, so " BY " and "Feat." match as well; each pattern is compiled
                // again on every call.
                Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(songString);
                if (matcher.find()) {
                    // The branch is chosen from the pattern's own text: feat/ft patterns join the
                    // featured artist onto the artist, "by" and bracket patterns put the title
                    // first, and all others read Artist, separator, Title.
                    if (patternStr.contains("feat") || patternStr.contains("ft")) {
                        info.artist = matcher.group(1).trim() + " feat. " + matcher.group(2).trim();
                        info.title = matcher.group(3).trim();
                    } else if (patternStr.contains("by")) {
                        // Quotes are stripped from the title, e.g. "Song by Artist" and "\"Song\"
                        // by Artist" both give title "Song" and artist "Artist".
                        info.title = matcher.group(1).trim().replaceAll("\"", "");
                        info.artist = matcher.group(2).trim();
                    } else if (patternStr.contains("\\(") || patternStr.contains("\\[")) {
                        // e.g. "Song (Artist)" gives title "Song" and artist "Artist".
                        info.title = matcher.group(1).trim();
                        info.artist = matcher.group(2).trim();
                    } else {
                        // Formato Artist - Title
                        info.artist = matcher.group(1).trim();
                        info.title = matcher.group(2).trim();
                    }

                    Timber.d("Pattern matched: %s - Artist: %s, Song: %s",
                            patternStr, info.artist, info.title);
                    return;
                }
            }

            // Si no coincide ningun patron, usar todo como titulo del tema
            info.title = songString;
            // With no separator the whole string becomes the title and artist is cleared, so an
            // artist set earlier on this SongInfo is lost.
            info.artist = "";
            Timber.d("No pattern matched, using as song title: %s", songString);

        } catch (Exception e) {
            Timber.e(e, "Error parsing song string");
            // On an error the string as cleaned so far is kept as the title.
            info.title = songString;
            info.artist = "";
        }
    }

    /**
     * Deduce el genero a partir de palabras clave del titulo si aun no hay genero
     */
    public static void detectGenre(SongInfo info, String songTitle) {
        try {
            // Runs only while no genre is set; the first matching keyword wins, so "pop rock"
            // yields "Rock" because rock is tested before pop, substrings count, and "tropical"
            // maps to "Salsa".
            if (info.genre.isEmpty() && songTitle != null) {
                String lowerTitle = songTitle.toLowerCase();

                if (lowerTitle.contains("salsa") || lowerTitle.contains("tropical")) {
                    info.genre = "Salsa";
                } else if (lowerTitle.contains("merengue")) {
                    info.genre = "Merengue";
                } else if (lowerTitle.contains("bachata")) {
                    info.genre = "Bachata";
                } else if (lowerTitle.contains("reggaeton") || lowerTitle.contains("urbano")) {
                    info.genre = "Reggaeton";
                } else if (lowerTitle.contains("rock")) {
                    info.genre = "Rock";
                } else if (lowerTitle.contains("pop")) {
                    info.genre = "Pop";
                } else if (lowerTitle.contains("jazz")) {
                    info.genre = "Jazz";
                } else if (lowerTitle.contains("clasica") || lowerTitle.contains("classical")) {
                    info.genre = "Cl\u00e1sica";
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error enriching song info");
        }
    }

    /**
     * Construye las URLs de estado de Icecast/SHOUTcast a partir de la URL del stream
     */
    public static ArrayList<String> buildStatusUrls(String baseUrl) {
        ArrayList<String> urls = new ArrayList<>();
        // Limpiar URL base
        baseUrl = baseUrl.replaceAll("/(;.*|listen.*|stream.*|\\d+)$", "");

        // URLs estandar de Icecast/SHOUTcast
        urls.add(baseUrl + "/status-json.xsl");
        urls.add(baseUrl + "/status.xsl");
        urls.add(baseUrl + "/admin/stats.xml");

        // URLs para SHOUTcast
        urls.add(baseUrl + "/7.html");
        urls.add(baseUrl + "/7");
        urls.add(baseUrl + "/currentsong");
        urls.add(baseUrl + "/currentsong?sid=1");

        // Otras posibles URLs
        urls.add(baseUrl + "/played.html");
        urls.add(baseUrl + "/played.html?sid=1");
        urls.add(baseUrl + "/stats");
        urls.add(baseUrl + "/stats?json=1");
        urls.add(baseUrl + "/statistics");
        urls.add(baseUrl + "/statistics?json=1");

        // The list order is the order in which tryStandardEndpoints requests them.
        return urls;
    }

    /**
     * Parsea metadatos desde una respuesta HTML o de texto plano
     */
    public static SongInfo parseHtmlMetadata(String html) {
        // Always returns a SongInfo, empty when nothing could be parsed.
        SongInfo info = new SongInfo();

        try {
            // Formato separado por comas (7.html de SHOUTcast)
            String[] parts = html.split(",");
            if (parts.length >= 7) {
                // SHOUTcast 7.html is a comma-separated list whose seventh field is the song. A
                // song name that itself contains commas is cut at the first comma. A body with
                // fewer than seven fields, such as a song line with a comma, is read as plain text.
                String songInfo = parts[6].trim();
                // A field holding only the closing tags is not taken as a song.
                if (!songInfo.isEmpty() && !songInfo.equals("</body></html>")) {
                    parseSongString(info, songInfo);
                }
            } else {
                // Intentar parsear como texto plano
                String cleanHtml = html.replaceAll("<[^>]+>", " ")
                        .replaceAll("\\s+", " ")
                        .trim();

                // Tags become spaces before trimming, e.g. "<html><body>A - B</body></html>"
                // reduces to "A - B"; text of 200 characters or more is ignored and info stays
                // empty.
                if (!cleanHtml.isEmpty() && cleanHtml.length() < 200) {
                    parseSongString(info, cleanHtml);
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error parsing HTML metadata");
        }

        return info;
    }

    /**
     * Parsea metadatos JSON de Icecast/SHOUTcast
     */
    public static SongInfo parseJsonMetadata(String json) {
        SongInfo info = new SongInfo();

        try {
            // Only the first of icestats, songtitle and nowplaying that is present is used,
            // checked in that order.
            JSONObject data = new JSONObject(json);

            // Formato estandar de Icecast
            if (data.has("icestats")) {
                JSONObject stats = data.getJSONObject("icestats");

                if (stats.has("source")) {
                    Object sourceObj = stats.get("source");
                    JSONObject source = null;

                    // source may be an array or a single object; only the first array entry is
                    // read, and an empty array leaves info empty.
                    if (sourceObj instanceof JSONArray) {
                        JSONArray sourceArray = (JSONArray) sourceObj;
                        if (sourceArray.length() > 0) {
                            source = sourceArray.getJSONObject(0);
                        }
                    } else if (sourceObj instanceof JSONObject) {
                        source = (JSONObject) sourceObj;
                    }

                    if (source != null) {
                        String title = source.optString("title", "");
                        String artistField = source.optString("artist", "");

                        // Si tenemos artist y title separados, usarlos directamente
                        if (!artistField.isEmpty() && !title.isEmpty()) {
                            info.artist = artistField;
                            info.title = title;
                            // NO parsear, ya viene limpio
                        } else if (!title.isEmpty()) {
                            // Solo tenemos title, necesitamos parsearlo
                            parseSongString(info, title);
                        }

                        // Genre comes from the same source object and is "" when absent.
                        info.genre = source.optString("genre", "");
                    }
                }
            }
            // Formato SHOUTcast
            else if (data.has("songtitle")) {
                // A single combined field that parseSongString splits into artist and title.
                String songtitle = data.optString("songtitle", "");
                parseSongString(info, songtitle);
            }
            // Formato personalizado
            else if (data.has("nowplaying")) {
                String nowplaying = data.optString("nowplaying", "");
                parseSongString(info, nowplaying);
            }

        } catch (Exception e) {
            Timber.e(e, "Error parsing JSON metadata");
        }

        return info;
    }

    // =========================================================================
    // Encabezados HTTP y endpoints estandar
    // =========================================================================

    /**
     * Parsea metadatos XML buscando etiquetas conocidas
     */
    public static SongInfo parseXmlMetadata(String xml) {
        SongInfo info = new SongInfo();

        try {
            // Pares {expresion, nombre de etiqueta}
            String[][] tagPatterns = {
                    {"<title>(.*?)</title>", "title"},
                    {"<song>(.*?)</song>", "song"},
                    {"<artist>(.*?)</artist>", "artist"},
                    {"<nowplaying>(.*?)</nowplaying>", "nowplaying"},
                    {"<current_song>(.*?)</current_song>", "current_song"}
            };

            // Every tag pattern is tried in order, and later ones overwrite fields set by earlier
            // ones; only the first occurrence of each tag is read. title, nowplaying and
            // current_song go through parseSongString, while artist and song each set one field
            // directly.
            for (String[] tagPattern : tagPatterns) {
                // DOTALL lets a value span lines, and CASE_INSENSITIVE matches tags such as
                // <Title> too.
                Matcher matcher = Pattern.compile(tagPattern[0], Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                        .matcher(xml);
                if (matcher.find()) {
                    String value = matcher.group(1).trim();
                    if (!value.isEmpty()) {
                        if (tagPattern[1].equals("artist")) {
                            info.artist = value;
                        } else if (tagPattern[1].equals("song")) {
                            info.title = value;
                        } else {
                            parseSongString(info, value);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error parsing XML metadata");
        }

        return info;
    }

    /**
     * Lee bloques de metadatos ICY desde un stream de audio
     */
    public static SongInfo fetchIcyMetadata(String streamUrl) {
        SongInfo info = new SongInfo();
        HttpURLConnection connection = null;

        try {
            // Opens its own HttpURLConnection with 5000 ms timeouts instead of the shared OkHttp
            // client, because the raw audio bytes are read directly.
            URL url = new URL(streamUrl);
            connection = (HttpURLConnection) url.openConnection();

            // Solicitar metadatos ICY
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setRequestProperty("User-Agent", "RadioApp/1.0");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            // Obtener metaint del header
            String metaIntHeader = connection.getHeaderField("icy-metaint");

            // Without an icy-metaint header there is no inline metadata and an empty SongInfo is
            // returned; getHeaderField also makes the connection, and a non-numeric value throws
            // NumberFormatException, which is caught below.
            if (metaIntHeader != null) {
                int metaInt = Integer.parseInt(metaIntHeader);

                // Leer el stream
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream())
                );

                // Saltar los primeros metaint bytes (audio data)
                byte[] buffer = new byte[Math.min(metaInt, 8192)];
                // Skips metaInt audio bytes in chunks of at most 8192; a read of -1 ends the loop
                // early at end of stream.
                int remaining = metaInt;
                while (remaining > 0) {
                    int read = connection.getInputStream().read(buffer, 0, Math.min(buffer.length, remaining));
                    if (read < 0) {
                        break;
                    }
                    remaining -= read;
                }

                // Leer el byte de longitud de metadatos
                int metaLength = connection.getInputStream().read() * 16;

                // The length byte counts 16-byte units, e.g. a byte of 3 means a 48-byte block; a
                // byte of 0 means no metadata in this interval, and end of stream gives -16, so
                // both skip the block.
                if (metaLength > 0) {
                    byte[] metaBuffer = new byte[metaLength];
                    // A single read may return fewer than metaLength bytes, so the block is read
                    // until full; trim() strips its zero padding, which counts as whitespace.
                    new DataInputStream(connection.getInputStream()).readFully(metaBuffer);
                    String metadata = new String(metaBuffer, StandardCharsets.UTF_8).trim();

                    Timber.d("ICY Metadata raw: %s", metadata);

                    // Extraer StreamTitle
                    Pattern pattern = Pattern.compile("StreamTitle='([^']*)'");
                    Matcher matcher = pattern.matcher(metadata);

                    // The title is the text between the quotes after StreamTitle=, e.g.
                    // StreamTitle='A - B'; gives "A - B".
                    if (matcher.find()) {
                        String streamTitle = matcher.group(1);
                        if (streamTitle != null && !streamTitle.isEmpty()) {
                            // streamTitle viene en formato "Artist - Title"
                            parseSongString(info, streamTitle);
                            Timber.d("ICY Stream parsed - Artist: %s, Song: %s",
                                    info.artist, info.title);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error reading ICY stream");
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection whether the read succeeded or
                // threw.
                connection.disconnect();
            }
        }

        return info;
    }

    /**
     * Lee encabezados ICY del stream HTTP
     */
    public final SongInfo readIcyHeaders(String streamUrl) {
        SongInfo info = new SongInfo();

        try {
            // Only the response headers are used; the response is closed when the block ends,
            // without reading the audio body.
            Request request = new Request.Builder()
                    .url(streamUrl)
                    .addHeader("Icy-MetaData", "1")
                    .addHeader("User-Agent", "RadioApp/1.0")
                    .build();

            try (Response response = httpClient.newCall(request).execute()) {
                // Leer encabezados ICY
                String streamName = response.header("icy-name");
                String description = response.header("icy-description");
                String genre = response.header("icy-genre");
                String url = response.header("icy-url");

                Timber.d("ICY Headers - Name: %s, Desc: %s, Genre: %s",
                        streamName, description, genre);

                // Intentar extraer informacion de los encabezados
                if (streamName != null && !streamName.isEmpty()) {
                    // The name header is tried first; one without a separator ends up as the whole
                    // title with an empty artist.
                    parseSongString(info, streamName);
                }

                // The description is parsed only when the name left info incomplete.
                if (info.isIncomplete() && description != null && !description.isEmpty()) {
                    parseSongString(info, description);
                }

                // The genre header is used only when no genre was found yet.
                if (genre != null && !genre.isEmpty() && info.genre.isEmpty()) {
                    info.genre = genre;
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error en tryHttpHeaders");
        }

        return info;
    }

    /**
     * Prueba varios endpoints HTTP estandar para obtener metadatos
     */
    public final SongInfo tryStandardEndpoints(String baseUrl) {
        // Replaced by each successfully fetched body's parse result, so if no endpoint passes the
        // check below, the result from the last successful response is returned, complete or not.
        SongInfo info = new SongInfo();

        try {
            List<String> endpoints = buildStatusUrls(baseUrl);

            // Up to 13 blocking requests in sequence; if each runs into a five-second timeout, the
            // caller waits over a minute.
            for (String endpoint : endpoints) {
                try {
                    Timber.d("Trying endpoint: %s", endpoint);

                    Request request = new Request.Builder()
                            .url(endpoint)
                            .addHeader("User-Agent", "RadioApp/1.0")
                            .build();

                    try (Response response = httpClient.newCall(request).execute()) {

                    if (response.isSuccessful() && response.body() != null) {
                        String responseBody = response.body().string();
                        Timber.d("Endpoint response length: %d", responseBody.length());

                        // The parser is chosen from the whole URL text: "json" is tested before
                        // "xsl", so status-json.xsl and the ?json=1 paths go to JSON, status.xsl
                        // and stats.xml go to XML, and the rest are read as HTML or text.
                        if (endpoint.contains("json")) {
                            info = parseJsonMetadata(responseBody);
                        } else if (endpoint.contains("xml") || endpoint.contains("xsl")) {
                            info = parseXmlMetadata(responseBody);
                        } else {
                            info = parseHtmlMetadata(responseBody);
                        }

                        // Stops at the first endpoint whose result passes both SongInfo checks;
                        // the remaining URLs are not requested.
                        if (!info.isIncomplete() && info.isComplete()) {
                            Timber.d("Found info at endpoint: %s", endpoint);
                            break;
                        }
                    }
                    }

                } catch (Exception e) {
                    // A failing endpoint is logged and the loop moves on to the next one.
                    Timber.e(e, "Error trying endpoint: %s", endpoint);
                }
            }

        } catch (Exception e) {
            Timber.e(e, "Error en tryStandardEndpoints");
        }

        return info;
    }
}
