/*
 * Lets the user pick a place in one of two ways: from the device's current location, or by
 * stepping through three tabbed lists of province, city and district. For the location path,
 * permissions are requested first, then location updates start. Each fix goes to resolveLocation,
 * which geocodes it on a worker thread and passes the parts through locationHandler into the
 * fields and the on-screen text. The confirm button then saves those fields to preferences and
 * uploads them. For the list path, the click listeners share the list and index fields, and the
 * last pick is returned as a result list through finishWithSelection.
 */
package com.obrevio.android.onemore.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.Location.AddressListAdapter;
import com.obrevio.android.onemore.Location.City;
import com.obrevio.android.onemore.Location.OnCompatItemClickListener;
import com.obrevio.android.onemore.Location.PagerViewAdapter;
import com.obrevio.android.onemore.Location.RequestCityListTask;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.PermissionDialogHelper;
import com.google.android.material.tabs.TabLayout;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Instrumented
public class ChooseCityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clicks on this view finish the activity without setting a result.
     */
    private ImageView backButton;

    private LinearLayout confirmLayout;

    private TextView locationText;

    private TextView countryView;

    private LocationManager locationManager;

    /**
     * Written only by locationHandler on the main thread and read by onClick's confirm branch.
     * Each of these four fields is empty rather than null once a geocoded address has arrived.
     */
    private String country;

    private String province;

    private String city;

    private String district;

    /**
     * Timestamp built when confirm is pressed; it is stored in preferences and sent with the
     * upload.
     */
    private String updateTime;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * These are checked one by one in requestLocationPermissions, which asks only for the ones not
     * yet granted.
     */
    private String[] locationPermissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Reused on every call; it is cleared first so that permissions granted since the last call
     * are not asked for again.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    /**
     * Filled by cityListCallback once RequestCityListTask finishes; it stays null until then.
     */
    private List<City> provinces;
    private AddressListAdapter provinceAdapter;
    /**
     * Index into provinces of the selected row, or -1 when none is selected. The City select flag
     * at this index is kept true, so the adapter can highlight it.
     */
    private int provinceIndex = -1;

    /**
     * This is the chosen province's sub-list. Its being null is what keeps the second tab locked
     * in tabSelectedListener.
     */
    private List<City> cities;
    private AddressListAdapter cityAdapter;
    /**
     * Reset to -1 whenever a different province is picked, because the old index would point into
     * a different list.
     */
    private int cityIndex = -1;

    /**
     * This is the chosen city's sub-list. Its being null keeps the third tab locked.
     */
    private List<City> districts;
    private AddressListAdapter districtAdapter;




    /**
     * If the system says a rationale should be shown for either permission, only the custom dialog
     * is shown and no request is made this time. Otherwise the missing permissions are requested
     * with code 1, which onRequestPermissionsResult matches. When both are already granted, the
     * pending list is empty and nothing is requested.
     */
    @SuppressLint("NewApi")
    private void requestLocationPermissions() {
        pendingPermissions.clear();
        for (int i = 0; i < locationPermissions.length; i++) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    locationPermissions[i]);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(locationPermissions[i]);
            }
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {

            PermissionDialogHelper.showPermissionDialog(this);

        } else {
            if (!pendingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
            }
        }
    }

    /**
     * Returns null when the location is null or the Geocoder throws, for example when no geocoding
     * backend or network is reachable; otherwise it returns at most two addresses. The Geocoder
     * call blocks, so it is called only from the worker thread in resolveLocation.
     */
    private List<Address> geocodeLocation(Location newLocation) {
        List<Address> addressList = null;
        if (newLocation != null) {
            double lat = newLocation.getLatitude();
            double lng = newLocation.getLongitude();

            try {
                Geocoder geocoder = new Geocoder(ChooseCityActivity.this, Locale.getDefault());
                addressList = geocoder.getFromLocation(lat, lng, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return addressList;
    }



    /**
     * Registered in startLocationUpdates and removed in onDestroy. Every callback that has a
     * location, or has lost its provider, ends up in resolveLocation.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            resolveLocation(newLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onProviderEnabled(String provider) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            Location newLocation = locationManager.getLastKnownLocation(provider);
            resolveLocation(newLocation);

        }

        @Override
        public void onProviderDisabled(String provider) {
            resolveLocation(null);
        }
    };

    /**
     * These settings ask for a cheap, low-power, coarse fix with no speed, bearing or altitude.
     */
    private Criteria createLocationCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);     //设置为大致坐标
        criteria.setSpeedRequired(false);                  //设置是否需要速度
        criteria.setCostAllowed(false);                    //设置是否允许运营商收费
        criteria.setBearingRequired(false);                //设置是否需要方位信息
        criteria.setAltitudeRequired(false);               //设置是否需要海拔信息
        criteria.setPowerRequirement(Criteria.POWER_LOW); //设置对电源的需求
        return criteria;
    }

    /**
     * Safe to call more than once, and called from onCreate, onActivityResult and
     * onRequestPermissionsResult. It returns silently when neither permission is granted or no
     * enabled provider matches the criteria. Updates come at most every 5000 ms and only after
     * moving 8 metres. The manager is kept in a field so onDestroy can unregister the listener.
     */
    private void startLocationUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(createLocationCriteria(),true);
        if (ContextCompat.checkSelfPermission(ChooseCityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ChooseCityActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (provider == null) {
            return;
        }
        locationManager.requestLocationUpdates(provider, 5000, 8, locationListener);
    }

    /**
     * Lets callers read the result of this activity using the same key that finishWithSelection
     * writes.
     */
    public static ArrayList<City> getCityListExtra(Intent intent) {
        return intent.getParcelableArrayListExtra("KEY_OUTPUT_PROVINCE_CITY_DISTRICT");
    }

    /**
     * The list holds one to three entries in the fixed order province, city, district. A caller
     * therefore tells the depth from its size: 1 means the province had no cities.
     */
    private void finishWithSelection(City province, @Nullable City city, @Nullable City district) {
        ArrayList<City> list = new ArrayList<>();
        list.add(province);
        if (city != null) list.add(city);
        if (district != null) list.add(district);
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("KEY_OUTPUT_PROVINCE_CITY_DISTRICT", list);
        setResult(RESULT_OK, resultIntent);
        finish();
    }



    /**
     * Lets the user open the city or district tab only once that list exists. A blocked tap, or a
     * swipe through the linked ViewPager, selects the last allowed tab again and returns before
     * the stored position changes. For example, with no province chosen, a tap on tab 1 jumps back
     * to tab 0.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        // Starts at 0, which is the province tab selected at creation.
        private int lastSelectedPosition;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    break;
                case 1:
                    if (cities == null) {
                        tabLayout.getTabAt(lastSelectedPosition).select();
                        return;
                    }
                    break;
                case 2:
                    if (districts == null) {
                        tabLayout.getTabAt(lastSelectedPosition).select();
                        return;
                    }
                    break;
            }
            lastSelectedPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * provinceAdapter is created in onCreate before the task is started, so it already exists when
     * this runs.
     */
    private RequestCityListTask.Callback cityListCallback = new RequestCityListTask.Callback() {
        @Override
        public void callback(List<City> cities) {
            provinces = cities;
            provinceAdapter.notifyDataSetChanged(provinces);
        }
    };

    private OnCompatItemClickListener provinceClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping the row that is already selected only moves forward to the city page,
            // keeping the lists below it.
            if (provinceIndex == position) {
                viewPager.setCurrentItem(1, true);
                return;
            }
            if (provinceIndex != -1) {
                provinces.get(provinceIndex).setSelect(false);
                provinceAdapter.notifyItemChanged(provinceIndex);
            }
            provinceIndex = position;
            provinces.get(provinceIndex).setSelect(true);
            provinceAdapter.notifyItemChanged(provinceIndex);
            City province = provinces.get(provinceIndex);
            cities = province.getCityList();
            // A province with no sub-list ends the activity at once, with a one-entry result.
            if (cities == null || cities.size() == 0) {
                finishWithSelection(province, null, null);
            } else {
                cityAdapter.notifyDataSetChanged(cities);
                tabLayout.getTabAt(1).setText(province.getName());
                viewPager.setCurrentItem(1, true);
                // Clears the district tab label and state, because any earlier district list
                // belonged to another province.
                tabLayout.getTabAt(2).setText(null);
                districts = null;
                cityIndex = -1;
            }
        }
    };

    private OnCompatItemClickListener cityClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (cityIndex == position) {
                viewPager.setCurrentItem(2, true);
                return;
            }
            if (cityIndex != -1) {
                cities.get(cityIndex).setSelect(false);
                cityAdapter.notifyItemChanged(cityIndex);
            }
            cityIndex = position;
            cities.get(cityIndex).setSelect(true);
            cityAdapter.notifyItemChanged(cityIndex);
            City city = cities.get(cityIndex);
            districts = city.getCityList();
            // A city with no districts finishes with a two-entry result. The province comes from
            // provinceIndex, which is always set before the city page can be reached.
            if (districts == null || districts.size() == 0) {
                finishWithSelection(provinces.get(provinceIndex), city, null);
            } else {
                districtAdapter.notifyDataSetChanged(districts);
                tabLayout.getTabAt(2).setText(city.getName());
                viewPager.setCurrentItem(2, true);
            }
        }
    };

    private OnCompatItemClickListener districtClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // This is only reachable after a province and a city were picked, so both indexes are
            // valid here.
            finishWithSelection(provinces.get(provinceIndex), cities.get(cityIndex), districts.get(position));
        }
    };

    /**
     * A null location sets the placeholder on the calling thread. A non-null one is geocoded on a
     * new thread, because Geocoder blocks, and the views may only be changed through
     * locationHandler on the main thread.
     */
    public void resolveLocation(Location newLocation){

            if(newLocation!=null){

                new Thread(){
                    //重写run方法，在run方法中处理耗时任务

                    @SuppressLint("SetTextI18n")
                    public void run(){

                        final List<Address> addressList = geocodeLocation(newLocation);
                        // Geocoding can fail (e.g. offline) and yield no address
                        if (addressList == null || addressList.isEmpty()) {
                            // When geocoding fails, no message is sent, so the text and fields
                            // keep their earlier values.
                            return;
                        }
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        message.what=1;
                        // Only the first address is used. Any null part becomes "" so the later
                        // concatenations never contain "null". The handler copies these values
                        // into the fields on the main thread, where onClick reads them.
                        String country =addressList.get(0).getCountryName();
                        String province =addressList.get(0).getAdminArea();
                        String city =addressList.get(0).getLocality();
                        String district =addressList.get(0).getSubLocality();
                        if (country == null) {
                            country = "";
                        }

                        if (province == null) {
                            province = "";
                        }

                        if (city == null) {
                            city = "";
                        }

                        if (district == null) {
                            district = "";
                        }

                        bundle.putString("country", country);
                        bundle.putString("province", province);
                        bundle.putString("city", city);
                        bundle.putString("district", district);
                        message.setData(bundle);
                        locationHandler.sendMessage(message);
                    }

                }.start();

            }else {
                locationText.setText(getString(R.string.locationshown));
            }
    }

    /**
     * Created while the activity is built, so it handles messages on the main thread's looper.
     * Writing the four fields and the text in one step keeps them in step with each other, and
     * onClick relies on that.
     */
    @SuppressLint("HandlerLeak")
    Handler locationHandler =new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle bundle = msg.getData();
            super.handleMessage(msg);

            if (msg.what == 1) {
                country = bundle.getString("country");
                province = bundle.getString("province");
                city = bundle.getString("city");
                district = bundle.getString("district");
                // For example, "CountryA ProvA CityA DistA". When all four parts are empty, the
                // text is three spaces, which is 3 characters long.
                locationText.setText(country + " " + province + " " + city + " " + district);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the country picker. Its result code 1, together with the data, is passed
        // straight back to this activity's caller.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, data);
            finish();
        } else if(requestCode == 0) {
            startLocationUpdates();
        }
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.tv_select_country:
                Intent intent_locationandcountry= new Intent(this,ChooseCountryActivity.class);
                startActivityForResult(intent_locationandcountry,1);
                break;
            case R.id.confirm_layout:
                // The time is formatted in the fixed GMT+08 zone, not the device's zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                updateTime = simpleDateFormat.format(new Date());
                // The location must not be the placeholder and must be longer than 4 characters.
                // All-empty parts give 3 characters, so at least two characters of real place text
                // are needed. Only the handler writes other text, so passing this check means the
                // fields were filled.
                if (!locationText.getText().toString().equals(getString(R.string.locationshown)) && locationText.getText().toString().length() > 4) {
                    // For these four province strings, the city part is dropped and the stored
                    // city becomes province plus district, not city plus district.
                    if(province.equals(getString(R.string.hk))||province.equals(getString(R.string.macao))||
                            province.equals(getString(R.string.taiwan))||province.equals(getString(R.string.zhejiang))){

                        // This writes straight into a static view of EditUserInfoActivity, so that
                        // screen shows the new value without a reload.
                        EditUserInfoActivity.locationText.setText(province+district);
                        UserPreferences.setLocationCountry(country);
                        UserPreferences.setLocationProvince(province);
                        UserPreferences.setLocationCity(province+district);
                        UserPreferences.setUserInfoChangeTime(updateTime);

                        // The upload runs on its own thread only when the network is connected.
                        // When it is not, the values are saved locally only.
                        if(SQLiteHelper.getInstance(this).isNetworkConnected(this)){
                            Thread thread = new Thread(){
                                @Override
                                public void run() {
                                    DBUtil.updateUserLocation(UserPreferences.getOnemoreId(),country,province,
                                            (province + district), updateTime);

                                }
                            };
                            thread.start();
                        }

                    }else {

                        EditUserInfoActivity.locationText.setText(province+city+district);
                        UserPreferences.setLocationCountry(country);
                        UserPreferences.setLocationProvince(province);
                        UserPreferences.setLocationCity(city+district);
                        UserPreferences.setUserInfoChangeTime(updateTime);

                        if(SQLiteHelper.getInstance(this).isNetworkConnected(this)){
                            Thread thread2 = new Thread(){
                                @Override
                                public void run() {
                                    DBUtil.updateUserlocation(UserPreferences.getOnemoreId(),country,province,
                                            (city + district), updateTime);

                                }
                            };
                            thread2.start();
                        }


                    }
                } else {
                    Toast.makeText(this,getString(R.string.locationshown), Toast.LENGTH_LONG).show();
                }
                // The activity finishes in both branches, even after the placeholder toast.
                finish();
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Location permissions are requested before super.onCreate. The result comes back later,
        // through onRequestPermissionsResult.
        TraceManager.startActivityTrace(getClass().getName());
        requestLocationPermissions();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // This second call replaces the first set of visibility flags, leaving fullscreen
            // layout and dark status-bar icons on the white bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_choose_location);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        confirmLayout = findViewById(R.id.confirm_layout);
        confirmLayout.setOnClickListener(this);
        locationText = findViewById(R.id.tv_location_shown);
        countryView = findViewById(R.id.tv_select_country);
        countryView.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The three lists are built in code and used as the pager's pages in order. Page index 0,
        // 1 and 2 must line up with the tab positions that the listeners check.
        RecyclerView provinceList = new RecyclerView(this);
        RecyclerView cityList = new RecyclerView(this);
        RecyclerView districtList = new RecyclerView(this);
        List<RecyclerView> views = new ArrayList<>();
        views.add(provinceList);
        views.add(cityList);
        views.add(districtList);
        PagerViewAdapter<RecyclerView> viewPagerAdapter = new PagerViewAdapter<>(views);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.nation2));

        provinceList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        provinceList.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter is stored in its field inside the call, so the click listeners and
        // cityListCallback can reach it later.
        provinceList.setAdapter(provinceAdapter = new AddressListAdapter(getLayoutInflater(), provinceClickListener));

        cityList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter = new AddressListAdapter(getLayoutInflater(), cityClickListener));

        districtList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        districtList.setLayoutManager(new LinearLayoutManager(this));
        districtList.setAdapter(districtAdapter = new AddressListAdapter(getLayoutInflater(), districtClickListener));

        // The province list loads in the background. Until it arrives, provinces is null and the
        // first page shows nothing.
        new RequestCityListTask(this, cityListCallback).execute();
        // Only the GPS provider is checked here. If it is off, the settings screen opens, and
        // onActivityResult with request 0 starts the updates after the user returns.
        if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent_gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent_gps, 0);
        }
        else {
            startLocationUpdates();
        }




        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onDestroy() {
        // Null when startLocationUpdates never ran, for example while the settings screen was
        // still open.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();

                break;
        }


        // true is returned for every item, so no menu item is passed on to other handlers.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                boolean granted =true;
                // granted becomes false if any entry is denied. An empty array, as when the
                // request is cancelled, leaves it true, and startLocationUpdates then re-checks
                // the permissions.
                for( int i=0;i<grantResults.length;i++){
                    if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                        granted=false;
                    }
                }
                if(granted){
                    startLocationUpdates();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override here wraps the super call between the matching begin and end
        // calls of the monitoring SDK.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
