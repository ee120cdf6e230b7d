/*
 * Shows user feedback in two ways: one reused toast, and an ongoing status-bar notification for
 * the current song that reopens RadioPlayer when tapped. showToast has no effect until init has
 * created the toast, because ToastRunnable skips a null toast. showNotification and
 * cancelNotification both use the id R.string.app_name, so each new song replaces the earlier
 * entry and a single cancel removes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.meltavex.radio.android.R;
import com.meltavex.radio.android.ui.RadioPlayer;

/**
 *  消息通知
 *
 */
public class AppMessages {

    /**
     * Package-visible so ToastRunnable can reach it. Reusing one instance means a new message
     * replaces the text on screen instead of queuing another toast.
     */
    static Toast toast;

    private static AlertDialog.Builder dialogBuilder;


    public static void init(Context context) {
        if (toast == null)
            toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

        if (dialogBuilder == null)
            dialogBuilder = new AlertDialog.Builder(context);
    }

    /**
     * 通知栏建立
     */
    public static void showNotification(Context context, Song song) {
        if (song != null) {
            Intent i = new Intent(context, RadioPlayer.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    i, 0);

            //建立新的通知
            Notification notification = new Notification(R.drawable.icon,
                    song.getName(), 0);

            notification.contentIntent = intent;
            notification.flags = Notification.FLAG_NO_CLEAR;
            notification.setLatestEventInfo(context, song.getName(), song.getArtistName(),
                    intent);

            //发布通知
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(R.string.app_name, notification);
        }
    }

    //ui线程处理
    private static Handler handler = new Handler();

    /**
     *  显示浮动信息
     */
    public static void showToast(String text, int length) {
        // The update runs on the thread of the Handler created when this class loads, which binds
        // to that thread's Looper, not on the caller's thread.
        handler.post(new ToastRunnable(text, length));
    }

    /**
     *  取消通知
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.string.app_name);
    }

}
