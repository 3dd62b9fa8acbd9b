/*
 * Sets every input the home widgets read: wall clock, 12/24-hour setting, battery, radios,
 * airplane mode, storage stats, installed settings screens and weather prefs. It then starts the
 * launcher and compares the text fields each widget holds, reached through Launcher.launcherState.
 * It also draws the window and one spinner into bitmaps, advances the looper so the widgets'
 * periodic refresh picks up changed inputs, and taps the status view in each of its thirds. A
 * second test checks DeviceStatus's temperature, size and day-name helpers, along with the weather
 * and date views under another unit and locale. The default time zone and locale are process-wide,
 * so they are saved before each test and put back after it.
 */
package com.lw.eyecatching.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import app.widget.SpinnerView2;
import app.widget.StatusView;
import app.widget.StorageInfoView;
import app.widget.WeatherView;

import core.AppServices;
import core.DeviceStatus;
import core.LauncherState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

// Issue 3: home page 0's widgets show what their own code makes of the device state and the
// stored prefs the test sets, and answer taps. The widgets are instrumented so that ClockView's
// System.currentTimeMillis() reads the clock the test sets.
@Config(instrumentedPackages = "app.widget")
public class HomeScreenTest extends LauncherTest {

    /**
     * Index i is the action expected from the status view's i-th third, counted from the top; each
     * action also gets a matching activity registered before start.
     */
    private static final String[] SETTINGS = {"android.settings.BLUETOOTH_SETTINGS",
            "android.settings.WIFI_SETTINGS", "android.settings.AIRPLANE_MODE_SETTINGS"};

    /**
     * Both defaults belong to the JVM and would leak into later tests in the same sandbox if they
     * were not restored.
     */
    private TimeZone timeZone;
    private Locale locale;

    @Before
    public void utc() {
        timeZone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // UTC makes the fixed epoch time below read 22:13 whatever the host's zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(timeZone);
        // The locale is restored here but never set in utc, because temperatureSizeAndNameRules
        // changes it to France partway through.
        Locale.setDefault(locale);
    }

