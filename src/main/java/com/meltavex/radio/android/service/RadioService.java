/*
 * Background service that plays songs through one shared MediaPlayer and carries out commands sent
 * to onStart as operation_type extras. onCreate sets up the shake sensor, NetworkMonitor, call
 * listener and broadcast receivers, and on a first start it also loads configuration and calls
 * startRadio; onDestroy undoes each of these steps. playNext advances RadioPlaylist and prepares
 * the player asynchronously, onPrepared starts playback, and onCompletion and onError move on or
 * retry. Each state change is announced by a RADIO_RECEIVER broadcast carrying a
 * radio_receive_type code. The player and the paused flag are static, so the static accessors and
 * the binder can read them without a service reference.
 */
package com.meltavex.radio.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.meltavex.mobile.utils.NetworkMonitor;

import java.util.Timer;

import unnamed.AccountStore;
import unnamed.AppConfig;
import unnamed.AppMessages;
import unnamed.DownloadMusicTask;
import unnamed.Logger;
import unnamed.RadioPlaylist;
import unnamed.RadioRequests;
import unnamed.ReceiverRegistry;
import unnamed.ServicePlaybackReceiver;
import unnamed.ServiceUpdateReceiver;
import unnamed.ShakeSensor;
import unnamed.ShakeTask;
import unnamed.SleepTimerTask;
import unnamed.Song;
import unnamed.TaskQueue;

