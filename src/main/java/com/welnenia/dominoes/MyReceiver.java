/*
 * Posts local re-engagement notifications on a fixed day schedule. scheduleNotifications sets one
 * RTC_WAKEUP alarm per dayOffsets entry, each a broadcast back to this receiver whose request code
 * and "id" extra are the entry's index. onReceive turns that id into a notification with the
 * matching messages text, which opens AndroidLauncher when tapped. cancelNotifications clears
 * posted notifications and cancels the alarms by rebuilding equal PendingIntents through
 * getPendingIntent, so the intent's component and action must stay identical in both places.
 */
package com.welnenia.dominoes;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Notification texts, one per scheduled notification id
     */
    public static String[] messages = {
            "Tap here to continue your Dominoes game!",

            "Have you finished your last Dominoes game?",

            "Come back and continue to play Dominoes!",

            "Dominoes will wait here for you! Come back to play any time!",

            "Knock knock! Here is Dominoes with lots of fun!",

            "When'd you come back and play with us? Dominoes sadly asked.",

            "Play Dominoes and have a wonderful time!",

            "It's been a long time! Come back and play Dominoes please!"
    };
    /**
     * Day offsets from the start time, one per notification
     */
    static int[] dayOffsets = new int[]{0, 1, 2, 3, 6, 13, 27, 55};
    /**
     * The channel id and name are used only on API 26 and above, where a notification needs a
     * channel.
     */
    String channelId = "my_channel_01";
    /**
     * Parsed by Color.parseColor for the accent colour on API 21 and above.
     */
    String color = "#53c95b";
    String channelName = "DominoesChannelName";

    /**
     *  Schedules one alarm for each day offset
     */
    public static void scheduleNotifications(Context context) {
        try {
            Random rand = new Random();
            // Local hour of day, compared with 19 to decide whether today's window has already
            // started.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // a random time between 19:00 and 19:54, moved to the next day from 19:00 on
            long startTime = getTodayMillis() + (rand.nextInt(10) + 190) * 3600 * 100L;
            if (hour >= 19) {
                startTime += 86400000L;
            }
            rand.nextInt(4);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The index is both the request code and the notification id. cancelNotifications
            // loops over messages.length, so dayOffsets and messages (eight entries each) must
            // stay the same length for every alarm to be cancelled.
            for (int notifyId = 0; notifyId < dayOffsets.length; notifyId++) {
                // For example, if nextInt returns 5, startTime is midnight plus 195 * 360,000 =
                // 70,200,000 ms, which is 19:30. Entry 4 (6 days) adds 518,400,000 ms, so it fires
                // six days later at 19:30.
                long notifyTime = startTime + (dayOffsets[notifyId] * 24L * 3600L * 1000L);
                Intent notifyIntent = new Intent(context, MyReceiver.class).setAction(AndroidLauncher.class.getName());
                // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is
                // in the stopped state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    notifyIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                notifyIntent.putExtra("id", notifyId);
                // FLAG_IMMUTABLE exists from API 23, so older devices get FLAG_UPDATE_CURRENT
                // alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Each PendingIntent matches the one from an earlier run, so calling this
                    // method again replaces those alarms instead of adding duplicates. From API 19
                    // set is inexact, so delivery may lag notifyTime.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, notifyTime, PendingIntent.getBroadcast(
                            context,
                            notifyId,
                            notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, notifyTime, PendingIntent.getBroadcast(
                            context,
                            notifyId,
                            notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT));
                }
                Log.i("Notification", MyReceiver.class.getName() + " send notify id=" + notifyId + "  Notification Time : " + new Date(notifyTime));
            }
        } catch (Exception e) {
            // Any failure is printed and stops scheduling, and alarms set before it stay in place.
            e.printStackTrace();
        }
    }

    /**
     *  Cancels shown notifications and the scheduled alarms
     */
    public static void cancelNotifications(Context context) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only those from this
            // receiver.
            mNotificationManager.cancelAll();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


            int i = 0;
            while (i < messages.length) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // getPendingIntent rebuilds an intent that matches the scheduled one, since
                    // intent matching ignores extras and flags. FLAG_CANCEL_CURRENT cancels the
                    // existing PendingIntent before the alarm is removed.
                    alarmManager.cancel(getPendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                } else {
                    alarmManager.cancel(getPendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT));
                }
                Log.i("Notification", "cancel notify id=" + i);
                i++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for setLargeIcon.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static PendingIntent getPendingIntent(Context context, int notifyId, int flag) {
        // Must build the same component, action and request code as scheduleNotifications, or
        // cancel finds no match.
        Intent notifyIntent = new Intent(context, MyReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", notifyId);
        return PendingIntent.getBroadcast(context, notifyId, notifyIntent, flag);
    }

    static long getTodayMillis() {
        // Local midnight of today in the default time zone, in epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any Exception or NoClassDefFoundError below is swallowed without logging, so a failure
        // just means no notification is shown.
        try {
            NotificationManager mNotificationManager;
            mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int version = Build.VERSION.SDK_INT;

            Log.i("Notification", "onReceive " + version);

            if (version >= 26) {

                // Creating an existing channel again is harmless, so this runs on every broadcast.
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationManager.createNotificationChannel(mChannel);

                Notification.Builder builder = new Notification.Builder(context, channelId);
                Intent resultIntent = new Intent(context, AndroidLauncher.class);
                PendingIntent resultPendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // A missing extra reads as 0, and an id outside messages keeps the default, which
                // equals messages[0].
                int notifyId = intent.getIntExtra("id", 0);
                String title = context.getResources().getString(R.string.app_name);
                String message = "Tap here to continue your Dominoes game!";
                if (notifyId >= 0 && notifyId < messages.length) {
                    message = MyReceiver.messages[notifyId];
                }
                Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());

                Bitmap bitmapIcon = drawableToBitmap(icon);

                builder.setSmallIcon(R.drawable.icon_notification)
                        .setLargeIcon(bitmapIcon)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setColor(Color.parseColor(color));
                // Posting under notifyId replaces an earlier notification with the same id, while
                // different ids appear side by side.
                mNotificationManager.notify(notifyId, builder.build());

                Log.i("Notification", "onReceive " + message);

            } else {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                Intent resultIntent = new Intent(context, AndroidLauncher.class);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                int notifyId = intent.getIntExtra("id", 0);
                String title = context.getResources().getString(R.string.app_name);
                String message = "Tap here to continue your Dominoes game!";
                if (notifyId >= 0 && notifyId < messages.length) {
                    message = MyReceiver.messages[notifyId];
                }
                // The large icon and colour are set from API 21, while older versions get
                // ic_launcher as the small icon and nothing else.
                if (version >= 21) {
                    Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());

                    Bitmap bitmapIcon = drawableToBitmap(icon);

                    builder.setSmallIcon(R.drawable.icon_notification)
                            .setLargeIcon(bitmapIcon)
                            .setContentIntent(resultPendingIntent)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setColor(Color.parseColor(color));
                } else {
                    builder.setSmallIcon(R.drawable.ic_launcher)
                            .setContentIntent(resultPendingIntent)
                            .setContentTitle(title)
                            .setContentText(message);
                }

                mNotificationManager.notify(notifyId, builder.build());
                Log.i("Notification", "onReceive" + message);
            }
        } catch (Exception | NoClassDefFoundError e) {

        }
    }
}
