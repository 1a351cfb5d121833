/*
 * Shows showroom locations as pins on a Google map and opens a bottom sheet with a showroom's
 * details when its pin is tapped. The showrooms come from the LoginResponse stored in
 * UserDefaultData. Each one is serialized to JSON and kept as its marker's title, and
 * onMarkerClick parses that title back, so the title is the only data a marker carries. onCreate
 * forwards lifecycle calls to the MapView and requests the map asynchronously. onMapReady then
 * adds the markers and frames the camera, and onDestroy releases the map.
 */
package bi.lumitel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.data.net.dto.ShowRoomDTO;
import bi.lumitel.data.net.response.LoginResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShowroomActivity extends BaseActivity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    // Display the google Map, Show showroom.
    private Context context;
    /**
     * Assigned only when a stored login response exists. Otherwise it stays null.
     */
    private GoogleMap googleMapView;
    @BindView(R.id.mapView)
    MapView mMapView;
    // Markers
    WeakHashMap<Marker, Object> markerData = new WeakHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_room_fragment);

        bindViews();
        context = this;

        setupToolbarTitle(context.getString(R.string.showroom_title));

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The MapView needs onCreate with the saved state before use. onResume is called right
            // away because this activity's own onResume does not forward to the map.
            mMapView.onCreate(savedInstanceState);
            mMapView.onResume();
            try {
                // Any exception from initialization is printed and ignored, and the map is still
                // requested.
                MapsInitializer.initialize(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get map asyn
            mMapView.getMapAsync(this);

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                processed = true;
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }

        return processed;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map that onCreate started.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        startSlideRightTransition();


    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Check location permission
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The my-location layer turns on only when both location permissions are already
            // granted. No permission is requested here.
            googleMap.setMyLocationEnabled(true);
        }

        // Without a stored login response, no markers are added and the camera is left unchanged.
        LoginResponse loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);

        if (loginResponse != null) {
            List<ShowRoomDTO> showroomlist = loginResponse.getShowrooms();
            final List<MarkerOptions> markerOptionsList = new ArrayList<>();

            // Add a marker for each showroom
            for (ShowRoomDTO showRoomDTO : showroomlist) {
                // Showroom is serialized into the marker title
                String markerData = new Gson().toJson(showRoomDTO);


                // Latitude and longitude are stored as strings and must be decimal text that
                // Double.parseDouble accepts.
                double lat = Double.parseDouble(showRoomDTO.getLatitude());
                double lng = Double.parseDouble(showRoomDTO.getLongitude());

                // The title holds the whole showroom as JSON rather than a display label, because
                // onMarkerClick reads it back.
                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng)).title(markerData);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_drop));
                googleMap.addMarker(markerOptions);
                markerOptionsList.add(markerOptions);

                // Each showroom animates the camera to zoom 12 on itself, and each later one
                // replaces the earlier animation. Until the map loads, the camera therefore heads
                // for the last showroom in the list.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(lat, lng)).zoom(12).build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                // The same listener is set again on every iteration, which has the same effect as
                // setting it once.
                googleMap.setOnMarkerClickListener(this);
            }

            // Bounds cannot be built without any position
            if (!markerOptionsList.isEmpty()) {
                // Build bounds includes all the marker and showroom position
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (MarkerOptions mk : markerOptionsList) {
                    builder.include(mk.getPosition());
                }

                // The bounds cover every marker with 10 pixels of padding. For example, showrooms
                // at latitudes 3.3 and 3.4 give a box from 3.3 to 3.4, inset 10 pixels from the
                // map edges.
                final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                        builder.build(),
                        10);

                // newLatLngBounds with only a padding can't be applied before the map has its
                // layout size, so the framing waits for the loaded callback. It then overrides the
                // per-marker zoom.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        googleMap.animateCamera(cu);
                    }
                });
            }

            googleMapView = googleMap;
        }


    }


    /**
     * Returning true consumes the tap, so the default info window and centering do not happen, and
     * the bottom sheet is shown instead.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        String markerDataString = marker.getTitle();
        // Parses the showroom back from the JSON title written in onMapReady.
        final ShowRoomDTO showRoomDTO = new Gson().fromJson(markerDataString, ShowRoomDTO.class);

        // Inflated without a parent because the layout becomes the dialog's content below.
        View buttomsheetLayout = getLayoutInflater().inflate(R.layout.show_room_info, null);
        TextView tvOfficeName = ButterKnife.findById(buttomsheetLayout, R.id.tvOffice);
        tvOfficeName.setText(showRoomDTO.getName());
        TextView tvOfficeAddress = ButterKnife.findById(buttomsheetLayout, R.id.tvAddress);
        tvOfficeAddress.setText(showRoomDTO.getAddress());


        TextView tvOfficePhone = ButterKnife.findById(buttomsheetLayout, R.id.tvOfficePhone);


        SpannableString content = new SpannableString(showRoomDTO.getHotline());
        // The underline spans the whole hotline, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, showRoomDTO.getHotline().length(), 0);
        tvOfficePhone.setText(content);
        tvOfficePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly. It starts only when CALL_PHONE is already
                // granted; otherwise the tap does nothing.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + showRoomDTO.getHotline()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            }
        });

        // Init dialog
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);

        mBottomSheetDialog.setContentView(buttomsheetLayout);
        mBottomSheetDialog.setCancelable(true);
        // The window spans the full width, wraps its height and sits at the bottom of the screen.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);


        mBottomSheetDialog.show();

        return true;
    }
}
