/*
 * Schedules six wake-up alarms that broadcast to MyReceiver at a random minute of the 19:00 hour
 * on spread-out days, and cancels them together with any shown notifications. add and cancelAll
 * both identify alarms by request codes 1 to 6 with the same receiver class and action. That
 * shared identity is what lets cancelAll find the alarms add set.
 */
package com.welnenia.dominoes;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.welnenia.dominoes.utils.MyRandom;

import java.util.Calendar;
import java.util.Date;

public class NotificationUtil {
    /**
     * Entry i gives the days after the base midnight for alarm i.
     */
    static int[] dayOffsets = new int[]{0, 0, 1, 2, 3, 6, 13};
    private static boolean isBeforeEvening; // 当前时间戳是否是19点之前：true:是，false:否

    /**
     * Before 19:00 the base is today's midnight. From 19:00 on, setting hour 24 rolls the lenient
     * Calendar to the next midnight, so the first alarm always falls in the future.
     */
    static final long getTodayBaseTime() {
        Calendar ins = Calendar.getInstance();
        Date date = new Date();
        ins.setTime(date);
        int hour = ins.get(Calendar.HOUR_OF_DAY);
        if (hour >= 19) {
            isBeforeEvening = false;
            ins.set(Calendar.HOUR_OF_DAY, 24);
        } else {
            isBeforeEvening = true;
            ins.set(Calendar.HOUR_OF_DAY, 0);
        }
        ins.set(Calendar.MINUTE, 0);
        ins.set(Calendar.SECOND, 0);
        ins.set(Calendar.MILLISECOND, 0);
        return ins.getTime().getTime();
    }

    public static void add(Context context) {
        try {
            final long BASE_TIME = getTodayBaseTime();
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for (int i = 1; i <= 6; i += 1) {
                // Computed in int. The largest value, 331 hours, is 1,191,600,000 ms and stays
                // below Integer.MAX_VALUE. Example at 10:00: alarm 3 has offset 1, so it fires
                // tomorrow at 19:mm.
                long hourOffset = (19 + 24 * dayOffsets[i]) * 60 * 60 * 1000; // 小时数偏移
                long minuteOffset = MyRandom.getInstance().nextInt(60) * 60 * 1000;  // 分钟数偏移
                long time = BASE_TIME + hourOffset + minuteOffset;

                Intent j = new Intent(context, MyReceiver.class).setAction(AndroidLauncher.class.getName());
                j.putExtra("id", i);
                // Reusing request code i with FLAG_UPDATE_CURRENT makes a repeated add replace
                // each alarm rather than stack another one.
                mgr.set(AlarmManager.RTC_WAKEUP,
                        time,
                        PendingIntent.getBroadcast(context, i, j, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void cancelAll(Context context) {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancelAll();
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 1; i <= 6; i += 1) {
            // Built like add's intents so the PendingIntent matches and its alarm is removed;
            // extras take no part in that match.
            PendingIntent pintent = makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmMgr.cancel(pintent);
        }
    }

    public static PendingIntent makePendingIntent(Context context, int i, int flag) {
        return PendingIntent.getBroadcast(context, i, new Intent(context, MyReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", i), flag);
    }
}
