/*
 * The launcher's single activity. onCreate builds the home pager, loads the stored prefs into
 * lazily cached fields, and starts ads, consent and the package receiver. Setting, search and
 * dialog pages are stacked on the static viewStack by name, and their views live in
 * fragmentHolder. popBackStack, onBackPressed and onNewIntent unwind that stack back to the home
 * pager. Home widgets held in LauncherState are refreshed in place from onStart and from
 * applyLanguage, applyFont and setThemeColor. Interstitial and banner ads are gated by pref
 * counters, consent state and whether any page is open.
 */
package com.lw.eyecatching.launcher;

import ads.ConsentManager;

import adapter.AppGridAdapter;

import alerts.NotificationClickListener;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import applist.AppListLoader;

import battery.BatteryWidget;

import clock.ClockWidget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lw.eyecatching.launcher.customkeyboard.CustomKeyboard;
import com.lw.eyecatching.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.eyecatching.launcher.customkeyboard.CustomKeyboardView2;
import com.lw.eyecatching.launcher.customkeyboard.KeyboardFactoryUpdateThemeColor;
import com.lw.eyecatching.launcher.utils.CustomViewPager;
import com.lw.eyecatching.launcher.utils.WrapContentGridLayoutManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import compat.PackageChangeReceiver;
import compat.ViewClickListener;

import consent.ConsentGatheredListener;

import core.AppLoader;
import core.AppServices;
import core.DeviceStatus;
import core.IconSlot;
import core.LauncherState;
import core.PrefsHolder;
import core.SettingsPage;

import data.LauncherConfig;

import date.DateWidget;

import defaults.DefaultApps;

import dialog.DialogPanel;

import drawer.DrawerPanel;

import gallery.WallpaperRepository;

import gesture.GesturePage;

import app.home.HomeScreenBuilder;

import iconpack.IconPackPage;
import iconpack.TabListener;

import icons.IconPackState;

import input.EditorActionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import keyboard.KeyboardAdapter;
import keyboard.KeyboardPage;
import keyboard.KeyboardSwitchListener;

import label.LabelTarget;

import list.SearchScrollListener;
import list.ThemeListener;

import main.AdsInitListener;
import main.InterstitialLoadCallback;
import main.PageChangeListener;
import main.PagerScaleListener;
import main.ScreenPagerAdapter;
import main.SettingClickListener;
import main.TickRunnable;
import main.WallpaperTarget;

import notification.NotificationAppAdapter;
import app.notification.NotificationSettingsPanel;

import packs.IconPackClickListener;

import theme.LocaleAware;

import search.ClickAction;
import search.QuickSearchPage;
import search.SearchClickListener;

import settings.SettingsView;

import app.ui.frame.CornerFrameView;
import shape.RoundedLinearLayout;

import shortcut.ShortcutItem;
import shortcut.ShortcutView;

import status.StatusWidget;

import storage.StorageWidget;

import terms.LinkClickListener;
import terms.TermsDialog;

import ui.SearchTextWatcher;
import ui.ThemeManager;

import wallpaper.WallpaperAdapter;
import wallpaper.WallpaperPage;

import app.util.ViewUtils;
import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import app.widget.StatusView;
import app.widget.StorageInfoView;
import core.SharedState;
import main.CreatedMarker;
import main.DelayedRunnable;
import main.FirstLayoutListener;
import main.HideLoadingRunnable;
import model.AppItem;
import terms.ContinueClickListener;

/**
 * Other classes reach this activity through the static instance field, so onCreate must assign it
 * before any static helper or lazy getter that dereferences instance can run.
 */
@SuppressWarnings({ "unused", "TextUtilsIsEmpty" })
public class Launcher extends AppCompatActivity {

    // Assigned early in onCreate. shrinkPager, expandPager, refreshTheme, openShortcut and most
    // getters read through it, so they all need onCreate to have run first.
    public static Launcher instance;
    // Points at the LauncherState singleton once onCreate has cleared its lists. refreshTheme,
    // applyLanguage, applyFont, setThemeColor and onStart take every home widget from here.
    public static LauncherState launcherState;
    public static int screenCount;
    public static int folderCount;
    public static int dockCount;
    // Along with flightModeOn, bluetoothOn and mobileDataOn, this is rewritten on each onStart
    // from the current device state, so the values are only as fresh as the last start.
    public static boolean wifiOn;
    public static boolean flightModeOn;
    public static boolean bluetoothOn;
    public static boolean mobileDataOn;
    public static boolean editMode;
    public static boolean dragging;
    public static boolean panelOpen;
    public static boolean widgetPicking;

    // Created when the class loads, so it is bound to the Looper of that thread. tickRunnable is
    // taken off this handler before each immediate run and again in onPause.
    public static final Handler handler = new Handler();
    public static int launchCount = 0;
    // Holds page names as strings. The top name is the page currently shown in fragmentHolder, and
    // an empty stack means the home pager is showing. Because the stack is static, onDestroy
    // clears it so a recreated activity does not inherit pages.
    public static final Stack viewStack = new Stack<>();
    // Registered for packageReceiver in onCreate and unregistered in onDestroy. The static block
    // below adds the package actions and the data scheme.
    public static final IntentFilter packageFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    // Cleared by resetAppSettings and when an icon pack is picked.
    public static final HashMap iconCache;

    // Set in onCreate from the ConsentManager singleton. Both ad loaders do nothing while it is
    // null or while its consent information does not allow ad requests.
    public ConsentManager consentManager;
    public int screenWidth;
    public int screenHeight;
    // While true, loadInterstitialAd starts no new request, so repeated calls during a pending
    // load do not stack up requests.
    public boolean isLoadingAd;
    // One sixtieth of the screen width and the spacing unit for most layouts. On a 1080 px wide
    // screen it is 18 px, so the search box inset of 4 units is 72 px.
    public int baseUnit;
    // Taken from LauncherConfig.instance. resetAppSettings and the locked-app cleanup in
    // onActivityResult run raw SQL on its db.
    public LauncherConfig database;
    public RelativeLayout overlayLayout;
    public RelativeLayout fragmentHolder;
    public HomeScreenBuilder homeScreenBuilder;
    public float pagerScale;
    // Assigned in onCreate from PrefsHolder. Nearly every getter and lifecycle method reads it, so
    // none of them may run before that assignment.
    public AppServices prefs;
    public RelativeLayout loadingLayout;
    public RelativeLayout mainLayout;
    public TextView themeColorLabel;
    public TextView wallpaperLabel;
    public TextView settingsLabel;
    // Stays null until a load succeeds. showInterstitialAd and showSettingAd show it only when it
    // is non-null, and loadInterstitialAd starts a request only while it is null.
    public InterstitialAd interstitialAd;
    // Created by loadBannerAd and placed as the first child of adContainer. The lifecycle methods
    // pause, resume and destroy it, and clearAdViewIfIdle destroys it and drops the reference.
    public AdView bannerAdView;
    // Holds at most the banner, at child 0. A child count of zero is how loadBannerAd knows a new
    // banner must be created.
    public RelativeLayout adContainer;
    public SlidingUpPanelLayout slidingPanel;
    public ThemeManager themeManager;
    public RelativeLayout dockLayout;
    // Compared in onResume with homeScreenBuilder.listPage to decide whether the drawer of a dock
    // or side app list should be closed.
    public int selectedPage;
    // The page that gets the first chance at Back (handleBack) and Home (handleHome). popBackStack
    // nulls it before rebuilding the page below, and some rebuilt pages set it again.
    public SettingsPage activePage;
    public String appPackage;
    public String deviceId;
    public String databaseName;
    public String encodedConfig;
    public String encodedData;
    public String encodedExtra;
    public String encodedInfo;
    public String configVersion;
    public Typeface font;
    // Hex colour without a leading '#', for example "00FF00". Callers prepend "#" or an alpha pair
    // such as "4D" or "99" before parsing it.
    public String themeColor;
    public int settingBarHeight;
    public CustomViewPager pager;
    public RelativeLayout backgroundSetting;
    // Uses the same '#'-less hex form as themeColor. onCreate reads it from prefs with "ffffff" as
    // the default.
    public String fontColor;
    public String iconShapeColor;
    public int iconShapeNumber;
    public int iconShapeWidth;
    // Filled from the database in onCreate, or from DefaultApps when the database returns null or
    // an empty list.
    public List appList;
    public RelativeLayout hiddenLayout;
    public String selectedAppListType;
    public boolean notificationType;
    public String notificationColor;
    public String iconPackName;
    public final ArrayList pages;
    public boolean attachedToWindow;
    // This field, iconSize and selectedIndex start at -1, meaning "not loaded yet". The matching
    // getters read prefs or device memory on first use and cache the result.
    public int fontSize;
    public int iconSize;
    public int selectedIndex;
    // Built with this activity and the code 4, registered in onCreate against packageFilter and
    // unregistered in onDestroy.
    public final PackageChangeReceiver packageReceiver;
    // getAndSet(true) in onCreate makes the consent-gated MobileAds.initialize run at most once
    // for this activity object.
    public final AtomicBoolean mobileAdsInitialized;
    // loadBannerAd creates no banner unless this flag is true.
    public final AtomicBoolean adsReady;
    // Run directly in onAttachedToWindow and onResume, each time after its pending callbacks are
    // removed from handler, so at most one chain of ticks is scheduled. onPause removes it.
    public final TickRunnable tickRunnable;

    static {
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addDataScheme("package");
        iconCache = new HashMap<>();
    }

    // Sets the -1 sentinels that the lazy getters test and builds the receiver and ticker, which
    // both keep a reference to this activity.
    public Launcher() {
        pages = new ArrayList<>();
        attachedToWindow = false;
        fontSize = -1;
        iconSize = -1;
        selectedIndex = -1;
        packageReceiver = new PackageChangeReceiver(this, 4);
        mobileAdsInitialized = new AtomicBoolean(false);
        adsReady = new AtomicBoolean(false);
        tickRunnable = new TickRunnable(this);
    }

    // SharedState.pagerShrunk records whether the pager is shrunk. Both methods animate only when that flag changes,
    // so repeated calls do nothing.
    public static void shrinkPager() {
        if (!SharedState.pagerShrunk) {
            animatePager(instance.pager, 1.0F, 0.8F, true);
            SharedState.pagerShrunk = true;
        }
    }

