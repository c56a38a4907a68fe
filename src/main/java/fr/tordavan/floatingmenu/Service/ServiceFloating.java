/*
 * Runs a floating bubble, drawn over other apps, that opens a popup with departure times for a
 * stop. onCreate builds the bubble and, if it can be added to the window, installs a touch
 * handler: a tap toggles the popup, a drag moves the bubble, and a second press within 300 ms
 * stops the service. The stop name and code arrive as start extras in onStart and are saved as
 * favourites; when the fields are empty they are read back from preferences. showDeparture
 * inflates the popup, places it under the icon and binds it through DepartureView together with
 * the minimise and close actions. onDestroy dismisses the popups and detaches the bubble.
 */
package fr.tordavan.floatingmenu.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvazo.pekawirtualnymonitor.common.service.analytics.AnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.util.DimensionUtil;
import com.google.common.base.Function;

import fr.tordavan.floatingmenu.DrawableIds;
import fr.tordavan.floatingmenu.ImageIds;
import fr.tordavan.floatingmenu.LayoutIds;
import fr.tordavan.floatingmenu.StringIds;
import fr.tordavan.floatingmenu.StyleIds;
import fr.tordavan.floatingmenu.analytics.label.LabelProvider;

public class ServiceFloating extends Service {


    /**
     * Set to this service in onCreate; the toasts check it for null before use.
     */
    Service                                       serviceContext;
    AppPreferences                                preferences;
    RelativeLayout                                bubbleLayout;
    WindowManager                                 windowManager;
    String                                        bollardName, bollardCode;
    /**
     * True while the departure popup is open; a tap on the bubble shows the popup when this is
     * false and hides it when true.
     */
    boolean                                       popupShown;
    ListPopupWindow                               departurePopup;
    private PopupWindow                           popupWindow;
    /**
     * Set on every ACTION_DOWN: true when that press came within 300 ms of the previous one.
     */
    boolean                                       stopped = false;
    private ImageView                             launcherIcon;
    DepartureView                                 departureView;
    AnalyticsTracker                              analytics;
    /**
     * Time in ms of the previous ACTION_DOWN. It starts at 0, so the first press is never treated
     * as a double press.
     */
    long lastTapTime;
    /**
     * Reset on each ACTION_DOWN and set once a move passes the 3 px threshold, so ACTION_UP can
     * tell a tap from a drag.
     */
    boolean dragged;
    /**
     * Posting under one fixed id means a later minimise replaces the earlier notification instead
     * of adding another.
     */
    public static       int                notificationId           = 2018;

    /**
     * Applied when the popup's minimise button is tapped: posts a notification, then stops the
     * service.
     */
    private Function<Object, Object> minimiseAction = new Function<Object, Object>() {
        @Override
        public Object apply(Object input) {
            Intent notificationIntent = new Intent(getApplicationContext(), ServiceFloating.class);
            // Tapping the notification starts this service again. The intent carries no extras, so
            // the new instance has no stop set and showDeparture falls back to the saved
            // favourite.
            PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, notificationIntent, 0);

            // setOngoing keeps the notification from being swiped away, while setAutoCancel
            // removes it once it is tapped.
            Notification notification = new NotificationCompat.Builder(serviceContext)
                    .setContentTitle(serviceContext.getString(StringIds.peka_cloud_notif_peka))
                    .setContentText(serviceContext.getString(StringIds.peka_cloud_notif_click_to_restore))
                    .setSmallIcon(DrawableIds.ic_launcher)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(contentIntent)
                    .setColor(Color.parseColor("#FF2196F3"))
                    .build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);

            // Stopping the service leads to onDestroy, which dismisses the popups and removes the
            // bubble.
            ServiceFloating.this.stopSelf();