public class RadioService extends Service implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Returned from onBind. getProgressText reads the static player, not the stored service.
     */
    public static class RadioBinder extends Binder {
        final RadioService service;

        public RadioBinder(RadioService serviceObj) {
            this.service = serviceObj;
        }

        /**
         * Returns the current and total time while playing: for example, 65000 ms of 200000 ms
         * gives 01:05 / 03:20. A paused or absent player gives an empty string.
         */
        public String getProgressText() {
            return (getMediaPlayer() != null) && getMediaPlayer().isPlaying() ? RadioService
                    .formatTime(getMediaPlayer().getCurrentPosition() / 1000)
                    + " / "
                    + RadioService
                    .formatTime(getMediaPlayer().getDuration() / 1000)
                    : "";
        }
    }

    /**
     * These fields are static, so isRunning, isPaused and getMediaPlayer work without an instance,
     * and one player is shared by the whole process.
     */
    private static boolean running = false;
    private static MediaPlayer mediaPlayer = null;
    private static boolean paused = false;
    private final RadioBinder binder = new RadioBinder(this);

    private ShakeSensor shakeSensor = null;
    private Timer sleepTimer;
    private NetworkMonitor networkMonitor = null;
    private RenrenPhoneStateListener phoneStateListener = null;
    private ReceiverRegistry receiverRegistry = null;
    private BroadcastReceiver radioReceiver = null;
    private BroadcastReceiver outgoingCallReceiver = null;

    private int errorCount = 0;

    /**
     * Schedules a task only when no timer exists, so a second request is ignored while one is
     * pending unless the field is reset through setSleepTimer.
     */
    private void startSleepTimer(long time) {
        if (sleepTimer == null) {
            sleepTimer = new Timer();
            sleepTimer.schedule(new SleepTimerTask(this), time);
        }
    }

    public static void callNextMusic(RadioService service, boolean removeCurrent) {
        service.playNext(removeCurrent);
    }

    /**
     * Passes removeCurrent to RadioPlaylist.nextSong, then prepares the new current song
     * asynchronously; playback actually begins in onPrepared. A missing song or play URL stops
     * playback, and any exception counts toward retryPlayback's limit.
     */
    private void playNext(boolean removeCurrent) {
        try {
            RadioPlaylist.nextSong(this, removeCurrent);
            Song currentMusic = RadioPlaylist.getCurrentSong();
            if (currentMusic != null) {
                String currentMusicUrl = currentMusic.getPlayUrl();
                if (currentMusicUrl != null) {
                    Logger.log("current: " + currentMusicUrl);
                    // The player is created lazily and reused, with its listeners attached only
                    // here; stopMusic or onError setting it to null forces a fresh one.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnPreparedListener(this);
                        mediaPlayer.setOnCompletionListener(this);
                        mediaPlayer.setOnErrorListener(this);
                        mediaPlayer.setOnBufferingUpdateListener(this);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }

                    // reset returns a reused player to idle, so setDataSource is legal whatever
                    // state the previous song left it in.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(currentMusicUrl);
                    mediaPlayer.prepareAsync();

                    Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
                    intent.putExtra("radio_receive_type", 11);
                    sendBroadcast(intent);
                    // The covers of the new current and next songs are loaded only after preparation
                    // has been requested.
                    RadioPlaylist.loadCovers(this);
                } else {
                    stopMusic();
                }
                Logger.log("--- nextMusic ok!");
            } else {
                stopMusic();
            }
        } catch (Exception ex) {
            retryPlayback();
        }
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Pads minutes and seconds to two digits: 125 gives 02:05. Minutes are not capped, so 6000
     * gives 100:00.
     */
    private static String formatTime(int second) {
        int minute = second / 60;
        second = second % 60;
        StringBuilder sb = new StringBuilder();

        if (minute < 10) {
            sb.append('0');
        }
        sb.append(minute);
        sb.append(':');
        if (second < 10) {
            sb.append('0');
        }
        sb.append(second);

        return sb.toString();
    }

    public static void playMusic(RadioService service) {
        service.playMusic();
    }

    public static boolean isPaused() {
        return paused;
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void pauseMusic(RadioService service) {
        service.pauseMusic();
    }

    public static void stopMusic(RadioService service) {
        service.stopMusic();
    }

    public static Timer getSleepTimer(RadioService service) {
        return service.sleepTimer;
    }

    /**
     * Replaces the timer reference without cancelling the old timer, then returns the value just
     * stored.
     */
    public static Timer setSleepTimer(RadioService service, Timer sleepTimer) {
        service.sleepTimer = sleepTimer;
        return service.sleepTimer;
    }

    private void downloadMusic() {
        TaskQueue.getInstance().enqueue(new DownloadMusicTask(this));
    }

    private void startRadio() {
        RadioRequests.requestHome(this);
    }

    private void restartRadio() {
        stopMusic();
        RadioRequests.requestCurrentRadio(this);
    }

    private void addFavorite() {
        RadioRequests.requestAddFavorite(this);
    }

    private void removeFavorite() {
        RadioRequests.requestRemoveFavorite(this);
    }

    /**
     * Resumes a paused player; otherwise it starts the next song only when nothing is playing, so
     * repeated play requests do not skip songs.
     */
    private void playMusic() {
        Logger.log("--- playMusic");

        if ((mediaPlayer != null) && paused) {
            mediaPlayer.start();
            paused = false;

            Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
            intent.putExtra("radio_receive_type", 13);
            sendBroadcast(intent);
        } else {
            if ((mediaPlayer == null) || !mediaPlayer.isPlaying()) {
                playNext(false);
            }
        }
    }

    /**
     * Does nothing unless the player is playing, so a pause while preparing or stopped sends no
     * broadcast and leaves paused false.
     */
    private void pauseMusic() {
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            Logger.log("--- pauseMusic");

            mediaPlayer.pause();
            paused = true;

            Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
            intent.putExtra("radio_receive_type", 14);
            sendBroadcast(intent);
        }
    }

    /**
     * Releases and drops the player so that the next playNext builds a new one; the stop broadcast
     * is sent even when no player existed.
     */
    private void stopMusic() {
        Logger.log("--- stopMusic");

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
        intent.putExtra("radio_receive_type", 12);
        sendBroadcast(intent);
    }

    /**
     * Up to four failures move on to the next song; the fifth stops playback. The count resets
     * only in onCompletion.
     */
    private void retryPlayback() {
        errorCount++;
        if (errorCount < 5) {
            playNext(false);
        } else {
            stopMusic();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * The count is cleared after playNext returns, so a failure inside that call increments it and
     * is then zeroed.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.log("onCompletion");
        playNext(false);
        errorCount = 0;
    }

    @Override
    public void onCreate() {
        // Each object created here is unregistered in onDestroy, and running becomes true only
        // after all of them are set up.
        shakeSensor = new ShakeSensor(this, new ShakeTask(this));
        shakeSensor.register();

        networkMonitor = new NetworkMonitor(this);
        networkMonitor.register();

        phoneStateListener = new RenrenPhoneStateListener(this);
        phoneStateListener.startListening();

        receiverRegistry = new ReceiverRegistry(this);
        receiverRegistry.register();

        radioReceiver = new ServicePlaybackReceiver(this);
        registerReceiver(radioReceiver, new IntentFilter("com.meltavex.radio.android.RADIO_RECEIVER"));

        outgoingCallReceiver = new ServiceUpdateReceiver(this);
        registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));

        // An empty radio list means a first start: configuration and the saved account are loaded
        // before the history request, which is sent once its answer has a receiver.
        if (RadioPlaylist.getRadios().size() == 0) {
            AppConfig.initVariables(this);

            if (AccountStore.load(this)) {
                AppConfig.personalMode = true;
            }
            startRadio();
        }

        running = true;
    }

    @Override
    public void onDestroy() {
        // These two receivers are always registered in onCreate, so they are removed without null
        // checks. As a result, the later stopMusic broadcast no longer reaches this service's own
        // radioReceiver.
        unregisterReceiver(radioReceiver);
        unregisterReceiver(outgoingCallReceiver);

        if (shakeSensor != null) {
            shakeSensor.unregister();
            shakeSensor = null;
        }

        if (networkMonitor != null) {
            networkMonitor.unregister();
            networkMonitor = null;
        }

        if (phoneStateListener != null) {
            phoneStateListener.stopListening();
            phoneStateListener = null;
        }

        if (receiverRegistry != null) {
            receiverRegistry.unregister();
            receiverRegistry = null;
        }

        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        stopMusic();

        running = false;
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.log("onError: what: " + what + " extra: " + extra);
        // When the media server dies, the old player is discarded, and playMusic, finding no
        // player, calls playNext, which builds a new one. Other errors go through retryPlayback.
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                playMusic();
            }
        } else {
            retryPlayback();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.log("onPrepared");

        // start can throw IllegalStateException if the player changed state before this callback;
        // that case is only logged, and no notification or broadcast is sent.
        try {
            mp.start();
            paused = false;
            AppMessages.showNotification(this, RadioPlaylist.getCurrentSong());

            Intent intent = new Intent("com.meltavex.radio.android.RADIO_RECEIVER");
            intent.putExtra("radio_receive_type", 13);
            sendBroadcast(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent is ignored, and a missing operation_type reads as 0, which only logs.
        // Operation 2 is what NetworkMonitor and RenrenPhoneStateListener send to pause playback.
        if (intent != null) {
            int operation = intent.getIntExtra("operation_type", 0);
            switch (operation) {
                case 1:
                    playMusic();
                    break;
                case 2:
                    pauseMusic();
                    break;
                case 3:
                    playNext(false);
                    break;
                case 4:
                    stopMusic();
                    break;
                case 5:
                    // Zero or negative durations, including a missing extra, start no timer.
                    long duration = intent.getLongExtra("operation_sleep_time", 0);
                    if (duration > 0) {
                        startSleepTimer(duration);
                    }
                    break;
                case 6:
                    downloadMusic();
                    break;
                case 7:
                    startRadio();
                    break;
                case 8:
                    playNext(true);
                    break;
                case 9:
                    addFavorite();
                    break;
                case 10:
                    removeFavorite();
                    break;
                case 11:
                    restartRadio();
                    break;
                default:
                    Logger.log("unknow operation: " + operation);
                    break;
            }
        }
    }

}
