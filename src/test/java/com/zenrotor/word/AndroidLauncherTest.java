/*
 * Robolectric tests of the Android launcher's platform work: six evening reminder alarms scheduled
 * and cancelled through NotificationUtil and through the activity's stop and start, the receiver
 * that posts a reminder notification, the notification permission request made on create, the
 * store-rating intent, and purchase crediting. Alarms, notifications, started activities and
 * permission requests are read back through Robolectric shadows of the system services. Two tests
 * change the JVM default time zone, so restoreZone puts back the zone captured when the test
 * instance was built.
 */
package com.zenrotor.word;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.data.GameData;
import com.zenrotor.word.data.StoreData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Captured at construction; JUnit builds a fresh instance per test, so each test gets back the
     * zone it started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this a zone set by one test would carry into later tests and shift every hour
        // they compute.
        TimeZone.setDefault(zone);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A time zone in which the clock now shows the given hour.
     */
    private static TimeZone zoneAt(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Java's % can go negative, hence the +24; the +11/-11 keeps the result in -11..+12.
        // Example: hour 21, UTC hour 3 gives 18, then (18+35)%24 = 5, minus 11 = -6, and 3-6 wraps
        // to 21.
        int offset = ((hour - utcHour) % 24 + 24 + 11) % 24 - 11;
        // The %+03d pattern gives a sign and two digits, e.g. "GMT-06:00" or "GMT+12:00".
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Checks six alarms, each at 19:00 local time and after now; the first lands firstInDays days
     * from today, and the rest follow at the day gaps below.
     */
    private static void assertSixEveningAlarms(TimeZone timeZone, int firstInDays) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(6, alarms.size());
        Calendar today = Calendar.getInstance(timeZone);
        Calendar firstDay = Calendar.getInstance(timeZone);
        firstDay.add(Calendar.DAY_OF_YEAR, firstInDays);
        // Whole days from the first alarm to each alarm, in order.
        int[] days = {0, 1, 2, 3, 6, 13};
        long first = 0;
        for (int i = 0; i < 6; i++) {
            Calendar at = Calendar.getInstance(timeZone);
            at.setTimeInMillis(alarms.get(i).triggerAtTime);
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            assertTrue(at.after(today));
            if (i == 0) {
                first = alarms.get(i).triggerAtTime;
                assertEquals(firstDay.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
            }
            // Dividing by the milliseconds in a day and rounding gives whole days; the sixth alarm
            // at 1123200000 ms after the first rounds to 13.
            assertEquals(days[i], Math.round((alarms.get(i).triggerAtTime - first) / 86400000.0));
        }
    }

    @Test
    public void remindersAreSetForSixEveningsAndCancelled() {
        // At 10:00 local time it is still before 19:00, so the first reminder must fall this
        // evening.
        TimeZone morning = zoneAt(10);
        TimeZone.setDefault(morning);
        NotificationUtil.add(context());
        assertSixEveningAlarms(morning, 0);

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A shown notification, so the test can check that cancelAll clears shown notifications as
        // well as the pending alarms.
        manager.notify(3, new Notification());
        NotificationUtil.cancelAll(context());
        assertEquals(0, alarms().size());
        assertEquals(0, shadowOf(manager).size());

        TimeZone night = zoneAt(21);
        TimeZone.setDefault(night);
        NotificationUtil.add(context());
        // After 19:00 the series starts tomorrow evening.
        assertSixEveningAlarms(night, 1);
    }

    @Test
    public void receiverPostsTheReminderThatOpensTheGame() {
        // Built the way an alarm's intent would be, with the id and text extras, and handed to
        // onReceive directly.
        Intent alarm = new Intent(context(), MyReceiver.class).putExtra("id", 4).putExtra("text", "New day. New daily reward!");
        new MyReceiver().onReceive(context(), alarm);

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the id taken from the intent's extra.
        Notification notification = shadowOf(manager).getNotification(4);
        assertEquals(context().getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("New day. New daily reward!", shadowOf(notification).getContentText().toString());
        // Tapping the reminder must start AndroidLauncher.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void launcherSchedulesInTheBackgroundAndCancelsOnReturn() {
        // The activity is built but never created, so calling onStop and onStart directly tests
        // only the reminder handling and never starts libGDX.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        launcher.onStop();
        assertEquals(6, alarms().size());
        launcher.onStart();
        assertEquals(0, alarms().size());
    }

    @Test
    public void startAsksForNotificationsUntilAllowed() throws Exception {
        // The permissions the manifest requests, read through the package manager.
        String[] permissions = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(java.util.Arrays.asList(permissions).containsAll(java.util.Arrays.asList(
                Manifest.permission.INTERNET, Manifest.permission.POST_NOTIFICATIONS)));

        // Before the permission is granted, creating the launcher asks for POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(created()).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // After the grant, a freshly created launcher asks for nothing.
        assertNull(shadowOf(created()).getLastRequestedPermission());
    }

    /**
     * A launcher through onCreate: libGDX's GL, which Robolectric lacks, stops it at initialize, after its Android work.
     */
    private static AndroidLauncher created() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        try {
            controller.create();
        } catch (LinkageError noGl) {
            // the game's window is not tested here
        }
        // get returns the activity even when create threw, so its permission request can still be
        // inspected.
        return controller.get();
    }

    @Test
    public void rateOpensTheStorePage() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        launcher.rate();
        // With activity checks off, Robolectric records the start without resolving it, so the
        // first rate shows the market link.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenrotor.word", store.getDataString());
        // Without a store app only a browser takes the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zenrotor.word"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        // Only the https page gets a resolver, so once checks are on the market link finds no
        // handler and rate falls back to the web page.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(web, browser);
        launcher.rate();
        assertEquals(web.getDataString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyAPaidPurchaseCreditsAndOnlyOnce() {
        // The render thread runs posted work at once.
        Gdx.app = (com.badlogic.gdx.Application) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{com.badlogic.gdx.Application.class}, (proxy, method, args) -> {
                    // Every other Application method returns null and does nothing.
                    if (method.getName().equals("postRunnable")) {
                        ((Runnable) args[0]).run();
                    }
                    return null;
                });
        // Twelve store rows, all priced 1.99: rows 0–4 share one bundle string, and rows 5–11 hold
        // one item whose amount is 100 times the index, e.g. row 7 gives "4$700".
        GameData.storeDatas = new Array<>();
        for (int i = 0; i < 12; i++) {
            StoreData row = new StoreData();
            row.setGoods(i < 5 ? "4$100|1$2|2$2|3$1|5$1" : "4$" + (100 * i));
            row.setMoney("1.99");
            GameData.storeDatas.add(row);
        }
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
        // MainGame is constructed with the launcher in both constructor roles before any billing
        // call.
        new MainGame(launcher, launcher);
        final int[] credited = new int[1];
        Runnable credit = () -> credited[0]++;

        // Starting a purchase alone credits nothing; credit runs only on a success callback.
        launcher.billing(1, credit);
        assertEquals(0, credited[0]);

        launcher.billing(7, credit);
        // Two success callbacks for the same goods entry; only the first may credit, so a repeated
        // callback cannot pay twice.
        launcher.getGoods()[7].onPurchaseSuccess(new Purchase());
        launcher.getGoods()[7].onPurchaseSuccess(new Purchase());
        assertEquals(1, credited[0]);
    }
}