    // The scale pivots at the horizontal centre and top edge of the pager, so the 0.8 shrink pulls
    // it in from the sides and bottom. fillAfter keeps the end scale after the 300 ms run, and
    // PagerScaleListener receives disableTouch.
    public static void animatePager(CustomViewPager pager, float fromScale, float toScale, boolean disableTouch) {
        Animation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300L);
        pager.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new PagerScaleListener(disableTouch));
    }

    // Copies the in-memory notificationType into each shortcut view and redraws it, then refreshes
    // the theme manager and its list adapter. Every ShortcutItem in launcherState must be a
    // ShortcutView, or the cast throws ClassCastException.
    public static void refreshTheme() {
        final LauncherState state = launcherState;
        final boolean type = instance.notificationType;
        final ArrayList shortcuts = state.shortcuts;
        if (shortcuts != null) {
            for (ShortcutItem item : (ArrayList<ShortcutItem>) shortcuts) {
                final ShortcutView shortcutView = (ShortcutView) item;
                shortcutView.notificationType = type;
                shortcutView.invalidate();
            }
        }
        final ThemeManager manager = state.themeManager;
        if (manager != null) {
            manager.refresh();
            final ThemeListener themeListener = manager.adapter;
            if (themeListener != null) {
                themeListener.notifyDataSetChanged();
            }
        }
    }

    public static void expandPager() {
        if (SharedState.pagerShrunk) {
            animatePager(instance.pager, 0.8F, 1.0F, false);
            SharedState.pagerShrunk = false;
        }
    }

    // Runs the action named by a gesture pref value. QUICK_SEARCH builds the whole search page in
    // code, DIALER and OPEN_SYSTEM_SETTING start system activities, and OPEN_SETTING opens the app
    // settings. NONE and any unknown value do nothing.
    public final void openShortcut(String openType) {
        switch (openType) {
            case "QUICK_SEARCH": {
                final QuickSearchPage searchPage = new QuickSearchPage();
                // homeCreated is set near the end of onCreate, so the home pager is hidden behind
                // the search page only once the home has been built.
                if (SharedState.homeCreated != null) {
                    final View homePager = instance.pager;
                    if (homePager != null) {
                        homePager.setVisibility(View.INVISIBLE);
                    }
                }
                instance.getPackageManager();
                DeviceStatus.setBarColors("000000", "000000");
                final AppCompatActivity activity = searchPage.activity;
                searchPage.searchRoot = new RelativeLayout(activity);
                searchPage.searchRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                final LinearLayout searchLayout = new LinearLayout(activity);
                searchLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                searchLayout.setBackgroundColor(Color.TRANSPARENT);
                searchLayout.setOrientation(LinearLayout.VERTICAL);
                searchLayout.setOnClickListener(new ClickAction(0));
                searchPage.searchRoot.addView(searchLayout);
                final Launcher launcher = instance;
                launcher.activePage = searchPage;
                // The search bar is measured from the screen width. For 1080 px, barHeight = 151
                // and iconOffset = 151*90/100 = 135, then 135*30/100 = 40, which is both the icon
                // inset and a third of the input's x.
                final int barHeight = launcher.screenWidth * 14 / 100;
                final int iconOffset = barHeight * 90 / 100 * 30 / 100;

                final LinearLayout searchBar = new LinearLayout(activity);
                // The bar row is 110% of barHeight, so 166 px for a 1080 px screen.
                searchBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight * 110 / 100));
                searchBar.setOrientation(LinearLayout.HORIZONTAL);

                final RelativeLayout searchBox = new RelativeLayout(activity);
                final int width = instance.screenWidth;
                // Width is the screen minus 4 units on each side and height is a ninth of the
                // width. For 1080 px with an 18 px unit that gives 936 by 120, shifted right by 72
                // px.
                searchBox.setLayoutParams(new RelativeLayout.LayoutParams(width - instance.baseUnit * 8, width / 9));
                searchBox.setY(instance.screenWidth * 3 / 100.0F);
                searchBox.setX(instance.baseUnit * 4);
                // The "4D" alpha pair puts the theme colour at about 30% opacity for the box fill,
                // while the stroke keeps the plain theme colour.
                final String fillColor = "4D" + instance.getThemeColor();
                final String strokeColor = instance.getThemeColor();
                final int unit = instance.baseUnit;
                DeviceStatus.setRoundedBackground(searchBox, fillColor, strokeColor, unit / 5, unit * 4);

                // Icons are 40% of barHeight (60 px at 1080), and the clear icon below is 80% of
                // that (48 px).
                final int iconSize = barHeight * 40 / 100;
                searchPage.searchIcon = new ImageView(activity);
                final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                searchPage.searchIcon.setLayoutParams(iconParams);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchPage.searchIcon.setColorFilter(Color.WHITE);
                searchPage.searchIcon.setX(iconOffset);
                searchBox.addView(searchPage.searchIcon);
                searchPage.searchIcon.setImageResource(R.drawable.search);
                searchBar.addView(searchBox);

                searchPage.searchInput = new EditText(activity);
                final RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                searchPage.searchInput.setLayoutParams(inputParams);
                inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchPage.searchInput.setVisibility(View.GONE);
                searchPage.searchInput.setId(View.generateViewId());
                searchPage.searchInput.setTypeface(instance.getFont());
                searchPage.searchInput.setY(barHeight / 100.0F);
                final float inputX = iconOffset * 3;
                searchPage.searchInput.setX(inputX);
                searchPage.searchInput.setBackgroundResource(android.R.color.transparent);
                searchPage.searchInput.setBackgroundColor(Color.TRANSPARENT);
                searchPage.searchInput.setTextSize(14.0F);
                searchPage.searchInput.requestFocus();
                searchPage.searchInput.setHint(activity.getResources().getString(R.string.search));
                searchBox.addView(searchPage.searchInput);

                searchPage.clearIcon = new ImageView(activity);
                final int clearSize = iconSize * 80 / 100;
                final RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(clearSize, clearSize);
                searchPage.clearIcon.setLayoutParams(clearParams);
                clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
                searchPage.clearIcon.setImageResource(R.drawable.cancel);
                searchPage.clearIcon.setVisibility(View.GONE);
                // A negative x moves the right-aligned clear icon left, off the box edge, by the
                // same 40 px inset the search icon has on the left.
                searchPage.clearIcon.setX(-iconOffset);
                searchPage.clearIcon.setColorFilter(Color.WHITE);
                searchBox.addView(searchPage.clearIcon);
                final int rowHeight = instance.screenWidth / 12;

                searchPage.searchInput.setOnEditorActionListener(new EditorActionHandler(1));
                searchPage.searchIcon.setOnClickListener(new SearchClickListener(searchPage, 0));
                searchPage.isOpen = true;
                final boolean modernApi = DeviceStatus.isModernApi();
                final Activity hostActivity = searchPage.hostActivity;
                // The custom keyboard is attached only on modern API levels when the user has not
                // chosen the system keyboard. Otherwise the else branch swaps in a fresh EditText
                // built with LinearLayout weights and a slightly lower y (5% of barHeight instead
                // of 1%).
                if (modernApi && !AppServices.instance.useDefaultKeyboard()) {
                    new CustomKeyboard(hostActivity, activity, R.xml.qwerty_layout).registerEditText(searchPage.searchInput);
                } else {
                    // The system keyboard is used, so the input field is recreated without the custom keyboard
                    searchPage.searchInput = new EditText(activity);
                    searchPage.searchInput.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 3.0F));
                    searchPage.searchInput.setVisibility(View.GONE);
                    searchPage.searchInput.setId(View.generateViewId());
                    searchPage.searchInput.setTypeface(instance.getFont());
                    searchPage.searchInput.setY(barHeight * 5 / 100.0F);
                    searchPage.searchInput.setBackgroundResource(android.R.color.transparent);
                    searchPage.searchInput.setBackgroundColor(Color.TRANSPARENT);
                    searchPage.searchInput.setTextSize(14.0F);
                    searchPage.searchInput.setX(inputX);
                    searchBox.removeView(searchPage.searchInput);
                    searchBox.addView(searchPage.searchInput);
                    searchPage.searchInput.requestFocus();
                    // Removing and re-adding the clear icon puts it after the new input among
                    // searchBox's children, so it is drawn above the full-size input.
                    searchBox.removeView(searchPage.clearIcon);
                    searchBox.addView(searchPage.clearIcon);
                }
                // The input is shown only after the keyboard choice, so whichever EditText ended
                // up in searchPage.searchInput is the visible one.
                searchPage.searchInput.setVisibility(View.VISIBLE);
                final SearchTextWatcher textWatcher = searchPage.textWatcher = new SearchTextWatcher(searchPage, 2);
                searchPage.searchInput.addTextChangedListener(textWatcher);
                // The watcher is attached before this empty setText, so it already receives a
                // change with an empty query.
                searchPage.searchInput.setText("");
                searchPage.searchInput.requestFocus();
                // The search icon now shows a back arrow. Its click handler was set above as
                // SearchClickListener with code 0.
                searchPage.searchIcon.setImageResource(R.drawable.arrow_back);
                // On modern API levels with the system keyboard chosen, the soft keyboard is
                // forced open. With the custom keyboard, registerEditText above handles input
                // instead.
                if (DeviceStatus.isModernApi() && AppServices.instance.useDefaultKeyboard()) {
                    final InputMethodManager inputMethodManager = (InputMethodManager) hostActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                searchPage.clearIcon.setOnClickListener(new SearchClickListener(searchPage, 1));
                searchLayout.addView(searchBar);

                final int spacing = instance.baseUnit;
                ViewUtils.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, searchPage.resultsLayout = new RelativeLayout(activity));
                final View resultsView = searchPage.resultsLayout;
                // Three units of top padding. The list's top margin below reuses titleX (5 units)
                // so the results sit under the "apps" title.
                final int topPadding = spacing * 3;
                resultsView.setPadding(0, topPadding, 0, 0);
                final TextView appsTitle = new TextView(activity);
                appsTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                appsTitle.setGravity(Gravity.CENTER);
                final int titleX = spacing * 5;
                appsTitle.setX(titleX);
                appsTitle.setText(activity.getResources().getText(R.string.apps));
                DeviceStatus.styleText(appsTitle, 16, 0, "ffffff", instance.getFont(), Typeface.NORMAL);
                searchPage.resultsLayout.addView(appsTitle);

                searchPage.resultList = new RecyclerView(activity, null);
                final ViewGroup.MarginLayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                searchPage.resultList.setLayoutParams(listParams);
                listParams.setMargins(0, titleX, 0, 0);
                searchPage.resultList.suppressLayout(true);
                searchPage.resultsLayout.addView(searchPage.resultList);
                searchPage.resultList.setPadding(topPadding, 0, spacing * 2, 0);

                // Four equal columns with gaps of 8% of the width. For 1080 px: gap = 86,
                // itemWidth = (1080 - 430)/4 = 162, itemHeight = 162*160/100 = 259. The count of
                // four matches the GridLayoutManager span.
                final int gridWidth = instance.screenWidth;
                final int gap = gridWidth * 8 / 100;
                final int[] textSizes = {12};
                final int itemWidth = (gridWidth - gap * 5) / 4;
                final int itemHeight = itemWidth * 160 / 100;
                final IconSlot iconSlot = new IconSlot();
                iconSlot.itemWidth = itemWidth;
                iconSlot.itemHeight = itemHeight;
                iconSlot.padding = instance.baseUnit;
                iconSlot.shapeWidthPercent = 80;
                iconSlot.shapeHeightPercent = 80;
                iconSlot.iconWidthPercent = PrefsHolder.getInstance().prefs.getIconWidthPercent();
                iconSlot.iconHeightPercent = PrefsHolder.getInstance().prefs.getIconHeightPercent();
                iconSlot.fontSize = instance.getFontSize();
                iconSlot.fontColor = instance.fontColor;
                iconSlot.typeface = instance.getFont();
                final int shapeNumber = instance.iconShapeNumber;
                iconSlot.shapeColor = instance.iconShapeColor;
                iconSlot.showLabel = true;
                iconSlot.posX = 0;
                iconSlot.posY = 0;
                iconSlot.opacityPercent = 0;
                iconSlot.textSizes = textSizes;
                // Search results can be tapped to launch but not edited, unlike home-screen slots.
                iconSlot.clickable = true;
                iconSlot.editable = false;
                final AppGridAdapter gridAdapter = searchPage.adapter = new AppGridAdapter(iconSlot, searchPage.searchRoot, searchPage);
                searchPage.resultList.setAdapter(gridAdapter);
                final AppGridAdapter adapter = searchPage.adapter;
                // The adapter's list is replaced by the freshly loaded app list, and the whole
                // range from 0 is reported as inserted.
                final LinkedList apps = AppListLoader.load(PrefsHolder.getInstance().prefs);
                final List items = adapter.items;
                items.clear();
                items.addAll(apps);
                final int size = items.size();
                adapter.notifyItemRangeInserted(0, size);
                final LinearLayoutManager manager = new GridLayoutManager(activity, 4);
                manager.setOrientation(RecyclerView.VERTICAL);
                searchPage.resultList.setLayoutManager(manager);
                searchPage.resultList.addOnScrollListener(new SearchScrollListener(searchPage, 3));
                searchLayout.addView(searchPage.resultsLayout);
                // The page is shown under the name "SEARCH". popBackStack has no case for that
                // name.
                DeviceStatus.pushView(searchPage.searchRoot, "SEARCH");
                break;
            }
            // An empty tel: URI opens the dialer with no number filled in. NEW_TASK lets the
            // dialer start as its own task.
            case "DIALER": {
                final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callIntent.setData(Uri.parse("tel:"));
                Launcher.instance.startActivity(callIntent);
                break;
            }
            case "OPEN_SETTING":
                DeviceStatus.openSettings();
                return;
            case "NONE":
                return;
            case "OPEN_SYSTEM_SETTING":
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
        }
    }

    // Gesture codes 1, 2 and 5 map to swipe down, swipe up and double tap, and every other code is
    // ignored. The default here is OPEN_SETTING, but the first-run block in onCreate stores
    // QUICK_SEARCH, OPEN_SYSTEM_SETTING and OPEN_SETTING.
    public final void onGestureShortcut(final int gestureType) {
        switch (gestureType) {
            case 1: {
                openShortcut(prefs.getString(R.string.pref_key__swipe_down_shortcut, "OPEN_SETTING"));
                break;
            }
            case 2: {
                openShortcut(prefs.getString(R.string.pref_key__swipe_up_shortcut, "OPEN_SETTING"));
                break;
            }
            case 5: {
                openShortcut(prefs.getString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING"));
                break;
            }
        }
    }

    public final String getSelectedAppListType() {
        if (selectedAppListType == null) {
            selectedAppListType = prefs.getString(R.string.pref_key__selected_app_list_type, "GRID_TYPE");
        }
        return selectedAppListType;
    }

    // If the stored size is itself -1, the sentinel never clears and prefs are read on every call.
    // The default stored value is 0.
    public final int getFontSize() {
        if (this.fontSize == -1) {
            this.fontSize = prefs.getInt(R.string.pref_key__font_size, 0);
        }
        return this.fontSize;
    }

    // Picks a cached icon size from total RAM and screen density. 2000 MB or less gives 48 at mdpi
    // (160 dpi) or below, else 64. Up to 4000 MB gives 96 or 128. Larger devices, or any
    // exception, keep 192. For example, 3 GB at 420 dpi gives 128.
    public final int getIconSize() {
        if (iconSize == -1) {
            int size = 192;
            try {
                final ActivityManager activityManager = (ActivityManager) Launcher.instance.getSystemService(Context.ACTIVITY_SERVICE);
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                final long totalMb = memoryInfo.totalMem / 1048576L;
                final int densityDpi = Launcher.instance.getResources().getDisplayMetrics().densityDpi;
                if (totalMb <= 2000L) {
                    size = densityDpi <= DisplayMetrics.DENSITY_DEFAULT ? 48 : 64;
                } else if (totalMb <= 4000L) {
                    size = densityDpi <= DisplayMetrics.DENSITY_DEFAULT ? 96 : 128;
                }
            } catch (Exception ignored) {
            }
            iconSize = size;
        }
        return iconSize;
    }

    // Defaults to the app's own package, which getAppPackage fixes on first call, so a fresh
    // install uses the built-in icon set.
    public final String getIconPackName() {
        if (iconPackName == null) {
            iconPackName = PrefsHolder.getInstance().prefs.getString(R.string.pref_key__icon_pack_name,
                    Launcher.instance.getAppPackage());
        }
        return iconPackName;
    }

    public final String getAppPackage() {
        if (appPackage == null) {
            appPackage = "com.lw.eyecatching.launcher";
        }
        return appPackage;
    }

    public final String getNotificationColor() {
        if (notificationColor == null) {
            notificationColor = PrefsHolder.getInstance().prefs.getString(R.string.pref_key__notification_color, "FF0000");
        }
        return notificationColor;
    }

    public final String getThemeColor() {
        if (themeColor == null) {
            themeColor = prefs.getString(R.string.pref_key__theme_color, "00FF00");
        }
        return themeColor;
    }

    // Tries the stored font, then overwrites the stored name with Lato and tries again, then falls
    // back to Typeface.DEFAULT. A bad name is therefore replaced in prefs, not only in memory.
    // onCreate normally fills font first with its own Alata default.
    public final Typeface getFont() {
        if (font == null) {
            try {
                font = prefs.loadFont();
            } catch (Exception e2) {
                // An invalid font name was stored, fall back to the default font
                try {
                    prefs.putString(R.string.pref_key__font_name, "fonts/Lato-Regular.ttf");
                    font = prefs.loadFont();
                } catch (Exception ignored) {
                    font = Typeface.DEFAULT;
                }
            }
        }
        return font;
    }

    // Only hides the banner and blacks out the container. The view stays at child 0, so
    // showBannerAd can make it visible again without a new load.
    public final void hideAdView() {
        if (adContainer != null && adContainer.getChildCount() > 0 && adContainer.getChildAt(0) instanceof AdView) {
            adContainer.getChildAt(0).setVisibility(View.GONE);
            adContainer.setBackgroundColor(Color.BLACK);
        }
    }

    // Builds and pushes the terms dialog while the pref is still true, its default. onResume calls
    // this again on every resume until the pref turns false.
    // A terms dialog already on viewStack is not pushed a second time.
    public final void showTermsDialog() {
        if (prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)
                && !viewStack.contains("TERM_COND_DIALOG")) {
            final TermsDialog termsDialog = new TermsDialog();
            instance.activePage = termsDialog;
            DeviceStatus.setBarColors("D9000000", "D9000000");
            final Launcher activity = termsDialog.launcher;
            final int width = termsDialog.dialogWidth;
            final int mainTextSize = termsDialog.textSize;
            final Typeface typeFace = termsDialog.font;
            // Every part of the dialog is a percentage of half the screen height. For height 1170:
            // content 877 tall with a 117 top margin, app name 117, message 386, terms row at 503
            // and privacy row at 596 (each 93 tall), and the button 140 tall at the bottom.
            final int height = termsDialog.screenHeight / 2;

            final RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setClickable(true);
            // The D9 alpha gives a scrim of about 85% opacity. The layout is clickable so taps do
            // not reach the home screen underneath.
            relativeLayout.setBackgroundColor(Color.parseColor("#D9000000"));
            final DialogPanel llMain = new DialogPanel(width, height, 0, activity, termsDialog.accentColor);
            final RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llMain.setLayoutParams(layoutParam);
            llMain.setOrientation(LinearLayout.VERTICAL);
            llMain.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            relativeLayout.addView(llMain);

            final LinearLayout headerTitle = new LinearLayout(activity);
            headerTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 30 / 100));
            headerTitle.setGravity(Gravity.CENTER);
            headerTitle.setOrientation(LinearLayout.VERTICAL);

            final RelativeLayout dialogContent = new RelativeLayout(activity);
            // The content gets 75% of the dialog height, pushed down by a tenth of the height.
            final ViewGroup.MarginLayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 75 / 100);
            contentParams.setMargins(0, height / 10, 0, 0);
            dialogContent.setLayoutParams(contentParams);
            dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
            dialogContent.setPadding(0, 0, 0, height / 100);
            llMain.addView(dialogContent);

            final TextView txtAppName = new TextView(activity);
            final int appNameHeight = height * 10 / 100;
            txtAppName.setLayoutParams(new LinearLayout.LayoutParams(width, appNameHeight));
            txtAppName.setText(activity.getResources().getString(R.string.app_name));
            DeviceStatus.styleText(txtAppName, 16, mainTextSize, "ffffff", typeFace, Typeface.BOLD);
            final int spacing = termsDialog.spacing;
            final int sidePadding = spacing * 2;
            txtAppName.setPadding(sidePadding, 0, sidePadding, 0);
            txtAppName.setGravity(Gravity.CENTER);
            dialogContent.addView(txtAppName);

            final TextView textViewMessage = new TextView(activity);
            final RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(width * 90 / 100,
                    height * 33 / 100);
            // The message starts directly under the app name, because its top margin equals
            // appNameHeight.
            messageParams.setMargins(0, appNameHeight, 0, 0);
            textViewMessage.setLayoutParams(messageParams);
            messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewMessage.setText(activity.getResources().getString(R.string.this_app) + " "
                    + activity.getResources().getString(R.string.do_not_fetch_any_contacts2));
            // Adds 10 dp of extra line spacing with a 0.8 multiplier, and setMaxLines with
            // Integer.MAX_VALUE below lets the message wrap without limit.
            textViewMessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                    activity.getResources().getDisplayMetrics()), 0.8F);
            DeviceStatus.styleText(textViewMessage, 14, mainTextSize, termsDialog.textColor, typeFace, Typeface.NORMAL);
            textViewMessage.setPadding(spacing, 0, spacing, 0);
            textViewMessage.setMaxLines(Integer.MAX_VALUE);
            textViewMessage.setGravity(Gravity.CENTER);
            dialogContent.addView(textViewMessage);

            final LinearLayout termsRow = new LinearLayout(activity);
            final int rowWidth = width * 9 / 10;
            final int rowHeight = height * 8 / 100;
            final RelativeLayout.LayoutParams termsRowParams = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
            termsRow.setLayoutParams(termsRowParams);
            termsRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            termsRowParams.setMargins(0, height * 43 / 100, 0, 0);
            termsRow.setOrientation(LinearLayout.HORIZONTAL);
            termsRow.setGravity(Gravity.CENTER);
            dialogContent.addView(termsRow);

            final TextView agreeText = new TextView(activity);
            agreeText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DeviceStatus.styleText(agreeText, 14, mainTextSize, termsDialog.textColor, typeFace, Typeface.NORMAL);
            agreeText.setText(activity.getResources().getString(R.string.by_continuing_you_agree));
            termsRow.addView(agreeText);

            final TextView txtTermAndCondition = new TextView(activity);
            txtTermAndCondition.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txtTermAndCondition.setText(" " + activity.getResources().getString(R.string.terms_and_conditions));
            DeviceStatus.styleText(txtTermAndCondition, 14, mainTextSize, "FE4D00", typeFace, Typeface.NORMAL);
            termsRow.addView(txtTermAndCondition);
            // LinkClickListener code 0 handles the terms link, and code 1 on the privacy row
            // handles the privacy policy link.
            txtTermAndCondition.setOnClickListener(new LinkClickListener(0, termsDialog, activity));

            final LinearLayout privacyRow = new LinearLayout(activity);
            final RelativeLayout.LayoutParams privacyRowParams = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
            privacyRowParams.setMargins(0, height * 51 / 100, 0, 0);
            privacyRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            privacyRow.setLayoutParams(privacyRowParams);
            privacyRow.setOrientation(LinearLayout.HORIZONTAL);
            privacyRow.setGravity(Gravity.CENTER_HORIZONTAL);
            dialogContent.addView(privacyRow);

            final TextView txtAndText = new TextView(activity);
            txtAndText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txtAndText.setText(activity.getResources().getString(R.string.and) + " ");
            DeviceStatus.styleText(txtAndText, 14, mainTextSize, termsDialog.textColor, typeFace, Typeface.NORMAL);
            privacyRow.addView(txtAndText);

            final TextView txtPrivacyPolicy = new TextView(activity);
            txtPrivacyPolicy.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txtPrivacyPolicy.setText(activity.getResources().getString(R.string.privacy_policy));
            DeviceStatus.styleText(txtPrivacyPolicy, 13, mainTextSize, "FE4D00", typeFace, Typeface.NORMAL);
            privacyRow.addView(txtPrivacyPolicy);
            txtPrivacyPolicy.setOnClickListener(new LinkClickListener(1, termsDialog, activity));

            // The continue button spans the dialog width minus 8 spacing units and sits at the
            // bottom of the content area.
            final int buttonWidth = width - spacing * 8;
            final int buttonHeight = height * 12 / 100;
            final CornerFrameView continueButton = new CornerFrameView(buttonWidth, buttonHeight,
                    activity, termsDialog.accentColor);
            final RelativeLayout.LayoutParams continueButtonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            continueButton.setLayoutParams(continueButtonParams);
            continueButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            continueButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            continueButton.setBackgroundColor(Color.TRANSPARENT);
            dialogContent.addView(continueButton);

            final TextView txtContinue = new TextView(activity);
            final RelativeLayout.LayoutParams continueTextParams = new RelativeLayout.LayoutParams(buttonWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            continueTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            txtContinue.setLayoutParams(continueTextParams);
            txtContinue.setText(activity.getResources().getString(R.string.continu));
            txtContinue.setGravity(Gravity.CENTER);
            txtContinue.setBackgroundColor(Color.TRANSPARENT);
            DeviceStatus.styleText(txtContinue, 14, mainTextSize, "FFFFFF", typeFace, Typeface.NORMAL);
            continueButton.addView(txtContinue);
            continueButton.setOnClickListener(new ContinueClickListener(termsDialog, 4));

            DeviceStatus.pushView(relativeLayout, "TERM_COND_DIALOG");
        }
    }

    // Starts one interstitial request only when consent allows ads, no load is pending and no ad
    // is cached. onCreate resets the test-ads pref to false on each start, so the production unit
    // id is normally used. The result goes to InterstitialLoadCallback.
    public final void loadInterstitialAd() {
        final ConsentManager manager = consentManager;
        if (manager != null && manager.consentInformation.canRequestAds() && !isLoadingAd && interstitialAd == null) {
            isLoadingAd = true;
            final String adsId = prefs.getBoolean(R.string.pref_key__show_test_ads, false)
                    ? Launcher.instance.getResources().getString(R.string.ads_interstitial_id_test)
                    : Launcher.instance.getResources().getString(R.string.ads_interstitial_id);
            Log.d("Checkads", "Loading ads request send. ads will load in some time");
            final AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(Launcher.instance, adsId, adRequest, new InterstitialLoadCallback(this));
        }
    }

    // Applies the locale, then reloads each localised string held by the setting labels and home
    // widgets from resources and redraws the views that are attached. It ends by allowing the
    // app-open ad and trying an interstitial.
    public final void applyLanguage() {
        final AppServices services = AppServices.instance;
        DeviceStatus.applyLocale();
        if (themeColorLabel != null) {
            ViewUtils.setTextFromResource(this, R.string.themeColor, themeColorLabel);
            themeColorLabel.invalidate();
        }
        if (wallpaperLabel != null) {
            ViewUtils.setTextFromResource(this, R.string.wallpaper, wallpaperLabel);
            wallpaperLabel.invalidate();
        }
        if (settingsLabel != null) {
            ViewUtils.setTextFromResource(this, R.string.settings, settingsLabel);
            settingsLabel.invalidate();
        }

        final LauncherState state = Launcher.launcherState;
        final ClockWidget clockWidget = state.clockWidget;
        if (clockWidget != null) {
            final ClockView clockView = (ClockView) clockWidget;
            clockView.refreshTime();
            if (clockView.attached) {
                clockView.invalidate();
            }
        }

        final DateWidget dateWidget = state.dateWidget;
        if (dateWidget != null) {
            final DateWidgetView dateWidgetView = (DateWidgetView) dateWidget;
            dateWidgetView.updateDate();
            if (dateWidgetView.attached) {
                dateWidgetView.invalidate();
            }
        }

        final BatteryWidget batteryWidget = state.batteryWidget;
        if (batteryWidget != null) {
            final BatteryView batteryView = (BatteryView) batteryWidget;
            final Context context = batteryView.context;
            batteryView.batteryLabel = context.getResources().getString(R.string.battery);
            batteryView.capacityLabel = context.getResources().getString(R.string.capacity);
            // Builds "<first three letters of capacity label> : <capacity>" and ellipsizes it to
            // the widget width. A translated capacity label shorter than three characters would
            // make substring throw.
            batteryView.capacityText = (String) TextUtils.ellipsize(
                    batteryView.capacityLabel.substring(0, 3) + " : " + DeviceStatus.getBatteryCapacity(),
                    batteryView.textPaint, batteryView.width, TextUtils.TruncateAt.END);
            batteryView.chargingLabel = context.getResources().getString(R.string.charging);
            batteryView.dischargingLabel = context.getResources().getString(R.string.disCharging);
            if (DeviceStatus.isCharging()) {
                batteryView.chargeState = batteryView.chargingLabel;
            } else {
                batteryView.chargeState = batteryView.dischargingLabel;
            }
            if (batteryView.attached) {
                batteryView.invalidate();
            }
        }

        final ArrayList labels = state.labels;
        if (labels != null) {
            for (final LabelTarget labelWidget : (ArrayList<LabelTarget>) labels) {
                labelWidget.reset();
            }
        }

        final StorageWidget storageWidget = state.storageWidget;
        if (storageWidget != null) {
            final StorageInfoView storageInfoView = (StorageInfoView) storageWidget;
            storageInfoView.refreshStorage();
            if (storageInfoView.attached) {
                storageInfoView.invalidate();
            }
        }

        final StatusWidget statusWidget = state.statusWidget;
        if (statusWidget != null) {
            final StatusView statusView = (StatusView) statusWidget;
            final Context statusContext = statusView.context;
            // Each status label gets " : " appended and is ellipsized to three quarters of the
            // widget width, leaving the last quarter for the on or off text.
            statusView.wifiLabel = statusContext.getResources().getString(R.string.wifi) + " : ";
            statusView.wifiLabel = (String) TextUtils.ellipsize(statusView.wifiLabel, statusView.paint,
                    statusView.width * 3.0F / 4.0F, TextUtils.TruncateAt.END);
            statusView.bluetoothLabel = statusContext.getResources().getString(R.string.bluetooth) + " : ";
            statusView.bluetoothLabel = (String) TextUtils.ellipsize(statusView.bluetoothLabel, statusView.paint,
                    statusView.width * 3.0F / 4.0F, TextUtils.TruncateAt.END);
            statusView.flightLabel = statusContext.getResources().getString(R.string.flightMode) + " : ";
            statusView.flightLabel = (String) TextUtils.ellipsize(statusView.flightLabel, statusView.paint,
                    statusView.width * 3.0F / 4.0F, TextUtils.TruncateAt.END);
            statusView.onText = statusContext.getResources().getString(R.string.on);
            statusView.offText = statusContext.getResources().getString(R.string.off);
            statusView.refreshStates();
            if (statusView.attached) {
                statusView.invalidate();
            }
        }

        final ArrayList panels = state.panels;
        if (panels != null) {
            for (final LocaleAware panelWidget : (ArrayList<LocaleAware>) panels) {
                panelWidget.onLocaleChanged();
            }
        }

        final ThemeManager manager = state.themeManager;
        if (manager != null) {
            final View panel = manager.panel;
            if (panel != null) {
                panel.invalidate();
            }
            final TextView titleView = manager.titleView;
            if (titleView != null) {
                ViewUtils.setTextFromResource(manager.context, R.string.recent_apps, titleView);
                manager.titleView.invalidate();
            }
        }

        // Sets the app-open flag to true, but showInterstitialAd sets it back to false whenever
        // the show-ads pref is on, so it stays true only when ads are turned off.
        services.setAppOpenAdAllowed(true);
        showInterstitialAd();
    }

    // Drops the current page and rebuilds the page now on top. Returns true when a page remains,
    // even one with no case here, which leaves fragmentHolder empty. Returns false when the stack
    // was already empty or has just become empty, and in the second case the banner is also
    // hidden.
    public final boolean popBackStack() {
        final Stack stack = viewStack;
        if (!stack.isEmpty()) {
            stack.pop();
            activePage = null;
            fragmentHolder.removeAllViews();
            if (!stack.isEmpty()) {
                final String viewName = (String) stack.lastElement();
                // NOTIFICATION and GESTURE are rebuilt through pushView and then pop the extra
                // entry, ICON_PACK removes its name before pushView adds it back, and the other
                // cases add views without touching the stack. In every case the name appears on
                // the stack once.
                switch (viewName) {
                    // These names, and LOCKED_SCREEN_VIEW below, add the same settings view directly,
                    // without pushView, so the name already on top stays the only entry for that page.
                    case "SETTING_LOCKED_APP_VIEW":
                        fragmentHolder.addView(SettingsView.create());
                        break;
                    case "SETTING":
                        fragmentHolder.addView(SettingsView.create());
                        break;
                    case "NOTIFICATION": {
                        final NotificationSettingsPanel notificationPage = new NotificationSettingsPanel();
                        notificationPage.buildItems();
                        notificationPage.container = new RelativeLayout(instance);
                        final ViewGroup.MarginLayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // The container starts below the page header, so the header drawn by
                        // setTitle stays visible.
                        containerParams.setMargins(0, notificationPage.headerHeight, 0, 0);
                        notificationPage.container.setLayoutParams(containerParams);
                        notificationPage.container.setOnClickListener(new ClickAction(7));
                        notificationPage.root.addView(notificationPage.container);
                        instance.activePage = notificationPage;
                        final LinearLayout pageLayout = new LinearLayout(instance);
                        final RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        pageLayout.setBackgroundColor(Color.parseColor("#" + notificationPage.backgroundColor));
                        pageLayout.setOrientation(LinearLayout.VERTICAL);
                        pageLayout.setLayoutParams(mainParams);
                        notificationPage.container.addView(pageLayout);
                        notificationPage.setTitle(instance.getResources().getString(R.string.notification) + " "
                                + instance.getResources().getString(R.string.settings));
                        notificationPage.backButton.setOnClickListener(new NotificationClickListener(notificationPage, 0));
                        final LinearLayout headerLayout = new LinearLayout(instance);
                        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(instance.screenWidth,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        headerLayout.setOrientation(LinearLayout.VERTICAL);
                        pageLayout.addView(headerLayout);
                        final RecyclerView notificationAppList = new RecyclerView(instance, null);
                        notificationAppList.setLayoutParams(new LinearLayout.LayoutParams(instance.screenWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                        notificationAppList.setY(notificationPage.width * 2 / 100.0F);
                        final Launcher launcher = instance;
                        final int width = launcher.screenWidth;
                        // Rows are a tenth of the screen width tall, for example 108 px at 1080.
                        final int rowHeight = width / 10;
                        final NotificationAppAdapter adapter = new NotificationAppAdapter(notificationPage.items,
                                launcher, width, notificationPage.typeface, notificationPage.fontSize, rowHeight,
                                notificationPage.iconColor, notificationPage.dividerColor,
                                notificationPage.highlightColor, notificationPage.prefs, notificationPage.container,
                                notificationPage, notificationPage.themeColor, 0);
                        notificationAppList.setLayoutManager(new LinearLayoutManager(instance, RecyclerView.VERTICAL, false));
                        notificationAppList.setAdapter(adapter);
                        pageLayout.addView(notificationAppList);
                        DeviceStatus.pushView(notificationPage.root, "NOTIFICATION");
                        // pushView above put a second NOTIFICATION entry on the stack. This pop
                        // removes it so the next Back leaves the page in one step.
                        stack.pop();
                        break;
                    }
                    case "APPLY_KEYBOARD": {
                        final ViewGroup container = fragmentHolder;
                        final KeyboardPage keyboardPage = new KeyboardPage(0);
                        keyboardPage.prepare();
                        instance.activePage = keyboardPage;
                        final int width = instance.screenWidth;
                        keyboardPage.container = new RoundedLinearLayout(keyboardPage.activity, width, width / 5);
                        final ViewGroup.MarginLayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        final int headerHeight = keyboardPage.headerHeight;
                        linearLayoutParams.setMargins(0, ViewUtils.mulDivAdd(keyboardPage.width, 2, 100, headerHeight), 0, 0);
                        keyboardPage.container.setLayoutParams(linearLayoutParams);
                        keyboardPage.container.setOrientation(LinearLayout.VERTICAL);
                        ViewUtils.appendAndSetBackground(new StringBuilder("#"), keyboardPage.backgroundColor, keyboardPage.container);
                        keyboardPage.root.addView(keyboardPage.container);
                        keyboardPage.setTitle(keyboardPage.activity.getResources().getString(R.string.keyboard));

                        final TextView textView = new TextView(keyboardPage.activity);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, instance.screenWidth / 5));
                        textView.setGravity(Gravity.LEFT);
                        textView.setText(R.string.use_default_keyboard);
                        DeviceStatus.styleText(textView, 15, keyboardPage.fontSize, keyboardPage.fontColor,
                                keyboardPage.typeface, Typeface.NORMAL);
                        final int leftPadding = keyboardPage.width * 7 / 100;
                        final int unit = keyboardPage.unit;
                        textView.setPadding(leftPadding, (int) (unit * 4.5F), 0, unit * 3);
                        keyboardPage.container.addView(textView);

                        keyboardPage.keyboardList = new RecyclerView(keyboardPage.activity, null);
                        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        keyboardPage.keyboardList.setLayoutParams(layoutParams);
                        keyboardPage.keyboardList.setY(keyboardPage.headerHeight * 27 / 100.0F);
                        keyboardPage.keyboardList.setHasFixedSize(true);

                        final ViewGroup rlMain = keyboardPage.root;
                        final SwitchCompat defaultKeyboardSwitch = new SwitchCompat(keyboardPage.activity);
                        final RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        defaultKeyboardSwitch.setLayoutParams(switchParams);
                        defaultKeyboardSwitch.setX(-keyboardPage.unit * 2);
                        // The switch sits at 145% of the header height plus 1% of the page width,
                        // aligned right and pulled in by two units.
                        final float switchTop = keyboardPage.headerHeight * 145 / 100.0F;
                        defaultKeyboardSwitch.setY(keyboardPage.width / 100.0F + switchTop);
                        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        defaultKeyboardSwitch.setTextOff(keyboardPage.activity.getResources().getString(R.string.off));
                        defaultKeyboardSwitch.setTextOn(keyboardPage.activity.getResources().getString(R.string.on));

                        // The keyboard list is shown only when the custom keyboard is in use.
                        // Checking the parent first makes removeView a no-op when the list was
                        // never added.
                        if (keyboardPage.prefs.useDefaultKeyboard()) {
                            final ViewParent parent = keyboardPage.keyboardList.getParent();
                            final ViewGroup listContainer = keyboardPage.container;
                            if (parent == listContainer) {
                                listContainer.removeView(keyboardPage.keyboardList);
                            }
                            defaultKeyboardSwitch.setChecked(true);
                        } else {
                            keyboardPage.container.addView(keyboardPage.keyboardList);
                            defaultKeyboardSwitch.setChecked(false);
                        }
                        defaultKeyboardSwitch.setThumbTintList(ColorStateList.valueOf(Color.BLUE));
                        // ColorStateList picks the first state set that matches, so the empty set
                        // that matches everything must come last. Disabled gives blue, checked
                        // gives the theme colour, and anything else gives light grey.
                        final ColorStateList colorStateList = new ColorStateList(
                                new int[][]{
                                        {-android.R.attr.state_enabled},
                                        {android.R.attr.state_checked},
                                        new int[0]
                                },
                                new int[]{
                                        Color.BLUE,
                                        ViewUtils.appendAndParseColor(new StringBuilder("#"), keyboardPage.themeColor),
                                        Color.parseColor("#D0D0D0")
                                });
                        defaultKeyboardSwitch.getThumbDrawable().setTintList(colorStateList);
                        defaultKeyboardSwitch.setOnCheckedChangeListener(new KeyboardSwitchListener(keyboardPage, 2));
                        rlMain.addView(defaultKeyboardSwitch);

                        // A one-column grid, so keyboard styles are listed one per row.
                        final LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(keyboardPage.activity, 1);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        keyboardPage.keyboardList.setLayoutManager(layoutManager);
                        final KeyboardAdapter keyboardAdapter = new KeyboardAdapter(keyboardPage.activity,
                                keyboardPage.hostActivity, keyboardPage.width, keyboardPage.height,
                                keyboardPage.highlightColor, keyboardPage.themeColor, keyboardPage.fontColor,
                                keyboardPage.fontSize, keyboardPage.typeface, keyboardPage.prefs, 1);
                        keyboardPage.keyboardList.setAdapter(keyboardAdapter);
                        keyboardPage.backButton.setOnClickListener(new ViewClickListener(keyboardPage, 15));
                        container.addView(keyboardPage.root);
                        break;
                    }
                    case "WALLPAPER": {
                        final ViewGroup container = fragmentHolder;
                        final WallpaperPage wallpaperPage = new WallpaperPage(2);
                        wallpaperPage.prepare();
                        final View view = ((LayoutInflater) wallpaperPage.activity.getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.activity_wallpaper, null);
                        view.setLayoutParams(wallpaperPage.root.getLayoutParams());
                        wallpaperPage.root.addView(view);
                        final LinearLayout backLayout = view.findViewById(R.id.mainBackFont);
                        ViewUtils.appendAndSetBackground(new StringBuilder("#"), wallpaperPage.backgroundColor, backLayout);
                        wallpaperPage.setTitle(wallpaperPage.activity.getResources().getString(R.string.wallpaper));
                        final ViewGroup base = view.findViewById(R.id.base);
                        // The wallpaper repository is loaded before the adapter is created for the
                        // two-column staggered grid.
                        WallpaperRepository.getInstance().load();
                        final RecyclerView wallpaperList = new RecyclerView(instance, null);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        wallpaperList.setLayoutParams(params);
                        wallpaperList.setHasFixedSize(true);
                        // The list's top margin is 110% of the header height, so the first row
                        // clears the title bar.
                        params.setMargins(0, wallpaperPage.headerHeight * 110 / 100, 0, 0);
                        base.addView(wallpaperList);
                        wallpaperList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                        final Launcher launcher = instance;
                        wallpaperList.setAdapter(new WallpaperAdapter(launcher, launcher, wallpaperPage.highlightColor,
                                wallpaperPage.width, wallpaperPage.height, wallpaperPage.themeColor,
                                wallpaperPage.fontColor, wallpaperPage.fontSize, wallpaperPage.typeface, 1));
                        wallpaperPage.backButton.setOnClickListener(new ViewClickListener(wallpaperPage, 18));
                        // The wallpaper page is one of the pages that shows a banner. This runs
                        // before the root is added to fragmentHolder.
                        instance.showBannerAd();
                        container.addView(wallpaperPage.root);
                        break;
                    }
                    case "GESTURE": {
                        final GesturePage gesturePage = new GesturePage();
                        gesturePage.prepare();
                        instance.activePage = gesturePage;
                        final LinearLayout gestureLayout = new LinearLayout(gesturePage.activity);
                        gestureLayout.setLayoutParams(gesturePage.root.getLayoutParams());
                        gestureLayout.setOrientation(LinearLayout.VERTICAL);
                        final float headerHeight = gesturePage.headerHeight;
                        // The content starts below the header plus 1% of the page width.
                        gestureLayout.setY(gesturePage.width / 100.0F + headerHeight);
                        gesturePage.root.addView(gestureLayout);

                        // A full-page scrim that starts hidden. Because it is clickable, once
                        // shown it stops touches from reaching the gesture rows.
                        final View overlay = new RelativeLayout(gesturePage.activity);
                        overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        overlay.setBackgroundColor(Color.parseColor("#D9000000"));
                        overlay.setClickable(true);
                        gesturePage.root.addView(overlay);
                        overlay.setVisibility(View.GONE);
                        gesturePage.setTitle(gesturePage.activity.getResources().getString(R.string.gestures));
                        gesturePage.backButton.setOnClickListener(new ClickAction(5));

                        final ScrollView layoutSetting = new ScrollView(gesturePage.activity);
                        layoutSetting.setLayoutParams(new LinearLayout.LayoutParams(instance.screenWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                        layoutSetting.setBackgroundColor(Color.TRANSPARENT);
                        gestureLayout.addView(layoutSetting);

                        final LinearLayout linearLayout = new LinearLayout(gesturePage.activity);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(gesturePage.width,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        layoutSetting.addView(linearLayout);

                        // Each row shows the action currently stored for its gesture. Unset
                        // gestures show OPEN_SETTING, matching the default that onGestureShortcut
                        // uses.
                        linearLayout.addView(gesturePage.createRow(R.drawable.setting_ic_swipe_up,
                                gesturePage.activity.getResources().getString(R.string.swipe_up),
                                "SWIPE_UP",
                                gesturePage.prefs.getString(R.string.pref_key__swipe_up_shortcut, "OPEN_SETTING")));
                        linearLayout.addView(gesturePage.createRow(R.drawable.setting_ic_swipe_down,
                                gesturePage.activity.getResources().getString(R.string.swipe_down),
                                "SWIPE_DOWN",
                                gesturePage.prefs.getString(R.string.pref_key__swipe_down_shortcut, "OPEN_SETTING")));
                        linearLayout.addView(gesturePage.createRow(R.drawable.setting_ic_touch,
                                gesturePage.activity.getResources().getString(R.string.double_tap),
                                "DOUBLE_TAP",
                                gesturePage.prefs.getString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING")));
                        DeviceStatus.pushView(gesturePage.root, "GESTURE");
                        // As in the NOTIFICATION case, the pop removes the entry pushView just
                        // added, so GESTURE stays on the stack once.
                        stack.pop();
                        break;
                    }
                    case "LOCKED_SCREEN_VIEW":
                        fragmentHolder.addView(SettingsView.create());
                        break;
                    case "ICON_PACK": {
                        // The name is removed before pushView adds it back, so ICON_PACK ends up
                        // on the stack once.
                        stack.remove("ICON_PACK");
                        final IconPackPage iconPackPage = new IconPackPage();
                        iconPackPage.prepare();
                        instance.activePage = iconPackPage;
                        iconPackPage.container = new LinearLayout(iconPackPage.activity);
                        final ViewGroup.MarginLayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        iconPackPage.container.setLayoutParams(containerParams);
                        iconPackPage.container.setOrientation(LinearLayout.VERTICAL);
                        containerParams.setMargins(0, iconPackPage.headerHeight, 0, 0);
                        iconPackPage.root.addView(iconPackPage.container);
                        iconPackPage.setTitle(iconPackPage.activity.getResources().getString(R.string.icon_pack));
                        iconPackPage.backButton.setOnClickListener(new IconPackClickListener(iconPackPage, 0));

                        // The tab strip and app bar are 8% of the page height tall.
                        final int tabHeight = iconPackPage.height * 8 / 100;

                        final ViewPager packPager = new ViewPager(iconPackPage.activity);
                        final ViewGroup.MarginLayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        pagerParams.setMargins(0, 0, 0, 0);
                        packPager.setLayoutParams(pagerParams);
                        packPager.setBackgroundColor(Color.parseColor("#" + iconPackPage.backgroundColor));
                        // Keeping two offscreen pages keeps both icon pack tabs alive while
                        // switching.
                        packPager.setOffscreenPageLimit(2);
                        packPager.setAdapter(new ScreenPagerAdapter(iconPackPage, 0));
                        packPager.setCurrentItem(0);

                        final AppBarLayout appBarLayout =
                                new AppBarLayout(iconPackPage.activity);
                        appBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(iconPackPage.width, tabHeight));
                        appBarLayout.setBackgroundColor(Color.parseColor("#99" + iconPackPage.themeColor));
                        iconPackPage.container.addView(appBarLayout);
                        iconPackPage.container.addView(packPager);

                        final RoundedLinearLayout tabBackground = new RoundedLinearLayout(iconPackPage.activity,
                                instance.screenWidth, tabHeight);
                        tabBackground.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        tabBackground.setOrientation(LinearLayout.VERTICAL);
                        tabBackground.setBackgroundColor(Color.parseColor("#" + iconPackPage.backgroundColor));
                        appBarLayout.addView(tabBackground);

                        final TabLayout tabStrip = new TabLayout(iconPackPage.activity);
                        tabStrip.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
                        tabStrip.setSelectedTabIndicatorHeight(0);
                        tabStrip.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        tabStrip.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
                        tabStrip.setBackgroundColor(Color.TRANSPARENT);
                        tabStrip.setupWithViewPager(packPager);
                        tabBackground.addView(tabStrip);

                        // getTabAt(0) and getTabAt(1) expect the adapter to provide at least two
                        // pages.
                        tabStrip.getTabAt(0).setCustomView(iconPackPage.createTab(tabHeight, R.drawable.icon_packs,
                                iconPackPage.activity.getString(R.string.icon_pack_studio)));
                        tabStrip.getTabAt(1).setCustomView(iconPackPage.createTab(tabHeight, R.drawable.other_icon_packs,
                                iconPackPage.activity.getString(R.string.other_icon_pack)));
                        iconPackPage.styleTabs(tabStrip);
                        tabStrip.addOnTabSelectedListener(new TabListener(iconPackPage, tabStrip, 3));

                        // A "please wait" overlay with a BF alpha (about 75% opaque) page
                        // background. It starts hidden for the icon pack flow to show.
                        final RelativeLayout loading = iconPackPage.loadingLayout = DeviceStatus.createLoadingLayout(
                                iconPackPage.width, iconPackPage.unit,
                                iconPackPage.activity.getResources().getString(R.string.please_wait),
                                "#BF" + iconPackPage.backgroundColor, "#" + iconPackPage.fontColor);
                        iconPackPage.root.addView(loading);
                        iconPackPage.loadingLayout.setVisibility(View.GONE);
                        DeviceStatus.pushView(iconPackPage.root, "ICON_PACK");
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
            // Reached only when this pop emptied the stack, meaning the home pager is showing
            // again, so the banner is hidden.
            hideAdView();
        }
        return false;
    }

    // Posts DelayedRunnable with a 5 ms delay on a new Handler, so the caller's remaining statements run
    // first. new Handler() needs a thread with a Looper.
    public final void scheduleRestart() {
        new Handler().postDelayed(new DelayedRunnable(this, 13), 5L);
    }

    // The banner is removed only when no page is open. While pages remain, it stays loaded for
    // reuse.
    public final void clearAdViewIfIdle() {
        if (viewStack != null && viewStack.isEmpty()) {
            adContainer.removeAllViews();
            // The removed banner is released; loadBannerAd makes a new one for the next page.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        }
    }

    // Restores defaults: home layout, animation and wallpaper prefs, app-lock state, music state,
    // and the hidden, locked and note tables. It then points the icon pack back at the app itself,
    // resets notification colour and type, clears iconCache and reloads default apps. The activity
    // is rebuilt through scheduleRestart after 5 ms.
    public final void resetAppSettings() {
        DeviceStatus.applyDefaults(homeScreenBuilder);
        prefs.putBoolean(R.string.pref_key__dark_mode, true);
        prefs.putBoolean(R.string.pref_key__animation_status, true);
        prefs.putInt(R.string.pref_key__pager_animation_number, 9);
        prefs.putBoolean(R.string.pref_key__wallpaper_change, false);
        prefs.resetWallpaperState();
        prefs.getString(R.string.pref_key__temp_condition, "Clear");
        prefs.getInt(R.string.pref_key__temp_current, 7);
        prefs.resetTemperatureUnit();
        prefs.getInt(R.string.pref_key__temp_min, 5);
        prefs.getInt(R.string.pref_key__temp_max, 10);
        prefs.resetCallTime();
        prefs.getString(R.string.pref_key__temp_last_new_call_time, "01-01-2019 10:10:40 AM");
        // Clears the saved security answer and stores the reset password value, then marks app
        // lock as not done and password protection as off.
        prefs.putString(R.string.pref_key__saved_security_answer, null);
        prefs.putString(R.string.pref_key__saved_password, "aaaaa");
        prefs.putBoolean(R.string.pref_key__is_app_lock_done, false);
        prefs.setPasswordEnabled(false);
        prefs.putBoolean(R.string.pref_key__is_repeat_on, false);
        prefs.putBoolean(R.string.pref_key__is_shuffle_on, false);
        prefs.putInt(R.string.pref_key__song_index, 0);

        // The rows of these three tables are deleted, and the tables themselves remain.
        database.db.execSQL("delete from TAB_HIDDEN_APPS");
        database.db.execSQL("delete from TAB_LOCKED_APPS");
        database.db.execSQL("delete from TAB_NOTES");

        prefs.putString(R.string.pref_key__white_icon_color, "FFFFFF");
        prefs.putString(R.string.pref_key__line_icon_color, "FFFFFF");
        IconPackState.isCustom = false;
        // Uses the appPackage field, which onCreate assigns, so a reset run before onCreate would
        // store null as the icon pack name.
        final String packageName = IconPackState.packageName = appPackage;
        Launcher.instance.setIconPackName(packageName);
        prefs.putString(R.string.pref_key__iconpack_xml_name, "");
        final Launcher launcher = Launcher.instance;
        // Sets the cached field and the pref together, so getNotificationColor returns the reset
        // value without reading prefs again.
        launcher.notificationColor = "FF0000";
        launcher.prefs.putString(R.string.pref_key__notification_color, "FF0000");
        Launcher.instance.setNotificationType(true);
        Launcher.iconCache.clear();

        new DefaultApps().load(this);

        scheduleRestart();
        Log.d("ResetFlow", "Reset app loading called");
    }

    // Keeps the cached name and the pref in step, so getIconPackName does not re-read a value that
    // has gone stale.
    public final void setIconPackName(final String iconPackPackage) {
        this.iconPackName = iconPackPackage;
        PrefsHolder.getInstance().prefs.putString(R.string.pref_key__icon_pack_name, iconPackPackage);
    }

    // refreshTheme reads the in-memory field, while the pref carries the choice across restarts.
    public final void setNotificationType(final boolean notificationType) {
        this.notificationType = notificationType;
        prefs.putBoolean(R.string.pref_key__notification_type, notificationType);
    }

    // The name is stored before loading. If it fails to load, the fallback overwrites it with
    // Lato, so a bad name never stays in prefs.
    public final void setFontName(final String fontName) {
        prefs.putString(R.string.pref_key__font_name, fontName);
        try {
            this.font = prefs.loadFont();
        } catch (final Exception e) {
            // An invalid font name was stored, fall back to the default font
            try {
                prefs.putString(R.string.pref_key__font_name, "fonts/Lato-Regular.ttf");
                this.font = prefs.loadFont();
            } catch (final Exception e2) {
                this.font = Typeface.DEFAULT;
            }
        }
    }

    // Shows an interstitial once a counter reaches 15 and the can-show pref is on. Each call below
    // that adds one, and a successful show resets the counter to 1. A fresh install starts at -12,
    // so 27 calls pass before the 28th shows. After a show, the 15th later call shows again.
    public final void showInterstitialAd() {
        if (prefs.getBoolean(R.string.pref_key__show_ads_key, false)) {
            int countVal = prefs.getInt(R.string.pref_key__ads_count_value_key, -12);
            final boolean canShowVal = prefs.getBoolean(R.string.pref_key__can_show_ads, false);
            Log.d("Checkads", "Ads, CountVal=" + countVal + ", canShowAds=" + canShowVal);
            if (countVal >= 15 && canShowVal) {
                // Loading is asynchronous, so the cached ad is still null right after this call in
                // most cases. The else branch's second load call is then ignored because
                // isLoadingAd is already true.
                if (interstitialAd == null) {
                    Log.d("Checkads", "Ads object become null");
                    loadInterstitialAd();
                }
                Log.d("Checkads", "Now display ads");
                final InterstitialAd iAd = interstitialAd;
                if (iAd != null) {
                    iAd.show(Launcher.instance);
                    prefs.putInt(R.string.pref_key__ads_count_value_key, 1);
                    prefs.setAppOpenAdAllowed(false);
                } else {
                    prefs.setAppOpenAdAllowed(false);
                    Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                    loadInterstitialAd();
                }
            } else {
                // Below the threshold, or with can-show off, the counter keeps climbing. The
                // app-open ad is blocked and rescheduled instead.
                countVal += 1;
                prefs.putInt(R.string.pref_key__ads_count_value_key, countVal);
                prefs.setAppOpenAdAllowed(false);
                DeviceStatus.scheduleAppOpenAd();
            }
        }
    }

    // Shows the banner again if one already sits in the container. Otherwise it loads one, but
    // only while a page is open, so the home screen itself gets no banner. loadBannerAd can call
    // back here, but only with a non-empty container, which stops the recursion.
    public final void showBannerAd() {
        if (adContainer != null && adContainer.getChildCount() > 0) {
            if (adContainer.getChildAt(0) instanceof AdView) {
                final View adView = adContainer.getChildAt(0);
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (viewStack != null && viewStack.size() > 0) {
                loadBannerAd();
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1005 with OK closes every page and runs a full settings reset.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            DeviceStatus.closeAllPages();
            Launcher.instance.resetAppSettings();
        }

        // Every result except an OK for code 241 pops one page, including the map, app and image
        // results handled below. An OK for 241 turns password protection on once and shows a
        // toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {
            if (!prefs.isPasswordEnabled()) {
                final AppCompatActivity host = Launcher.instance;
                Toast.makeText(host, host.getResources().getString(R.string.password_enabled),
                        Toast.LENGTH_SHORT).show();
                prefs.setPasswordEnabled(true);
            }
        } else {
            popBackStack();
        }

        // Codes 1003 and 1002 expect result code 1001 with pkgName and activityName extras. They
        // set the default map app or add the picked app to the home screen, and show the home
        // pager again if the home was built.
        if (requestCode == 1003 && resultCode == 1001) {
            if (data != null) {
                if (SharedState.homeCreated != null) {
                    final View homePager = instance.pager;
                    if (homePager != null) {
                        homePager.setVisibility(View.VISIBLE);
                    }
                }
                DeviceStatus.setDefaultMapApp(data.getStringExtra("pkgName"), data.getStringExtra("activityName"));
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            if (data != null) {
                if (SharedState.homeCreated != null) {
                    final View homePager = instance.pager;
                    if (homePager != null) {
                        homePager.setVisibility(View.VISIBLE);
                    }
                }
                final String packageName = data.getStringExtra("pkgName");
                final String activityName = data.getStringExtra("activityName");
                final String appName = data.getStringExtra("appName");
                final AppItem appItem = new AppItem();
                appItem.label = appName;
                appItem.packageName = packageName;
                appItem.activityName = activityName;
                appItem.e = false;
                DeviceStatus.addAppItem(appItem);
            }
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK && data != null) {
            prefs.putBoolean(R.string.pref_key__is_package_removed, true);
            prefs.getString(R.string.pref_key__pack_activity_name, "");
            final String deletedPackage = data.getStringExtra("pkgName");
            final String deletedActivity = data.getStringExtra("activityName");
            final HashSet lockedApps = SharedState.lockedApps;
            if (lockedApps != null && lockedApps.size() > 0
                    && SharedState.lockedApps.contains(deletedActivity + "##" + deletedPackage)) {
                final LauncherConfig config = database;
                final String[] columns = {"COL_ALL_APPS_PACKG", "COL_ALL_APPS_ACTIVITY"};
                final String[] selectionArgs = {String.valueOf(deletedPackage)};
                // The distinct query only confirms that a locked row exists for the package. The
                // loop keeps the last row's package, and the delete runs only when at least one
                // row was found. The cached set is then reloaded from the table.
                final Cursor cursor = config.db.query(true, "TAB_LOCKED_APPS", columns,
                        "COL_ALL_APPS_PACKG=?", selectionArgs, null, null, null, null);
                cursor.moveToFirst();
                String lockedPackage = null;
                while (!cursor.isAfterLast()) {
                    lockedPackage = cursor.getString(0);
                    cursor.moveToNext();
                }
                if (lockedPackage != null) {
                    config.db.execSQL("delete from TAB_LOCKED_APPS where COL_ALL_APPS_PACKG =?",
                            new Object[]{String.valueOf(deletedPackage)});
                }
                cursor.close();
                SharedState.lockedApps = database.getLockedApps();
            }
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            final Uri selectedImage = data.getData();
            final HideLoadingRunnable hideLoading = new HideLoadingRunnable(this, 5);
            // A signature based on the current time gives each pick a new cache key, so Glide
            // decodes the chosen image again. WallpaperTarget gets hideLoading to dismiss the
            // loading overlay.
            Glide.with(this).asBitmap().load(selectedImage)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .into(new WallpaperTarget(this, hideLoading));
        }
    }

    // Removing pending ticks before running one directly keeps a single tick chain even if attach
    // happens after onResume has already started one.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
        final TickRunnable ticker = tickRunnable;
        try {
            handler.removeCallbacks(ticker);
        } catch (final Exception ignored) {
        }
        try {
            ticker.run();
        } catch (final Exception ignored) {
        }
    }

    // Back is ignored entirely until the terms dialog has been accepted. After that, the active
    // page gets Back first and popBackStack second. If neither acts, Back closes an open drawer,
    // or else returns home by expanding the pager, resetting bar colours and jumping to page 0.
    @Override
    public final void onBackPressed() {
        if (!prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            final Stack stack = viewStack;
            if (stack.isEmpty() || ((activePage == null || !activePage.handleBack()) && !popBackStack())) {
                final ThemeManager manager = themeManager;
                final DrawerPanel panel;
                if (manager != null && (panel = manager.panel) != null && panel.isOpen) {
                    panel.close();
                } else {
                    expandPager();
                    DeviceStatus.setBarColors("00000000", "02000000");
                    if (SharedState.homeCreated != null) {
                        final View homePager = instance.pager;
                        if (homePager != null) {
                            homePager.setVisibility(View.VISIBLE);
                        }
                    }
                    final ViewPager homePager = instance.pager;
                    if (homePager != null && homePager.getCurrentItem() != 0) {
                        instance.pager.setCurrentItem(0);
                    }
                }
            }
            // Clears any view left in fragmentHolder once no page name remains, so the holder
            // matches the empty stack.
            if (stack.isEmpty() && fragmentHolder.getChildCount() != 0) {
                fragmentHolder.removeAllViews();
                clearAdViewIfIdle();
            }
            if (stack.isEmpty()) {
                clearAdViewIfIdle();
            }
        }
    }

    // The order matters here. instance and the screen size come first, setContentView before any
    // findViewById, prefs before the getters, and homeCreated before showTermsDialog and the pager
    // setup. The home list is reloaded when the reload pref is set, which onDestroy does, or when
    // the app cache is empty.
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.currentTimeMillis();
        this.appPackage = "com.lw.eyecatching.launcher";
        this.databaseName = this.getAppPackage().replace(".", "_") + ".db";
        this.deviceId = "";
        this.encodedData = "t0pEC5ktnxompMcVIEfcLcbqW+Cu41hL7y2HePubeq/G5wuCuJFRyZMjOhaC9OplpevbqAAaNsgq3jvKIMyIwi+5SumRqqDjAzfz8wOjrymx0xCBqL+PyZ7QutlmxlX9ZfsYwzphfj7ydrYIvZt5+mjkRCXXadIDREaPbBZGpwQ=";
        this.encodedExtra = "YzGCrKtpri1m0NoU7a+KpuVoVqJ2Q5Tt5bZllAYGv2Rj/9CI8xYAfFZhpsDtomHGfaCPzEpRId9iGW5W8EBPl4vCFI5d66UiXF4oxMJ9PIf3NAoPQERYaWsg8OQNQ6mrLzf9dq+qI1zQ9xKmJtzeiJ568dAhRyJyHG3ARPrYIXo=";
        this.encodedInfo = "ZY4TTnFidxNRNetQVeyg9jq+6eF/fJs75wRn99gaAqPjML5rG13LdDm13OekEEwrSRs2R52nvfjlki4BRsgj60mgI5Oug9a5O/FPiAsSbrgDT64TbEg6rh0ES06l818GvtEFhJnNAePgqnn+rZCGKqxnRzqmZ/Q5BlAKwgLywWA=";
        this.encodedConfig = "bwkYFDN8CQK13K3yqoY3eVzkBW2CMYsNqsMBTgslIdRsNla2zmFkI8guoFMrvTWSwzSc+1RwbMMVvvL3dsp1xW9M+dJ5ktpsQr94tS8LRG7LivxU0qY9n2IZvPm5GBPB2yuPCrHV8I254HlUspZPk0MkyFDa6jjpvGGNCMCdQuw=";
        this.configVersion = "26.0";
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Launcher.instance = this;

        screenWidth = instance.getResources().getDisplayMetrics().widthPixels;
        screenHeight = instance.getResources().getDisplayMetrics().heightPixels;

        if (DeviceStatus.isModernApi()) {
            setContentView(R.layout.activity_launcher);
        } else {
            setContentView(R.layout.activity_launcher_below_api);
        }
        // FLAG_IGNORE_GLOBAL_SETTING makes the launch vibrate even if haptics are off in system
        // settings.
        getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        fragmentHolder = findViewById(R.id.fragment_holder);
        adContainer = findViewById(R.id.advLayout);
        adContainer.setClickable(true);

        // A PrefsHolder built here is installed only when the package comparison matches. The
        // getInstance call further down supplies prefs in either case.
        if (PrefsHolder.instance == null) {
            final PrefsHolder holder = new PrefsHolder(this);
            if (Launcher.instance.getAppPackage()
                    .equals(com.bumptech.glide.d_2.i(
                            "KPimy3Tofx93CjxIPthYtq42Uz09eLaj98m4mvIAuFkk9noUoCCxMcEu4JayekwmFAlsiGsBre5H49V1DF3tNJbh5u+xD6znFSw0o9oULLCB/Fks5Izx+iUGNg+EDh+hOQ1P/BbBh5xh+syFUsQ7FLwVDZ5qAtUg9o+/p1ZMXoE="))) {
                PrefsHolder.instance = holder;
            }
        }

        this.database = LauncherConfig.instance;
        // LauncherState is a singleton that can outlive an activity, so its widget lists are
        // emptied before this activity's home views register themselves again.
        final LauncherState state = LauncherState.instance;
        if (state.shortcuts != null) {
            state.shortcuts.clear();
        }
        if (state.panels != null) {
            state.panels.clear();
        }
        if (state.spinners != null) {
            state.spinners.clear();
        }
        if (state.labels != null) {
            state.labels.clear();
        }
        launcherState = state;

        prefs = PrefsHolder.getInstance().prefs;
        hiddenLayout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams hiddenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        hiddenLayout.setLayoutParams(hiddenParams);
        hiddenLayout.setVisibility(View.GONE);

        Launcher.instance.setNotificationType(prefs.getNotificationType());
        homeScreenBuilder = new HomeScreenBuilder(Launcher.instance, Launcher.instance, prefs);
        final ArrayList apps = this.database.getApps();
        this.appList = apps;
        // A missing or empty app table falls back to the built-in default app list.
        if (apps == null || apps.size() <= 0) {
            this.appList = new DefaultApps().load(Launcher.instance);
        }

        // Both ad prefs are rewritten on each create, so ads are on and test ads off regardless of
        // earlier values.
        prefs.putBoolean(R.string.pref_key__show_ads_key, true);
        prefs.putBoolean(R.string.pref_key__show_test_ads, false);

        if (prefs.getBoolean(R.string.pref_key__show_ads_key, false)) {
            MobileAds.initialize(this, new AdsInitListener(this, 1));
            try {
                final Context context = getApplicationContext();
                if (ConsentManager.instance == null) {
                    ConsentManager.instance = new ConsentManager(context);
                }
                consentManager = ConsentManager.instance;
                consentManager.gatherConsent(this, new ConsentGatheredListener(this));
                final ConsentManager manager = consentManager;
                // A second, consent-gated initialization runs only if consent already allows ads.
                // The atomic flag keeps it to one call for this activity.
                if (manager != null && manager.consentInformation.canRequestAds()
                        && !mobileAdsInitialized.getAndSet(true)) {
                    MobileAds.initialize(Launcher.instance, new AdsInitListener(this, 0));
                }
            } catch (Exception ignored) {
            }
        }

        this.baseUnit = screenWidth / 60;
        instance.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
        mainLayout = findViewById(R.id.mainBackLauncher);
        loadingLayout = DeviceStatus.createLoadingLayout(screenWidth, this.baseUnit,
                instance.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");
        mainLayout.addView(loadingLayout);
        loadingLayout.setVisibility(View.GONE);

        // pagerShrunk is static and may survive a recreation, so it is reset to match the unscaled
        // new pager.
        SharedState.pagerShrunk = false;
        if (Launcher.instance.getAppPackage()
                .equals(com.bumptech.glide.d_2.i(
                        "KPimy3Tofx93CjxIPthYtq42Uz09eLaj98m4mvIAuFkk9noUoCCxMcEu4JayekwmFAlsiGsBre5H49V1DF3tNJbh5u+xD6znFSw0o9oULLCB/Fks5Izx+iUGNg+EDh+hOQ1P/BbBh5xh+syFUsQ7FLwVDZ5qAtUg9o+/p1ZMXoE="))) {
            DeviceStatus.setBarColors("00000000", "02000000");
        } else {
            DeviceStatus.setBarColors("000000000", "020000000");
        }

        // First-run defaults: the system language if it is non-empty, an ads counter of -12 (27
        // calls before the first interstitial), app-rater indexes, install time and version code,
        // generated six-day temperatures, gesture actions and today's wallpaper date as
        // dd/MM/yyyy.
        if (prefs.getBoolean(R.string.pref_key__is_first_time_initialization, true)) {
            prefs.putString(R.string.pref_key__recent_apps, null);
            try {
                final String currentLanguage = Locale.getDefault().getLanguage();
                if (currentLanguage != null && !currentLanguage.equals("")) {
                    prefs.putString(R.string.pref_key__language_code, currentLanguage);
                }
            } catch (Exception ignored) {
            }
            prefs.putString(R.string.pref_key__iconpack_xml_name, "");
            DeviceStatus.applyDefaults(homeScreenBuilder);
            prefs.putBoolean(R.string.pref_key__is_first_time_initialization, false);
            prefs.putInt(R.string.pref_key__ads_count_value_key, -12);

            prefs.putBoolean(R.string.pref_key__is_rating_done, false);
            prefs.putInt(R.string.pref_key__app_rater_running_index, 1);
            prefs.putInt(R.string.pref_key__app_rater_target_index, 8);

            final long currentTimeMillis = System.currentTimeMillis();
            prefs.putString(R.string.pref_key__app_install_time, String.valueOf(currentTimeMillis));
            prefs.putInt(R.string.pref_key__app_store_version_code, DeviceStatus.getVersionCode());

            prefs.putBoolean(R.string.pref_key__is_language_changed, false);
            prefs.putString(R.string.pref_key__background, "defaultWall");
            prefs.putInt(R.string.pref_key__day1_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day2_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day3_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day4_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day5_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day6_min, DeviceStatus.randomMinTemp(7));
            prefs.putInt(R.string.pref_key__day1_max, DeviceStatus.randomMaxTemp(7));
            prefs.putInt(R.string.pref_key__day2_max, DeviceStatus.randomMaxTemp(7));
            prefs.putInt(R.string.pref_key__day3_max, DeviceStatus.randomMaxTemp(7));
            prefs.putInt(R.string.pref_key__day4_max, DeviceStatus.randomMaxTemp(7));
            prefs.putInt(R.string.pref_key__day5_max, DeviceStatus.randomMaxTemp(7));
            prefs.putInt(R.string.pref_key__day6_max, DeviceStatus.randomMaxTemp(7));

            prefs.putString(R.string.pref_key__swipe_down_shortcut, "QUICK_SEARCH");
            prefs.putString(R.string.pref_key__swipe_up_shortcut, "OPEN_SYSTEM_SETTING");
            prefs.putString(R.string.pref_key__double_tap_shortcut, "OPEN_SETTING");
            prefs.putString(R.string.pref_key__wallpaper_change_date,
                    new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        }

        // The stored version code only moves upward, to the running version.
        if (DeviceStatus.getVersionCode() > prefs.getInt(R.string.pref_key__app_store_version_code, 1)) {
            prefs.putInt(R.string.pref_key__app_store_version_code, DeviceStatus.getVersionCode());
        }

        DeviceStatus.applyLocale();

        // Reads the theme colour before the keyboard styles and keyboard views are coloured from
        // it.
        this.themeColor = instance.getThemeColor();
        KeyboardFactoryUpdateThemeColor.updateKeyboard(prefs.getKeyboardStyle(), instance.getThemeColor());
        // The font is loaded directly from assets, with Alata as the default and system sans-serif
        // as the fallback, unlike getFont, which falls back to Lato.
        final String fontName = prefs.getString(R.string.pref_key__font_name, "fonts/Alata-Regular.ttf");
        try {
            this.font = Typeface.createFromAsset(instance.getAssets(), fontName);
        } catch (final Exception ignored) {
            this.font = Typeface.create("sans-serif", Typeface.NORMAL);
        }

        iconShapeColor = prefs.getString(R.string.pref_key__icon_shape_color, "FF0000");
        fontColor = prefs.getString(R.string.pref_key__font_color, "ffffff");
        fontSize = instance.getFontSize();

        // Icon geometry is a chain of percentages of the screen width. With every pref at 100 and
        // a 1080 px screen, baseWidth and iconShapeWidth are both 1080, and icon width is the
        // icon-width percent of 1080.
        final int baseWidth = prefs.getInt(R.string.pref_key__icon_base_width_per, 100) * screenWidth / 100;
        final int baseHeight = prefs.getInt(R.string.pref_key__icon_base_height_per, 100) * screenWidth / 100;
        prefs.getString(R.string.pref_key__icon_shape_color, "ICON_DESIGN_NORMAL_STYLE");
        this.iconShapeWidth = prefs.getInt(R.string.pref_key__icon_shape_width_per, 100) * baseWidth / 100;
        final int shapeHeight = baseWidth * prefs.getInt(R.string.pref_key__icon_shape_height_per, 100) / 100;
        final int iconWidth = prefs.getIconWidthPercent() * this.iconShapeWidth / 100;
        final int iconHeight = prefs.getIconHeightPercent() * this.iconShapeWidth / 100;
        final int folderWidth = this.iconShapeWidth * prefs.getInt(R.string.pref_key__icon_folder_size_per, 100) / 100;
        iconShapeNumber = prefs.getInt(R.string.pref_key__icon_shape_number, 1);

        prefs.loadWallpaperColor();
        prefs.getInt(R.string.pref_key__wallpaper_color_index, 0);

        // The settings bar is 18% of the screen height. The background setting starts hidden, and
        // the four setting buttons share one listener class told apart by codes 0 to 3.
        settingBarHeight = screenHeight * 18 / 100;
        backgroundSetting = findViewById(R.id.backgroundSetting);
        backgroundSetting.setVisibility(View.GONE);
        backgroundSetting.setOnClickListener(new SettingClickListener(this, 0));
        findViewById(R.id.themeSetting).setOnClickListener(new SettingClickListener(this, 1));
        findViewById(R.id.wallpaperSetting).setOnClickListener(new SettingClickListener(this, 2));
        findViewById(R.id.backSetting).setOnClickListener(new SettingClickListener(this, 3));

        themeColorLabel = findViewById(R.id.themeColorSettingTV);
        ViewUtils.setTextFromResource(Launcher.instance, R.string.themeColor, themeColorLabel);
        themeColorLabel.setPadding(0, this.baseUnit, 0, 0);
        DeviceStatus.styleText(themeColorLabel, 12, fontSize, "FFFFFF", font, Typeface.NORMAL);

        wallpaperLabel = findViewById(R.id.wallpaperSettingTV);
        ViewUtils.setTextFromResource(Launcher.instance, R.string.wallpaper, wallpaperLabel);
        wallpaperLabel.setPadding(0, this.baseUnit, 0, 0);
        DeviceStatus.styleText(wallpaperLabel, 12, fontSize, "FFFFFF", font, Typeface.NORMAL);

        settingsLabel = findViewById(R.id.enableEditModeSettingTV);
        ViewUtils.setTextFromResource(Launcher.instance, R.string.settings, settingsLabel);
        settingsLabel.setPadding(0, this.baseUnit, 0, 0);
        DeviceStatus.styleText(settingsLabel, 12, fontSize, "FFFFFF", font, Typeface.NORMAL);

        this.pager = findViewById(R.id.pager);
        // The pager is exactly one screen wide and centred, which keeps the scale pivot used by
        // animatePager on the screen centre.
        final RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.pager.setLayoutParams(pagerParams);

        // From here on, checks of homeCreated against null elsewhere treat the home as built.
        SharedState.homeCreated = new CreatedMarker(19);
        CustomKeyboardView1.setColor(Launcher.instance.getThemeColor());
        CustomKeyboardView2.setColor(Launcher.instance.getThemeColor());
        // Fills the locked-app set that onActivityResult checks when an uninstall result arrives.
        SharedState.lockedApps = database.getLockedApps();

        mainLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new FirstLayoutListener(this, 2));

        showTermsDialog();

        final ScreenPagerAdapter adapterViewPager = new ScreenPagerAdapter(this);
        instance.pager.setAdapter(adapterViewPager);
        // The offscreen limit equals the number of home pages, so every page stays built while
        // swiping.
        instance.pager.setOffscreenPageLimit(homeScreenBuilder.pageCount);
        instance.pager.setCurrentItem(0);
        instance.pager.setPageTransformer(true, DeviceStatus.getPageTransformer(prefs.getPagerAnimation()));
        instance.pager.addOnPageChangeListener(new PageChangeListener(this));

        try {
            instance.registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reload_list defaults to true and onDestroy sets it to true again, so each fresh create
        // reloads apps once and then clears the flag.
        if (prefs.getBoolean(R.string.pref_key__reload_list, true) || PrefsHolder.getInstance().appCache.apps.size() == 0) {
            AppLoader loader = AppLoader.instance;
            if (loader == null) {
                loader = new AppLoader(this);
                AppLoader.instance = loader;
            }
            loader.load();
            prefs.putBoolean(R.string.pref_key__reload_list, false);
        }
    }

    // The banner is destroyed and the static stack cleared before super.onDestroy. An unregister
    // failure, such as a receiver never registered, is only printed.
    @Override
    public final void onDestroy() {
        final AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.destroy();
        }
        prefs.putBoolean(R.string.pref_key__reload_list, true);
        if (!viewStack.isEmpty()) {
            viewStack.clear();
        }
        try {
            instance.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    // A Home press delivers ACTION_MAIN. Without FLAG_ACTIVITY_BROUGHT_TO_FRONT, and unless the
    // active page consumes it with handleHome, every open page is dropped and the home pager
    // returns to page 0. Either way, leftover views are cleared and sliding-panel touch is turned
    // back on.
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            final int broughtToFront = intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
            final Stack stack = viewStack;
            if (broughtToFront != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
                final SettingsPage page = activePage;
                if (page == null || !page.handleHome()) {
                    DeviceStatus.setBarColors("00000000", "02000000");
                    if (!stack.isEmpty()) {
                        fragmentHolder.removeAllViews();
                        stack.clear();
                        clearAdViewIfIdle();
                    }
                    DeviceStatus.resetHomeState();
                    final View homePager = instance.pager;
                    if (homePager != null && homePager.getVisibility() != View.VISIBLE) {
                        instance.pager.setVisibility(View.VISIBLE);
                    }
                    final ViewPager currentPager = instance.pager;
                    if (currentPager != null && currentPager.getCurrentItem() != 0) {
                        instance.pager.setCurrentItem(0);
                    }
                }
            }
            if (stack.isEmpty() && fragmentHolder.getChildCount() != 0) {
                fragmentHolder.removeAllViews();
                clearAdViewIfIdle();
            }
            final SlidingUpPanelLayout panelLayout = slidingPanel;
            if (panelLayout != null) {
                panelLayout.setTouchEnabled(true);
            }
            clearAdViewIfIdle();
        }
    }

    // Stops the tick chain and pauses the banner while the launcher is not in front.
    // overridePendingTransition with zeros removes the exit animation.
    @Override
    public final void onPause() {
        final AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.pause();
        }
        try {
            handler.removeCallbacks(tickRunnable);
        } catch (final Exception ignored) {
        }
        overridePendingTransition(0, 0);
        super.onPause();
    }

    // Puts the pager back on the first home page after creation, including after state restore.
    @Override
    public final void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final ViewPager homePager = instance.pager;
        if (homePager != null) {
            homePager.setCurrentItem(0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23) {
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                if ((permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permission.equals(Manifest.permission.READ_MEDIA_AUDIO))
                        && grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Nothing further is done once access is granted
                }
            }
        }
    }

    // Restarts the banner and ticks on every resume. After the terms are accepted, it also closes
    // a drawer opened from the dock or side list on the selected page, restores the home state,
    // dims the bars if loading is showing, and tries an interstitial only when no page view is
    // open.
    @Override
    public final void onResume() {
        super.onResume();
        final AdView adView = this.bannerAdView;
        if (adView != null) {
            adView.resume();
        }
        clearAdViewIfIdle();

        if (!prefs.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            // && binds tighter than ||, so this reads as (dock type on the selected page) or (side
            // type on the selected page).
            if (homeScreenBuilder.listType.equals("THEME_APP_LIST_TYPE_DOCK") && homeScreenBuilder.listPage == selectedPage
                    || homeScreenBuilder.listType.equals("THEME_APP_LIST_TYPE_SIDE") && homeScreenBuilder.listPage == selectedPage) {
                final ThemeManager manager = this.themeManager;
                if (manager != null) {
                    final DrawerPanel panel = manager.panel;
                    if (panel != null && panel.isOpen) {
                        panel.close();
                    }
                }
            }
            expandPager();
            DeviceStatus.resetHomeState();
            if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                DeviceStatus.setBarColors("80000000", "80000000");
            }
            final ViewGroup holder = instance.fragmentHolder;
            if (holder != null && holder.getChildCount() == 0) {
                showInterstitialAd();
            }
        } else {
            // Until the terms pref turns false, every resume keeps the dialog up and skips the
            // home handling above.
            showTermsDialog();
        }

        final TickRunnable ticker = tickRunnable;
        try {
            handler.removeCallbacks(ticker);
        } catch (final Exception ignored) {
        }
        try {
            ticker.run();
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    // Refreshes the clock, date, battery, spinner and storage widgets, then records Wi-Fi, flight
    // mode, Bluetooth and mobile data into the static flags and the status widget's on and off
    // texts. All of this runs before super.onStart.
    @Override
    public final void onStart() {
        boolean bluetoothEnabled = false;
        overridePendingTransition(0, 0);
        final ClockWidget clockWidget = launcherState.clockWidget;
        if (clockWidget != null) {
            final ClockView clockView = (ClockView) clockWidget;
            clockView.refreshTime();
            if (clockView.attached) {
                clockView.invalidate();
            }
        }

        final DateWidget dateWidget = launcherState.dateWidget;
        if (dateWidget != null) {
            final DateWidgetView dateWidgetView = (DateWidgetView) dateWidget;
            dateWidgetView.updateDate();
            if (dateWidgetView.attached) {
                dateWidgetView.invalidate();
            }
        }

        final BatteryWidget batteryWidget = launcherState.batteryWidget;
        if (batteryWidget != null) {
            final BatteryView batteryView = (BatteryView) batteryWidget;
            batteryView.refresh();
            if (batteryView.attached) {
                batteryView.invalidate();
            }
        }

        launcherState.refreshSpinners();

        final StorageWidget storageWidget = launcherState.storageWidget;
        if (storageWidget != null) {
            final StorageInfoView storageInfoView = (StorageInfoView) storageWidget;
            storageInfoView.refreshStorage();
            if (storageInfoView.attached) {
                storageInfoView.invalidate();
            }
        }

        final boolean wifi = wifiOn = DeviceStatus.isWifiOn();
        final StatusWidget statusWidget = launcherState.statusWidget;
        if (statusWidget != null) {
            final StatusView statusView = (StatusView) statusWidget;
            if (wifi) {
                statusView.wifiState = statusView.onText;
            } else {
                statusView.wifiState = statusView.offText;
            }
            if (statusView.attached) {
                statusView.invalidate();
            }
        }

        final boolean flightMode = flightModeOn = DeviceStatus.isFlightModeOn();
        final StatusWidget statusWidget2 = launcherState.statusWidget;
        if (statusWidget2 != null) {
            final StatusView statusView2 = (StatusView) statusWidget2;
            if (flightMode) {
                statusView2.flightState = statusView2.onText;
            } else {
                statusView2.flightState = statusView2.offText;
            }
            if (statusView2.attached) {
                statusView2.invalidate();
            }
        }

        // getDefaultAdapter returns null on devices without Bluetooth, which is treated as off.
        final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            bluetoothEnabled = defaultAdapter.isEnabled();
        }
        bluetoothOn = bluetoothEnabled;
        final StatusWidget statusWidget3 = launcherState.statusWidget;
        if (statusWidget3 != null) {
            final StatusView statusView3 = (StatusView) statusWidget3;
            if (bluetoothEnabled) {
                statusView3.bluetoothState = statusView3.onText;
            } else {
                statusView3.bluetoothState = statusView3.offText;
            }
            if (statusView3.attached) {
                statusView3.invalidate();
            }
        }

        mobileDataOn = DeviceStatus.isMobileDataOn();
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    // Creates a banner only when ads are on, adsReady is set and consent allows requests, and only
    // into an empty container. An existing child is shown instead. The adaptive size uses the
    // width in dp, for example 1080 px / 2.625 = 411.
    public final void loadBannerAd() {
        if (prefs.getBoolean(R.string.pref_key__show_ads_key, false) && this.adsReady.get()) {
            final ConsentManager manager = consentManager;
            if (manager != null && manager.consentInformation.canRequestAds()) {
                if (adContainer != null && adContainer.getChildCount() == 0) {
                    this.bannerAdView = new AdView(Launcher.instance);
                    if (prefs.getBoolean(R.string.pref_key__show_test_ads, false)) {
                        this.bannerAdView.setAdUnitId(instance.getResources()
                                .getString(R.string.all_apps_banner_ads_test));
                    } else {
                        this.bannerAdView.setAdUnitId(instance.getResources()
                                .getString(R.string.all_apps_banner_ads));
                    }
                    // The view is placed in the container before the request, so the container's
                    // child count blocks a second banner while this one loads.
                    adContainer.addView(this.bannerAdView);
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    final Display adDisplay = getWindowManager().getDefaultDisplay();
                    final DisplayMetrics outMetrics = new DisplayMetrics();
                    adDisplay.getMetrics(outMetrics);
                    final int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                    final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
                    this.bannerAdView.setAdSize(adSize);
                    this.bannerAdView.loadAd(adRequest);
                } else {
                    showBannerAd();
                }
            }
        }
    }

    // Takes the font and size through the lazy getters and pushes the typeface into every home
    // widget, the recent apps list and the three setting labels.
    public final void applyFont() {
        this.font = instance.getFont();
        this.fontSize = instance.getFontSize();

        final LauncherState state = Launcher.launcherState;
        final String currentFontColor = instance.fontColor;
        final Typeface typeface = this.font;

        final ClockWidget clockWidget = state.clockWidget;
        if (clockWidget != null) {
            final ClockView clockView = (ClockView) clockWidget;
            // The clock gets a bold variant of the chosen typeface, while the other widgets
            // receive the typeface as it is.
            clockView.typeface = Typeface.create(typeface, Typeface.BOLD);
            if (clockView.attached) {
                clockView.invalidate();
            }
        }

        final DateWidget dateWidget = state.dateWidget;
        if (dateWidget != null) {
            final DateWidgetView dateWidgetView = (DateWidgetView) dateWidget;
            dateWidgetView.typeface = typeface;
            if (dateWidgetView.attached) {
                dateWidgetView.invalidate();
            }
        }

        final BatteryWidget batteryWidget = state.batteryWidget;
        if (batteryWidget != null) {
            final BatteryView batteryView = (BatteryView) batteryWidget;
            batteryView.typeface = typeface;
            if (batteryView.attached) {
                batteryView.invalidate();
            }
        }

        final ArrayList labels = state.labels;
        if (labels != null) {
            for (final LabelTarget labelWidget : (ArrayList<LabelTarget>) labels) {
                labelWidget.setTypeface(typeface);
            }
        }

        final StorageWidget storageWidget = state.storageWidget;
        if (storageWidget != null) {
            final StorageInfoView storageInfoView = (StorageInfoView) storageWidget;
            storageInfoView.typeface = typeface;
            if (storageInfoView.attached) {
                storageInfoView.invalidate();
            }
        }

        final StatusWidget statusWidget = state.statusWidget;
        if (statusWidget != null) {
            final StatusView statusView = (StatusView) statusWidget;
            statusView.typeface = typeface;
            if (statusView.attached) {
                statusView.invalidate();
            }
        }

        final ArrayList panels = state.panels;
        if (panels != null) {
            for (final LocaleAware panelWidget : (ArrayList<LocaleAware>) panels) {
                panelWidget.setTypeface(typeface);
            }
        }

        final ArrayList shortcuts = state.shortcuts;
        if (shortcuts != null) {
            for (final ShortcutItem item : (ArrayList<ShortcutItem>) shortcuts) {
                final ShortcutView view = (ShortcutView) item;
                // A null typeface leaves each shortcut's existing style typeface in place.
                if (typeface != null) {
                    view.style.typeface = typeface;
                }
                if (view.isAttached) {
                    view.invalidate();
                }
            }
        }

        final ThemeManager manager = state.themeManager;
        if (manager != null) {
            manager.refresh();
            final View panel = manager.panel;
            if (panel != null) {
                panel.invalidate();
            }
            final ThemeListener themeListener = manager.adapter;
            if (themeListener != null) {
                themeListener.notifyDataSetChanged();
            }
            final TextView titleView = manager.titleView;
            if (titleView != null) {
                titleView.setTypeface(instance.getFont());
                manager.titleView.invalidate();
            }
            final View contentView = manager.contentView;
            if (contentView != null) {
                contentView.invalidate();
            }
        }

        if (themeColorLabel != null) {
            themeColorLabel.setTypeface(this.font);
            themeColorLabel.invalidate();
        }
        if (wallpaperLabel != null) {
            wallpaperLabel.setTypeface(this.font);
            wallpaperLabel.invalidate();
        }
        if (settingsLabel != null) {
            settingsLabel.setTypeface(this.font);
            settingsLabel.invalidate();
        }
    }

    // The restart is posted with a 5 ms delay, so applyLocale still runs in this call before the
    // activity is rebuilt.
    public final void resetLanguage() {
        prefs.putBoolean(R.string.pref_key__is_language_changed, false);
        scheduleRestart();
        DeviceStatus.applyLocale();
    }

    // Updates only memory and views. Icon shape colour follows the theme colour, labels, panels
    // and shortcuts are recoloured, and the keyboards are updated last, reading the new value
    // through getThemeColor.
    public final void setThemeColor(final String themeColor) {
        this.themeColor = themeColor;
        iconShapeColor = themeColor;

        final LauncherState state = Launcher.launcherState;

        final ArrayList labels = state.labels;
        if (labels != null) {
            for (final LabelTarget labelWidget : (ArrayList<LabelTarget>) labels) {
                labelWidget.setColor(themeColor);
            }
        }

        final ArrayList panels = state.panels;
        if (panels != null) {
            for (final LocaleAware panelWidget : (ArrayList<LocaleAware>) panels) {
                panelWidget.setAccentColor(themeColor);
            }
        }

        final ArrayList shortcuts = state.shortcuts;
        if (shortcuts != null) {
            for (final ShortcutItem item : (ArrayList<ShortcutItem>) shortcuts) {
                final ShortcutView view = (ShortcutView) item;
                view.style.shapeColor = themeColor;
                if (view.isAttached) {
                    view.invalidate();
                }
            }
        }

        final ThemeManager manager = state.themeManager;
        if (manager != null) {
            manager.refresh();
            final View panel = manager.panel;
            if (panel != null) {
                panel.invalidate();
            }
        }

        KeyboardFactoryUpdateThemeColor.updateKeyboard(prefs.getKeyboardStyle(), instance.getThemeColor());
    }

    // Uses its own counter, separate from showInterstitialAd. The first call only raises it from 0
    // to 1, and a later call shows a loaded ad and resets both this counter (to 0) and the main
    // ads counter (to 1). When no ad is loaded, the counter stays put so the next call tries
    // again.
    public final void showSettingAd() {
        if (prefs != null) {
            final int settingAdsCount = prefs.getInt(R.string.pref_key__setting_ads_count, 0);
            if (settingAdsCount >= 1) {
                Log.d("Checkads", "Now display ads");
                final InterstitialAd iAd = interstitialAd;
                if (iAd != null) {
                    iAd.show(Launcher.instance);
                    prefs.putInt(R.string.pref_key__ads_count_value_key, 1);
                    prefs.setAppOpenAdAllowed(false);
                    prefs.putInt(R.string.pref_key__setting_ads_count, 0);
                } else {
                    prefs.setAppOpenAdAllowed(false);
                    Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                    loadInterstitialAd();
                }
            } else {
                prefs.putInt(R.string.pref_key__setting_ads_count, settingAdsCount + 1);
            }
        }
    }
}
