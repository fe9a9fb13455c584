/*
 * Checks the game's reminders under Robolectric: pausing the launched activity must schedule eight
 * alarms at fixed whole-day gaps, firing one must post a notification with the app name, the
 * matching MyReceiver message and both icons, and resuming must cancel every alarm and clear every
 * notice. The steps must run in this order, because resume is expected to undo what pause
 * scheduled.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.welnenia.dominoes.phone.Phone;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	@Test
	public void stoppingSchedulesEightRemindersThatPostTheirNoticeAndStartingCancelsThem() {
		Phone phone = Phone.start(AndroidLauncher.class);
		Context app = phone.activity;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		phone.pause();
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(8, scheduled.size());
		// the first at 19:00..19:54, the others 1, 2, 3, 6, 13, 27 and 55 days later
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
		assertEquals(19, first.get(Calendar.HOUR_OF_DAY));
		int[] days = {0, 1, 2, 3, 6, 13, 27, 55};
		for (int i = 0; i < 8; i++) {
			// The L makes the product long: 55 × 86400000 = 4752000000 ms is larger than the int
			// range, so an int multiply would overflow for the later reminders.
			assertEquals(days[i] * 86400000L, scheduled.get(i).getTriggerAtMs() - scheduled.get(0).getTriggerAtMs());
		}
		alarms.fireAlarm(scheduled.get(2));
		// Idling the main looper runs the work the fired alarm queued, so the notice exists before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The notice id is expected to match the alarm's index, so alarm 2 posts notice 2 with
		// MyReceiver.messages[2].
		Notification notice = notices.getNotification(2);
		assertEquals(app.getString(R.string.app_name), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(MyReceiver.messages[2], notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon_notification, notice.getSmallIcon().getResId());
		assertTrue("the app icon as large icon", notice.getLargeIcon() != null);
		// Resuming must both cancel the pending alarms and remove the notice posted above.
		phone.resume();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, notices.size());
	}
}
