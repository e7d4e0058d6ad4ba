/*
 * Provides a location picker for chat attachments: when Google Play services are present it hosts
 * a map fragment, tracks the device with a pin and sends the camera centre, a reverse-geocoded
 * address and a map snapshot through JniChatManager.SendGeo; otherwise it shows only a centred
 * warning text. visible() must run first, since it obtains the LocationManager and attaches the
 * map fragment, whose onMapReady callback stores the map, asks for permissions and starts location
 * updates. Camera moves are debounced into UpdateMarkerAddress, which records the centre in
 * mLatLng, moves the pin there and geocodes it on one background thread before posting the text to
 * the send panel. invisible() and detachment stop location updates and that thread, and visible()
 * restarts the thread.
 */
package com.vc.gui.views.attach_menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.chat.VisibleChatsHolder;
import com.vc.events.EventChangingCountSelected;
import com.vc.gui.fragments.ChatAttachmentFragment;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.view.BitmapCreator;
import com.vc.gui.views.LocationSendPanel;
import com.vc.gui.views.SimpleToolbar;
import com.vc.interfaces.ActionPanelHolder;
import com.vc.interfaces.ToolbarViewHolder;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.VCEngine;
import com.vc.utils.GooglePlayServicesAvailability;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The missing-permission lint check is suppressed; the provider lookup, listener registration and
 * last-known-location reads are reached only from paths that first check hasLocationPermissions().
 */
