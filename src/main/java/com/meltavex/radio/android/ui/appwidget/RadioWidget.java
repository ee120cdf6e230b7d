/*
 * Drives a home-screen widget that shows the current song caption, play/pause, next and a favorite
 * toggle. onReceive maps the int extra radio_receive_type of each broadcast onto three things: the
 * static isPlaying and showFavorite flags, the shared AppConfig.isFavorite, and the current Song's
 * favorite flag. It then calls onUpdate for every widget id. onUpdate renders that state into
 * RemoteViews. It binds the buttons to PendingIntents that start RadioService with an action and
 * an operation_type extra, and binds the caption area to the Launch activity.
 */
package com.meltavex.radio.android.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.service.RadioService;
import com.meltavex.radio.android.ui.Launch;

import unnamed.AppConfig;
import unnamed.RadioPlaylist;
import unnamed.Song;

/**
 * Widget 主体
 */
public class RadioWidget extends AppWidgetProvider {

    /**
     * Static because each broadcast may be handled by a new provider instance. The defaults show
     * the play button and an active favorite toggle until broadcasts report otherwise.
     */
    private static boolean isPlaying = false;
    /**
     * Only a type 15 broadcast can clear this, and only when the current radio id is -999L. While
     * it is false, the favorite icon shows its empty variant and has no click action.
     */
    private static boolean showFavorite = true;

    /**
     * 一种包含包名与类名的组件
     */
    private final ComponentName widgetComponent = new ComponentName("com.meltavex.radio.android",
            "com.meltavex.radio.android.ui.appwidget.RadioWidget");

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // An intent without this extra reads as 0 and matches no case. It changes no state but
        // still reaches the redraw below.
        switch (intent.getIntExtra("radio_receive_type", 0)) {
            case 2:
                // Types 2 and 3 change state only when the int extra success equals 1. They keep
                // the shared AppConfig.isFavorite flag and the current song's own flag in step.
                if ((intent.getIntExtra("success", 0)) == 1) {
                    AppConfig.isFavorite = true;
                    Song songToFavorite = RadioPlaylist.getCurrentSong();
                    if (songToFavorite != null) {
                        songToFavorite.setFavorite(true);
                    }
                }
                break;
            case 3:
                if ((intent.getIntExtra("success", 0)) == 1) {
                    AppConfig.isFavorite = false;
                    Song songToUnFavorite = RadioPlaylist.getCurrentSong();
                    if (songToUnFavorite != null) {
                        songToUnFavorite.setFavorite(false);
                    }
                }
                break;
            // Type 11 marks playback as running and copies the current song's favorite flag into
            // AppConfig.isFavorite. With no current song, the previous flag stays.
            case 11:
                isPlaying = true;
                Song currentSong = RadioPlaylist.getCurrentSong();
                if (currentSong != null) {
                    if (currentSong.isFavorite()) {
                        AppConfig.isFavorite = true;
                    } else {
                        AppConfig.isFavorite = false;
                    }
                }

                break;
            case 12:
                isPlaying = false;
                break;
            case 13:
                isPlaying = true;
                break;
            case 14:
                isPlaying = false;
                break;
            case 15:
                // For example, a current radio id of -999L hides the favorite toggle, and any
                // other id shows it again.
                if (RadioPlaylist.getCurrentRadioId() == -999L) {
                    showFavorite = false;
                } else {
                    showFavorite = true;
                }
                break;
        }

        // Every broadcast ends by redrawing all instances of this widget, found by its component
        // name, rather than only the ids named in the intent.
        onUpdate(context, appWidgetManager, appWidgetManager
                .getAppWidgetIds(widgetComponent));
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        for (final int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews is built from the layout on each pass, so every view state must
            // be set explicitly below.
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.radio_widget_layout);

            String caption = "";
            Song song = RadioPlaylist.getCurrentSong();
            if (song != null) {
                caption = song.getName() + " - " + song.getArtistName();
            }
            // Without a current song the caption stays empty, and the text the layout defines is
            // shown.
            if (caption != null && !caption.equals("")) {
                views.setTextViewText(R.id.widget_music_name, caption);
            }

            if (isPlaying) {
                views.setViewVisibility(R.id.widget_music_play, View.GONE);
                views.setViewVisibility(R.id.widget_music_pause, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_music_play, View.VISIBLE);
                views.setViewVisibility(R.id.widget_music_pause, View.GONE);
            }

            // The filled icon appears only when favorites are shown and the current song is a
            // favorite. Otherwise the empty icon appears.
            if (showFavorite && AppConfig.isFavorite) {
                views.setViewVisibility(R.id.widget_music_favorite, View.VISIBLE);
                views.setViewVisibility(R.id.widget_music_favorite_none, View.GONE);
            } else {
                views.setViewVisibility(R.id.widget_music_favorite, View.GONE);
                views.setViewVisibility(R.id.widget_music_favorite_none, View.VISIBLE);
            }

            Intent widgetPlayIntent = new Intent(context, RadioService.class);
            widgetPlayIntent.setAction("play");
            widgetPlayIntent.putExtra("operation_type", 1);
            // All service PendingIntents use request code 0 and flags 0. Their different actions
            // keep them distinct, so each button fires its own intent.
            PendingIntent playPendingIntent = PendingIntent.getService(context, 0,
                    widgetPlayIntent, 0);

            Intent widgetPauseIntent = new Intent(context, RadioService.class);
            widgetPauseIntent.setAction("pause");
            widgetPauseIntent.putExtra("operation_type", 2);
            PendingIntent pausePendingIntent = PendingIntent.getService(context, 0,
                    widgetPauseIntent, 0);

            Intent widgetNextIntent = new Intent(context, RadioService.class);
            widgetNextIntent.setAction("next");
            widgetNextIntent.putExtra("operation_type", 3);
            PendingIntent nextPendingIntent = PendingIntent.getService(context, 0,
                    widgetNextIntent, 0);

            Intent addFavoriteIntent = new Intent(context, RadioService.class);
            addFavoriteIntent.setAction("addFavorite");
            addFavoriteIntent.putExtra("operation_type", 9);
            PendingIntent addFavoritePendingIntent = PendingIntent.getService(context, 0,
                    addFavoriteIntent, 0);

            Intent removeFavoriteIntent = new Intent(context, RadioService.class);
            removeFavoriteIntent.setAction("removeFavorite");
            removeFavoriteIntent.putExtra("operation_type", 10);
            PendingIntent removeFavoritePendingIntent = PendingIntent.getService(context, 0,
                    removeFavoriteIntent, 0);

            Intent widgetPlayerIntent = new Intent(context, Launch.class);
            widgetPlayerIntent.setAction("runRadioPlayer");
            PendingIntent playerPendingIntent = PendingIntent.getActivity(context, 0, widgetPlayerIntent, 0);

            views.setOnClickPendingIntent(R.id.widget_music_play, playPendingIntent);
            views.setOnClickPendingIntent(R.id.widget_music_pause, pausePendingIntent);
            views.setOnClickPendingIntent(R.id.widget_music_next, nextPendingIntent);
            // The filled icon removes the favorite and the empty icon adds it. When the toggle is
            // hidden, neither icon gets a click action.
            if (showFavorite) {
                views.setOnClickPendingIntent(R.id.widget_music_favorite, removeFavoritePendingIntent);
                views.setOnClickPendingIntent(R.id.widget_music_favorite_none, addFavoritePendingIntent);
            }
            views.setOnClickPendingIntent(R.id.widget_music_name_layout, playerPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