    @Test
    public void widgetsShowTheirInputsAndTheStatusThirdsOpenSettings() {
        final Application app = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = app.getContentResolver();
        // 2023-11-14 22:13:20 UTC on a 24-hour clock.
        SystemClock.setCurrentTimeMillis(1700000000000L);
        // "24" fixes the first clock reading to 24-hour format; the value is changed to "12" later
        // to check the refresh.
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "24");
        final ShadowBatteryManager battery = shadowOf(app.getSystemService(BatteryManager.class));
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 73);
        battery.setIsCharging(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Radios are set on, off and on so that each line of the status view has a value different
        // from its neighbour.
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        // 1,000,000 blocks of 4096 bytes, a quarter of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        // The device's settings screens for the status view's thirds.
        for (final String action : SETTINGS) {
            final ComponentName screen = new ComponentName("com.android.settings", action);
            // Registering the component with a filter for its action lets an intent with that
            // action resolve, so the tap on a third can start it.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(screen, new IntentFilter(action));
        }
        // All inputs are set first, and start's idle(400) then lets the widgets' delayed reads
        // after attach run.
        start();

        // What the 350 ms posts after attach read.
        final LauncherState state = Launcher.launcherState;
        final ClockView clock = (ClockView) state.clockWidget;
        assertEquals("22:13", clock.timeText);
        final BatteryView batteryView = (BatteryView) state.batteryWidget;
        assertEquals("73%", batteryView.percentText);
        assertEquals("Charging", batteryView.chargeState);
        // The capacity line comes from the power profile of the host's framework.
        assertEquals("Cap : 1000 mAh", batteryView.capacityText);
        final StatusView status = (StatusView) state.statusWidget;
        // Labels and states are joined into one string, so a single assertion pins both the
        // wording and the on/off values.
        assertEquals("Bluetooth : On|Wi-Fi : Off|Flight mode : On", status.bluetoothLabel + status.bluetoothState
                + "|" + status.wifiLabel + status.wifiState + "|" + status.flightLabel + status.flightState);
        final StorageInfoView storage = (StorageInfoView) state.storageWidget;
        // 1,000,000 × 4096 = 4,096,000,000 bytes shows as 4.1 GB, 250,000 × 4096 = 1,024,000,000
        // as 1.0 GB, and the difference, 3,072,000,000, as 3.1 GB, all in decimal units.
        assertEquals("Total : 4.1 GB|Free : 1.0 GB|Used : 3.1 GB",
                storage.totalText + "|" + storage.freeText + "|" + storage.usedText);

        // A stored forecast in Fahrenheit shows after the reload button.
        final AppServices prefs = launcher.prefs;
        prefs.putString(R.string.pref_key__city, "Oslo");
        prefs.putString(R.string.pref_key__temp_condition, "Snow");
        prefs.putString(R.string.pref_key__temp_unit, "F");
        prefs.putInt(R.string.pref_key__temp_current, -5);
        prefs.putInt(R.string.pref_key__day1_min, 0);
        prefs.putInt(R.string.pref_key__day1_max, 5);
        prefs.putInt(R.string.pref_key__day4_min, -10);
        prefs.putInt(R.string.pref_key__day4_max, -1);
        final WeatherView weather = (WeatherView) state.panels.get(0);
        ((View) find(weather, ImageView.class).get(0).getParent()).performClick();
        // Stored values are Celsius and unit F converts them: -5 becomes 23, 0 to 5 becomes 32 to
        // 41, and -10 to -1 becomes 14 to 30 (30.2 rounded).
        assertEquals("Oslo|Snow|23°F|32 - 41°F|14 - 30°F", weather.city + "|" + weather.condition + "|"
                + weather.currentTempText + "|" + weather.day1Range + "|" + weather.day4Range);

        // Every view draws with what it was given.
        final View screen = launcher.getWindow().getDecorView();
        // Draws into a bitmap the size of the decor view; nothing is checked except that no view
        // throws while drawing.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // The spinner tile's light gray inner ring is a dashed stroke, not a filled disc.
        final List<Paint.Style> grayStyles = new ArrayList<>();
        // The anonymous Canvas records the paint style of each arc drawn in LTGRAY and drops every
        // arc instead of drawing it.
        find(launcher.pager, SpinnerView2.class).get(0).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                if (paint.getColor() == Color.LTGRAY) {
                    grayStyles.add(paint.getStyle());
                }
            }
        });
        // Exactly one light gray arc is drawn, and it is a stroke.
        assertEquals(List.of(Paint.Style.STROKE), grayStyles);

        // The tick keeps the views fresh.
        Settings.System.putString(resolver, Settings.System.TIME_12_24, "12");
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 74);
        battery.setIsCharging(false);
        // One second on the looper lets the widgets' periodic tick reread the clock and battery.
        idle(1000);
        assertEquals("10:13 PM", clock.timeText);
        assertEquals("74% Discharging", batteryView.percentText + " " + batteryView.chargeState);

        // The top, middle and bottom thirds open the Bluetooth, Wi-Fi and airplane-mode settings.
        for (int third = 0; third < 3; third++) {
            // height × (2k + 1) / 6 is the centre of third k, which gives 1/6, 1/2 and 5/6 of the
            // height.
            final float y = status.getHeight() * (2 * third + 1) / 6.0F;
            final long now = SystemClock.uptimeMillis();
            status.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, status.getWidth() / 2.0F, y, 0));
            // An up 50 ms after the down, at the same point, makes a tap.
            status.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, status.getWidth() / 2.0F, y, 0));
            idle(400);
            // getNextStartedActivity also removes the intent it returns, so each pass reads only
            // the activity its own tap started.
            assertEquals(SETTINGS[third], shadowOf(launcher).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void temperatureSizeAndNameRules() {
        start();
        // Stored temperatures are Celsius: any unit but C converts them, rounded.
        assertEquals(-40, DeviceStatus.toFahrenheit(-40));
        assertEquals(212, DeviceStatus.toFahrenheit(100));
        // 37 °C converts to 98.6, which rounds to 99; -40 is the one value that maps to itself.
        assertEquals(99, DeviceStatus.toFahrenheit(37));
        // C in either case prints the stored value as it is.
        launcher.prefs.putString(R.string.pref_key__temp_unit, "c");
        launcher.prefs.putInt(R.string.pref_key__temp_current, 37);
        final WeatherView weather = (WeatherView) Launcher.launcherState.panels.get(0);
        // onDataChanged rereads the prefs; with unit "c" the value stays unconverted and the unit
        // prints as stored, in lower case.
        weather.onDataChanged();
        assertEquals("37°c", weather.currentTempText);

        // Sizes are short, in decimal units; 3 is what storage shows when StatFs fails.
        assertEquals("3 B|1.5 kB|250 MB", DeviceStatus.formatSize(3) + "|" + DeviceStatus.formatSize(1500) + "|"
                + DeviceStatus.formatSize(250000000L));

        // The date view names weekday and month in English whatever the language; the forecast
        // days are the next days' short names in the device language.
        Locale.setDefault(Locale.FRANCE);
        // Both the JVM default and the stored language code are now French.
        launcher.prefs.putString(R.string.pref_key__language_code, "fr");
        final DateWidgetView date = (DateWidgetView) Launcher.launcherState.dateWidget;
        // Called directly so the view reformats under the new locale without waiting for a tick.
        date.updateDate();
        final Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE MMMM", Locale.ENGLISH).format(now), date.weekdayText + " " + date.monthText);
        // Seven days ahead falls on the same weekday, so getDayName(7) must equal today's short
        // French name.
        assertEquals(new SimpleDateFormat("EEE", Locale.FRANCE).format(now), DeviceStatus.getDayName(7));
        // Consecutive offsets must give different names.
        assertNotEquals(DeviceStatus.getDayName(0), DeviceStatus.getDayName(1));
    }
}