@SuppressLint("MissingPermission")
public class LocationAttachView extends FrameLayout implements OnMapReadyCallback, ToolbarViewHolder, ActionPanelHolder,
        ViewVisibilityListener, ThemeChangeListener {

    /**
     * Zoom level used whenever the camera is centred on the device position.
     */
    private static final float ZOOM_DEF = 15.0f;
    private static final String TAG = "Location";
    /**
     * Length in milliseconds of the animated camera moves driven by the zoom buttons.
     */
    private final int ANIMATE_DURATION = 300;
    /**
     * One shared runnable instance, so the handler's removeCallbacks can cancel a pending lookup
     * before a new one is posted.
     */
    private final UpdateMarkerAddress updateMarkerAddress = new UpdateMarkerAddress();
    private GoogleMap googleMap;
    private View mView;
    private ActivityResultLauncher<String[]> requestPermissionLauncher;
    private ChatAttachmentFragment parentFragment;
    /**
     * Stays empty when no provider reported a last known location; setLocationListener and
     * getMyLocation then do nothing.
     */
    private String providerName = "";
    private Marker markerMyLocation;
    private View mapContainer;
    private SupportMapFragment mapFragment;
    private LocationSendPanel locationSendPanel;
    private SimpleToolbar mToolbar;
    private LocationManager locationManager;
    /**
     * Latest camera centre captured by UpdateMarkerAddress and read by the send handler; null
     * until the first lookup has run.
     */
    private LatLng mLatLng;
    /**
     * Non-null while updates are registered, which lets setLocationListener skip a second
     * registration.
     */
    private TCLocationListener locationListener;
    /**
     * Decided once in init(); it chooses between the map layout and the warning fallback, and
     * setTheme, getActionPanel and visible all branch on it.
     */
    private boolean isGoogleAvailable = false;
    private FrameLayout btnZoomIn;
    private FrameLayout btnZoomOut;
    private FrameLayout btnSearch;
    private FrameLayout btnMyLocation;
    private AppCompatImageView buttonInImageView;
    private AppCompatImageView buttonOutImageView;
    private AppCompatImageView buttonSearchImageView;
    private AppCompatImageView buttonLocationImageView;
    /**
     * Overlay painted in the background colour that hides the map until one second after the map
     * is ready.
     */
    private View hideMapView;

    public LocationAttachView(Context context) {
        super(context);
        init();
    }

    public LocationAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the full map layout with its button handlers when Play services are available, or a
     * single centred warning label otherwise, then applies the theme.
     */
    private void init() {
        isGoogleAvailable = new GooglePlayServicesAvailability().check(null, false);
        if(isGoogleAvailable) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.location_attach_layout, this);
            hideMapView = findViewById(R.id.hide_map_view);
            hideMapView.setBackgroundColor(getBackgroundColor());
            hideMapView.setVisibility(View.VISIBLE);
            buttonSearchImageView = mView.findViewById(R.id.btn_search_image_view);
            buttonInImageView = mView.findViewById(R.id.zoom_in_image_view);
            buttonOutImageView = mView.findViewById(R.id.zoom_out_image_view);

            btnSearch = mView.findViewById(R.id.btn_search);
            // The search button stays hidden here, although setTheme still styles it.
            btnSearch.setVisibility(GONE);
            btnZoomIn = mView.findViewById(R.id.btn_zoom_in);
            // Lowers the zoom level by one around the current centre, e.g. from 15 it animates to
            // 14; at zoom 1 the result 0 is not above zero, so nothing moves.
            btnZoomIn.setOnClickListener(v -> {
                float zoom = googleMap.getCameraPosition().zoom - 1f;
                if (zoom > 0) {
                    moveCameraPositionWithAnimation(googleMap.getCameraPosition().target, zoom);
                }
            });
            btnZoomOut = mView.findViewById(R.id.btn_zoom_out);
            btnZoomOut.setOnClickListener(v -> {
                // Raises the zoom level by one around the current centre; no upper limit is
                // checked here.
                final float zoom = googleMap.getCameraPosition().zoom + 1f;
                moveCameraPositionWithAnimation(googleMap.getCameraPosition().target, zoom);
            });
            btnMyLocation = mView.findViewById(R.id.btn_my_location);
            // Rereads the best provider and registers the listener (a no-op if one exists) before
            // centring without animation; without permission it asks, and the result callback
            // repeats these steps.
            btnMyLocation.setOnClickListener(v -> {
                if (hasLocationPermissions()) {
                    updateProviderName();
                    setLocationListener();
                    moveToMyLocation(false);
                } else {
                    requestLocationPermission();
                }

            });
            mapContainer = mView.findViewById(R.id.map_container);
            // The fragment is only created here; visible() attaches it to mapContainer and
            // requests the map.
            mapFragment = new SupportMapFragment();
        }else{
            // Fallback branch: none of the map views or buttons exist, so later code guards on
            // isGoogleAvailable or null checks.
            mView = new RelativeLayout(getContext());
            mView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            TextView textViewWarning = new TextView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textViewWarning.setLayoutParams(params);
            textViewWarning.setText(getContext().getString(R.string.google_services_are_not_available));
            ((RelativeLayout)mView).addView(textViewWarning);

            addView(mView);
        }
        // Theme is applied at construction; in the fallback branch setTheme skips everything
        // because those views were never looked up.
        setTheme();
    }

    @Override
    public void setTheme() {
        if(isGoogleAvailable) {
            mapContainer.setBackgroundColor(getBackgroundColor());
            // One rounded drawable with a 2 dp radius is shared as the background of all four map
            // buttons.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(getBackgroundColor());
            gradientDrawable.setCornerRadius(MeasurementsHelper.dpToPx(2));
            btnZoomIn.setBackground(gradientDrawable);
            btnZoomOut.setBackground(gradientDrawable);
            btnSearch.setBackground(gradientDrawable);
            btnMyLocation.setBackground(gradientDrawable);
            changeDrawableColor(buttonSearchImageView.getDrawable(), getSecondaryTextColor());
            changeDrawableColor(buttonInImageView.getDrawable(), getSecondaryTextColor());
            changeDrawableColor(buttonOutImageView.getDrawable(), getSecondaryTextColor());
        }
    }

    private void changeDrawableColor(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_IN keeps the icon's alpha shape and replaces its colour with the given one.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    public void setParentFragment(ChatAttachmentFragment parentFragment) {
        this.parentFragment = parentFragment;
        // The permission launcher is created only here, so requestLocationPermission depends on
        // this call having happened first.
        reqisterPermissionLauncher();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Only the dark theme loads the night map style; any other theme keeps the default style.
        if (App.getThemeHelper().getTheme().equals("THEME_DARK")) {
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            VCEngine.appInfo().getAppCtx(),
                            R.raw.mapstyle_night
                    )
            );
        }
        // Hides the covering overlay 1000 ms after the map is ready, on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (hideMapView != null) {
                hideMapView.setVisibility(GONE);
            }
        }, 1000);
        if (hasLocationPermissions()) {
            updateProviderName();
            setLocationListener();
            moveToMyLocation(false);
        } else {
            requestLocationPermission();
        }
        // Debounce: each camera move cancels the pending lookup and reposts it 200 ms later, so
        // the address is resolved once the camera has been still for 200 ms.
        googleMap.setOnCameraMoveListener(() -> {
            VCEngine.getHandler().removeCallbacks(updateMarkerAddress);
            VCEngine.getHandler().postDelayed(updateMarkerAddress, 200L);
        });
    }

    private void reqisterPermissionLauncher() {
        requestPermissionLauncher =
                parentFragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    if (hasLocationPermissions()) {
                        updateProviderName();
                        setLocationListener();
                        moveToMyLocation(false);
                    }
                });
    }

    private void requestLocationPermission(){
        requestPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * Picks the provider whose last known location has the smallest accuracy radius; e.g. fixes of
     * 8 m and 30 m select the 8 m provider, and if no provider has a fix providerName becomes
     * empty.
     */
    private void updateProviderName() {
        String bestProvider = "";
        Location bestLocation = null;
        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // True for the first non-null location, or for any later one with a strictly smaller
            // radius; on a tie the earlier provider is kept.
            if (bestLocation == null && location != null ||
                    location != null && location.getAccuracy() < bestLocation.getAccuracy()) {
                bestProvider = provider;
                bestLocation = location;
            }
        }
        providerName = bestProvider;
    }

    private void setLocationListener() {
        if (!providerName.isEmpty() && locationListener == null) {
            locationListener = new TCLocationListener();
            // Updates are requested at most every 10000 ms and only after a move of at least 15
            // metres.
            locationManager.requestLocationUpdates(providerName, 10000, 15, locationListener);
        }
    }

    @Override
    public View getActionPanel() {
        // Created lazily once; in the fallback branch the panel gets no click listener, so
        // pressing it sends nothing.
        if(locationSendPanel == null) {
            locationSendPanel = new LocationSendPanel(getContext());
            if(isGoogleAvailable) {
                locationSendPanel.setClickListener(view1 -> {
                    // Sending is ignored until UpdateMarkerAddress has captured a camera centre.
                    if (mLatLng == null) return;
                    LatLng latLng = new LatLng(mLatLng.latitude, mLatLng.longitude);
                    if(markerMyLocation == null) initMyLocationMarker();
                    markerMyLocation.setPosition(latLng);
                    // The snapshot is requested on the main looper; its callback supplies the map
                    // image that is sent with the coordinates.
                    new Handler(Looper.getMainLooper()).post(() -> {
                            googleMap.snapshot(bitmap -> {
                                // mLatLng is checked again because it can change before the
                                // snapshot arrives; a centre with either coordinate exactly zero
                                // is dropped.
                                if (mLatLng == null || mLatLng.latitude == 0 ||  mLatLng.longitude == 0) {
                                    return;
                                }
                                final String id = VisibleChatsHolder.getInstance().getVisibleChatId();
                                final String srvId = JniChatManager.GetInstance().ChatPeerId(id);
                                final String addressStr = locationSendPanel.getAddress();
                                // Coordinates are scaled to millionths of a degree and truncated
                                // to long below, e.g. 12.5 becomes 12500000.
                                final double latitude = mLatLng.latitude * 1e6;
                                final double longitude = mLatLng.longitude * 1e6;
                                VCEngine.getHandler().post(() -> {
                                    // The message is sent and the attachment fragment dismissed on
                                    // the shared VCEngine handler.
                                    JniChatManager.GetInstance().SendGeo(id, "", (long)latitude, (long)longitude,addressStr, srvId,  bitmap);
                                    parentFragment.dismiss();
                                });
                            });
                    });
                });
            }
        }
        return locationSendPanel;
    }

    @Override
    public View getToolbar() {
        if (mToolbar == null) {
            mToolbar = new SimpleToolbar(getContext());
            mToolbar.setTitle(getResources().getString(R.string.location_str));
        }
        // Zoom buttons are shown whenever the toolbar is requested and hidden again by
        // removeToolbar.
        setVisibleZoomControls(true);
        return mToolbar;
    }

    @Override
    public void removeToolbar() {
        setVisibleZoomControls(false);
    }

    private void setVisibleZoomControls(boolean visible) {
        // Both buttons are null in the fallback branch, which makes this a no-op there.
        if (btnZoomIn != null && btnZoomOut != null) {
            btnZoomIn.setVisibility(visible ? VISIBLE : GONE);
            btnZoomOut.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Returns the chosen provider's last known fix, or null when no provider was chosen or it has
     * no fix.
     */
    private Location getMyLocation() {
        if (!providerName.isEmpty()) {
            return locationManager.getLastKnownLocation(providerName);
        }
        return null;
    }

    /**
     * The camera moves only when a fix exists, but an address refresh is scheduled either way, so
     * the panel shows the address of the current camera centre.
     */
    private void moveToMyLocation(boolean animation) {
        if(markerMyLocation == null) initMyLocationMarker();
        Location location = getMyLocation();
        if (location != null) {
            final LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            markerMyLocation.setPosition(loc);
            if (animation) {
                moveCameraPositionWithAnimation(loc, ZOOM_DEF);
            } else {
                moveCameraPosition(loc, ZOOM_DEF);
            }
        }
        VCEngine.getHandler().postDelayed(updateMarkerAddress, 200L);
    }

    private boolean hasLocationPermissions() {
        // Both fine and coarse permissions must be granted for any location work to start.
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void moveCameraPosition(LatLng latLng, float zoom) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    private void moveCameraPositionWithAnimation(LatLng latLng, float zoom) {
        // Both animation callbacks are empty, so a cancelled or finished move has no follow-up.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), ANIMATE_DURATION, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The pin is created at 0,0 and moved by its callers; the 0.5 anchor centres the icon on the
     * coordinate.
     */
    private void initMyLocationMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        Bitmap markerBitmap = BitmapCreator.getBitmapFromDrawable(ContextCompat.getDrawable(getContext(), R.drawable.my_location_pin));
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        markerOptions.anchor(0.5f, 0.5f);
        markerMyLocation = googleMap.addMarker(markerOptions);
    }

    @Override
    public void visible() {
        // The LocationManager is fetched on every call and must exist before updateProviderName or
        // getMyLocation run.
        locationManager = (LocationManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.LOCATION_SERVICE);
        if(isGoogleAvailable) {
            EventBus.getDefault().post(new EventChangingCountSelected(1));
            // The executor is recreated here because invisible() shuts it down and a shut-down
            // executor rejects new tasks.
            updateMarkerAddress.restart();
            // On the first call the map fragment is attached and the map requested; on later calls
            // only the provider and listener are refreshed, since invisible() removed the
            // listener.
            if (googleMap == null) {
                parentFragment.getChildFragmentManager()
                        .beginTransaction()
                        .replace(mapContainer.getId(), mapFragment)
                        .commit();
                mapFragment.getMapAsync(this);
            } else if (hasLocationPermissions()) {
                updateProviderName();
                setLocationListener();
            }
        }
    }

    @Override
    public void invisible() {
        // Clearing the field lets setLocationListener register again on the next visible().
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
        if (updateMarkerAddress != null) {
            updateMarkerAddress.shutdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (updateMarkerAddress != null) {
            updateMarkerAddress.shutdown();
        }
        super.onDetachedFromWindow();
    }

    private class TCLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Device fixes only move the pin; the camera stays where the user left it.
            if(markerMyLocation == null) initMyLocationMarker();
            markerMyLocation.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    private class UpdateMarkerAddress implements Runnable {
        /**
         * A single thread, so geocoding lookups run one at a time in submission order.
         */
        private ExecutorService executor = Executors.newFixedThreadPool(1);

        public UpdateMarkerAddress() {
        }

        public void shutdown() {
            executor.shutdown();
        }

        /**
         * Replaces the executor only after a shutdown, so repeated visible() calls keep the
         * running one.
         */
        private void restart() {
            if (executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(1);
            }
        }

        @Override
        public void run() {
            if (googleMap != null) {
                // The pin is moved to the camera centre, so it marks the position that will be
                // sent rather than the device fix.
                mLatLng = googleMap.getCameraPosition().target;
                if(markerMyLocation == null) initMyLocationMarker();
                markerMyLocation.setPosition(mLatLng);

                executor.execute(() -> {
                    String address = "";
                    Geocoder geocoder = new Geocoder(VCEngine.appInfo().getAppCtx(), Locale.getDefault());
                    try {
                        // At most one result is requested; an IOException leaves the address
                        // empty, which later shows as the unknown-address text.
                        List<Address> addressList = geocoder.getFromLocation(mLatLng.latitude, mLatLng.longitude, 1);
                        if (addressList != null && !addressList.isEmpty()) {
                            address = getAddressString(addressList.get(0));
                        }
                    } catch (IOException e) {
                        e.getMessage();
                    }

                    final String addressRes = address;
                    // The text is posted back to the shared handler; an empty result is replaced
                    // by the unknown-address string.
                    VCEngine.getHandler().post(() -> {
                        if (locationSendPanel != null)
                            locationSendPanel.setAddressStr(addressRes.isEmpty() ? getResources().getString(R.string.unknown_address) : addressRes);
                    });
                });
            }
        }

        /**
         * Joins the non-empty fields in a fixed order with ", " separators and no leading comma,
         * e.g. only an admin area and a locality give "admin area, locality"; with no fields it
         * returns an empty string.
         */
        private String getAddressString(Address address) {
            StringBuilder stringBuilder = new StringBuilder();
            if (address.getThoroughfare() != null && !address.getThoroughfare().isEmpty()) {
                stringBuilder.append(address.getThoroughfare()); //улица
            }
            if (address.getSubThoroughfare() != null && !address.getSubThoroughfare().isEmpty()) {
                if (stringBuilder.length() > 0) stringBuilder.append(", ");
                stringBuilder.append(address.getSubThoroughfare()); // дом
            }
            if (address.getAdminArea() != null && !address.getAdminArea().isEmpty()) {
                if (stringBuilder.length() > 0) stringBuilder.append(", ");
                stringBuilder.append(address.getAdminArea()); // регион
            }
            if (address.getSubAdminArea() != null && !address.getSubAdminArea().isEmpty()) {
                if (stringBuilder.length() > 0) stringBuilder.append(", ");
                stringBuilder.append(address.getSubAdminArea());
            }
            if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                if (stringBuilder.length() > 0) stringBuilder.append(", ");
                stringBuilder.append(address.getLocality());
            }
            return stringBuilder.toString();
        }

    }
}