            if(serviceContext != null)
                Toast.makeText(getApplicationContext(), serviceContext.getString(StringIds.peka_cloud_peka_cloud_minimised), Toast.LENGTH_SHORT).show();
            return null;
        }
    };

    /**
     * Applied when the popup's close button is tapped: stops the service without leaving a
     * notification, so nothing restarts it.
     */
    private Function<Object, Object> closeAction = new Function<Object, Object>() {
        @Override
        public Object apply(Object input) {
            ServiceFloating.this.stopSelf();

            if(serviceContext != null)
                Toast.makeText(getApplicationContext(), serviceContext.getString(StringIds.peka_cloud_peka_cloud_turned_off), Toast.LENGTH_SHORT).show();
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.serviceContext = this;
        // One DepartureView is reused; each showDeparture binds it to a newly inflated layout.
        departureView = new DepartureView();

        this.analytics = ActivityAnalyticsTracker.create(this);
        this.preferences = new AppPreferences(this);

        this.setTheme(StyleIds.AppTheme);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        bubbleLayout = new RelativeLayout(this);
        bubbleLayout.setMinimumWidth(DimensionUtil.dpToPx(serviceContext, 55));
        bubbleLayout.setMinimumHeight(DimensionUtil.dpToPx(serviceContext, 55));
        bubbleLayout.setGravity(Gravity.TOP | Gravity.LEFT);

        ImageView cloudBackground = new ImageView(this);
        // The 65 dp background is larger than the 50 dp icon; the icon gets 8 dp top and left
        // margins below so it sits over the background.
        cloudBackground.setImageBitmap(loadScaledBitmap(65, 65, ImageIds.peka_cloud_bck)); //Set background

        launcherIcon = new ImageView(this);
        launcherIcon.setImageBitmap(loadScaledBitmap(50, 50, ImageIds.peka_icon_launcher)); //Set icon

        bubbleLayout.addView(cloudBackground);

        //To center the icon above background, need to add it in layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DimensionUtil.dpToPx(serviceContext, 8), DimensionUtil.dpToPx(serviceContext, 8), 0, 0);

        bubbleLayout.addView(launcherIcon, layoutParams);

        // TYPE_PHONE lets the bubble float over other apps, and FLAG_NOT_FOCUSABLE leaves key
        // input to the app underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Initial offset in pixels from the top-left corner, given the TOP | LEFT gravity.
        params.x = 200;
        params.y = 100;

        // The touch handler is installed only when addOverlay attached the bubble to the window.
        if (addOverlay(params)) {
            // overlay added
            try {
                bubbleLayout.setOnTouchListener(new View.OnTouchListener() {
                    // paramsF is the same object the bubble was added with, so changing its x and
                    // y and calling updateViewLayout moves the bubble.
                    private WindowManager.LayoutParams paramsF = params;
                    private int startX;
                    private int startY;
                    private float downRawX;
                    private float downRawY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                dragged = false;

                                // Compared with the previous press: a press at 1200 ms after one
                                // at 1000 ms stops the service, while a gap of 301 ms or more does
                                // not.
                                long pressTime = System.currentTimeMillis();

                                // If double click...
                                if (pressTime - lastTapTime <= 300) {
                                    ServiceFloating.this.stopSelf();
                                    stopped = true;

                                    if(serviceContext != null)
                                        Toast.makeText(getApplicationContext(), serviceContext.getString(StringIds.peka_cloud_peka_cloud_turned_off), Toast.LENGTH_SHORT).show();
                                } else {
                                    // If not double click....
                                    stopped = false;
                                }


                                lastTapTime = pressTime;
                                // Window position and finger position at press time. Every move is
                                // measured from these rather than from the last move, so rounding
                                // does not build up.
                                startX = paramsF.x;
                                startY = paramsF.y;
                                downRawX = event.getRawX();
                                downRawY = event.getRawY();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Only a release without a drag counts as a tap, which toggles the
                                // popup according to popupShown.
                                if (!dragged) {
                                    if(popupShown)
                                        hidePopups(bubbleLayout);
                                    else
                                        showDeparture(bubbleLayout);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int xDiff = (int) (event.getRawX() - downRawX);
                                int yDiff = (int) (event.getRawY() - downRawY);

                                // A move shorter than 3 px on both axes is ignored. For example,
                                // a move of (2, 2) does not drag, while (10, 0) does.
                                if(Math.abs(xDiff) < 3 && Math.abs(yDiff) < 3) break;

                                // The new position is the press-time position plus the total
                                // finger travel. Starting at (200, 100) and moving the finger 40
                                // px right and 15 px up gives (240, 85).
                                paramsF.x = startX + (int) (event.getRawX() - downRawX);
                                paramsF.y = startY + (int) (event.getRawY() - downRawY);
                                windowManager.updateViewLayout(bubbleLayout, paramsF);
                                dragged = true;
                                break;
                        }
                        return false;
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private boolean addOverlay(WindowManager.LayoutParams params) {
        // From Android M onwards, drawing over other apps needs a user grant. Without it, a toast
        // is shown, the overlay-permission settings screen for this package is opened, and false
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Toast.makeText(
                    serviceContext,
                    "Przydziel uprawnienia do wyświelania aplikacji nad innymi aplikacjami",
                    Toast.LENGTH_SHORT
            ).show();

            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())
            );
            // NEW_TASK is needed to start an activity from a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceContext.startActivity(intent);

            return false;
        } else {
            // Permission already granted, show the bubble
            windowManager.addView(bubbleLayout, params);

            // True tells onCreate the bubble is attached and can receive touch events.
            return true;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Both fields are overwritten from the extras, but they are saved as favourites only when
        // both are non-empty, so a partial start never replaces a saved stop.
        if(intent != null && intent.getExtras() != null ) {
            this.bollardCode = intent.getExtras().getString("bollardSymbol");
            this.bollardName = intent.getExtras().getString("bollardName");

            if(!hasNoBollard()) {
                preferences.getPekaCloudFavBollardName().put(bollardName);
                preferences.getPekaCloudFavBollardSymbol().put(bollardCode);
            }
        }
    }

    /**
     * Load a custom image
     * @param width the width of the picture in dp
     * @param height the height of the picture in dp
     * @param id the id of the drawable image
     * @return the bitmap
     */
    private Bitmap loadScaledBitmap(int width, int height, int id) {
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), id);
        final Resources res = getResources();
        // Each dp size is multiplied by the screen density and truncated: 65 dp gives 130 px at
        // density 2.0 and 97 px at 1.5.
        int widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, res.getDisplayMetrics());
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, res.getDisplayMetrics());

        // Passing false scales without filtering.
        return Bitmap.createScaledBitmap(rawBitmap, widthPx, heightPx, false);
    }

    /**
     * Hide the popups showed by the float icon
     */
    private void hidePopups(View v) {
        // Each popup is dismissed only if it was created, so this may run before any popup exists,
        // as it can from onDestroy.
        if(departurePopup != null) departurePopup.dismiss();
        if(popupWindow != null) popupWindow.dismiss();

        this.popupShown = false;
    }

    /**
     * Display the time table when cloud is clicked
     */
    final void showDeparture(View v) {
        try {
            // Missing stop data is filled from the saved favourites; if it is still missing, an
            // error is logged, a toast is shown and no popup opens.
            if(hasNoBollard()) {
                if(hasNoBollard()) {
                    bollardName = preferences.getPekaCloudFavBollardName().get();
                    bollardCode = preferences.getPekaCloudFavBollardSymbol().get();
                }

                if(hasNoBollard()) {
                    Log.e("ServiceFloating", "Brak kodu przystanku");

                    if(serviceContext != null)
                        Toast.makeText(getApplicationContext(), serviceContext.getString(StringIds.peka_cloud_peka_no_bollard_code), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            LayoutInflater layoutInflater  = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(LayoutIds.popup_peka, null);

            popupWindow = new PopupWindow(this);
            // The popup is sized from the display: on a 1080 x 1920 screen it is 1080 / 1.2 = 900
            // px wide and 1920 / 1.5 = 1280 px tall.
            int popupWidth = (int) (display.getWidth() / 1.2f);
            popupWindow.setWidth(popupWidth);
            popupWindow.setHeight((int) (display.getHeight() / 1.5f));
            // With clipping off, the popup may extend past the screen edges.
            popupWindow.setClippingEnabled(false);
            popupWindow.setContentView(popupView);

            int[] location = new int[2];
            launcherIcon.getLocationOnScreen(location);
            int xShift = 0;

            // With the icon in the right half of the screen, the popup is shifted left so its
            // right edge lines up with the icon's right edge. A 900 px popup and a 100 px icon
            // give an xShift of 100 - 900 = -800.
            if (location[0] > display.getWidth() / 2)
            {
                popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                xShift = launcherIcon.getWidth() - popupWidth;
            }

            // The departure layout is inflated separately and appended to the popup's root, which
            // the cast requires to be a LinearLayout.
            View departureLayout = layoutInflater.inflate(LayoutIds.activity_departure, null);
            LinearLayout ll = (LinearLayout) popupView;
            ll.addView(departureLayout);

            // The popup is shown before bind fills the departure views and starts fetching into
            // them.
            popupWindow.showAsDropDown(launcherIcon, xShift, 0);

            // The application context is passed, so the fetch tasks and listeners hold it rather
            // than this service.
            departureView.bind(getApplicationContext(), this.bollardCode, this.bollardName, (LinearLayout) departureLayout, minimiseAction, closeAction);
            this.popupShown = true;

            // Analytics errors are caught here and only logged; by this point the popup is open
            // and marked as shown.
            try {
                analytics.trackActivity(this, new Function<Object, String>() {
                    @Override
                    public String apply(Object input) {
                        return LabelProvider.getLabel(ServiceFloating.this);
                    }
                });
            } catch (Exception ex) {
                Log.e("ServiceFloating", "Error reporting PEKA cloud launch to Google Analytics");
            }
        } catch (Exception e) {
            // Any failure while building the popup is printed and swallowed. popupShown stays
            // false if the failure came before it was set.
            e.printStackTrace();
        }
    }

    private boolean hasNoBollard() {
        // Null and empty are treated alike: a stop counts as set only when both its name and its
        // code are non-empty.
        return this.bollardName == null || this.bollardCode == null || this.bollardName.isEmpty() || this.bollardCode.isEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popups are dismissed before the bubble is detached from the window.
        hidePopups(bubbleLayout);
        // The bubble is only attached when the overlay permission was granted
        if (bubbleLayout != null && bubbleLayout.getParent() != null) windowManager.removeView(bubbleLayout);
    }
}
