/*
 * Shows a searchable, letter-sectioned list of countries and, when one is tapped, records it as
 * the user's location and hands it back to the calling screen. onCreate loads every CountryItem
 * into allCountries, copies that into filteredCountries and gives that same list to
 * CountryAdapter, which builds country rows and letter header rows. Typing in the search box
 * refills filteredCountries by case-insensitive substring match and pushes it to the adapter,
 * while the side bar scrolls the list to a chosen letter's header. Tapping a row starts a
 * background server update, writes the location text and UserPreferences, sets result code 1 and
 * closes the screen.
 */
package com.obrevio.android.onemore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.android.onemore.Country.CountryItem;
import com.obrevio.android.onemore.Country.Item;
import com.obrevio.android.onemore.Country.LetterHolder;
import com.obrevio.android.onemore.Country.PyAdapter;
import com.obrevio.android.onemore.Country.SideBar;
import com.obrevio.android.onemore.Country.VH;
import com.obrevio.android.onemore.Helper.SQLiteHelper;
import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.UserPreferences;
import com.obrevio.android.onemore.util.DBUtil;
import com.obrevio.android.onemore.util.SingleToast;
import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.TraceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Instrumented

public class ChooseCountryActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    /**
     * The adapter is built with this exact list instance, and afterTextChanged clears and refills
     * it in place, so it always holds the current search matches.
     */
    private ArrayList<CountryItem> filteredCountries = new ArrayList<>();
    /**
     * Loaded once in onCreate and never filtered itself, so every search starts from the full set
     * and an empty query restores all countries.
     */
    private ArrayList<CountryItem> allCountries = new ArrayList<>();

    /**
     * Set by updateUserCountry just before the background thread starts, and read by that thread
     * when it sends the update.
     */
    private String updateTime;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }

    /**
     * Supplies the two row kinds the list shows: country rows (VH, item_choose_country) and letter
     * header rows (LetterHolder, item_choose_country_letter).
     */
    class CountryAdapter extends PyAdapter<RecyclerView.ViewHolder> {

        public CountryAdapter(List<? extends Item> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new VH(
                    getLayoutInflater().inflate(R.layout.item_choose_country, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateLetterHolder(ViewGroup parent, int viewType) {
            return new LetterHolder(
                    getLayoutInflater().inflate(R.layout.item_choose_country_letter, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, Item item, int position) {
            // The casts rely on the list holding only CountryItem entries, which holds because the
            // adapter is built from filteredCountries.
            VH countryholder = (VH) holder;
            CountryItem countryItem = (CountryItem) item;
            countryholder.ivFlag.setImageResource(countryItem.flag);
            countryholder.tvName.setText(countryItem.name);
            // The listener is set again on every bind, so a recycled row always selects the
            // country it currently shows.
            holder.itemView.setOnClickListener(v-> onCountrySelected(countryItem,v));


        }

        @Override
        public void onBindLetterHolder(RecyclerView.ViewHolder holder, Section section, int position) {
            LetterHolder letterHolder = (LetterHolder) holder;
            // The section letter is upper-cased for display, so a section stored as "a" shows "A".
            letterHolder.textView.setText(section.letter.toUpperCase());
        }




        /**
         * Order matters: start the server update, then set the visible field, the local
         * UserPreferences values and the result before closing. Province and city are cleared both
         * locally and in the server update.
         */
        private void onCountrySelected(CountryItem countryItem, View v) {

            Intent pop = new Intent(ChooseCountryActivity.this, EditUserInfoActivity.class);
            // The calling screen reads the selection from this "country" extra when it handles
            // result code 1.
            pop.putExtra("country", countryItem.getCountryInfo());

            updateUserCountry(countryItem.name);
            // Writes straight into EditUserInfoActivity's static locationText, so that screen's
            // view must already exist when a row is tapped.
            EditUserInfoActivity.locationText.setText(countryItem.name + "");
            UserPreferences.setLocationCountry(countryItem.name);
            UserPreferences.setLocationProvince("");
            UserPreferences.setLocationCity("");
            setResult(1, pop);
            finish();
        }
        /**
         * Receives countryItem.name from onCountrySelected, and the server call sends empty
         * strings for province and city.
         */
        private void updateUserCountry(final String countryCode) {
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // The timestamp always uses GMT+08, not the device zone, so a moment at 02:00:00 UTC
            // is formatted as ...T10:00:00.
            localSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));

            updateTime = localSimpleDateFormat.format(new Date());
            SQLiteHelper helper = SQLiteHelper.getInstance(ChooseCountryActivity.this);
            // When offline only a toast is shown. The caller still updates UserPreferences and closes
            // the screen, so the server keeps the old country.
            if (!helper.isNetworkConnected(ChooseCountryActivity.this)) {
                SingleToast.showToast(ChooseCountryActivity.this, getString(R.string.setting_message));
            } else {
                // A plain thread keeps the network call off the UI thread. Nothing waits for its
                // result, and the activity finishes right after it starts.
                new Thread() {
                    @Override
                    public void run() {
                        DBUtil.updateUserOverseasCountry(UserPreferences.getOnemoreId(), countryCode, "", "", updateTime);
                    }
                }.start();
            }

        }
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {;
        // The trace starts before super.onCreate, so the measured span covers all setup up to
        // onActivityCreateEnd at the end.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        // From API 23 on, the status bar is white. The second setSystemUiVisibility call replaces
        // the first, so the flags that stay set are layout-fullscreen plus light status bar, which
        // draws dark icons on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_choose_country);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        RecyclerView lv_countries = findViewById(R.id.lv_countries);
        SideBar sideBar = findViewById(R.id.sidebar);
        EditText edtSearch = findViewById(R.id.edt_search);
        final TextView tvLetter = findViewById(R.id.tv_letter);
        allCountries.clear();
        // CountryItem.getAll is called with null as its second argument, and the whole result
        // becomes the unfiltered source list.
        allCountries.addAll(CountryItem.getAll(this, null));
        filteredCountries.clear();
        filteredCountries.addAll(allCountries);
        // The adapter gets filteredCountries, not allCountries, so later searches change what it
        // shows without a new adapter.
        final CountryAdapter adapter = new CountryAdapter(filteredCountries);
        lv_countries.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lv_countries.setLayoutManager(layoutManager);
        lv_countries.setAdapter(adapter);
        lv_countries.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test. Typing "AN" keeps any name that
                // contains "an" in any case, and an empty query keeps every country because
                // contains("") is true.
                final String keyWord = s.toString();
                filteredCountries.clear();
                for (CountryItem countryItem : allCountries) {
                    if (countryItem.name.toLowerCase().contains(keyWord.toLowerCase())) {
                        filteredCountries.add(countryItem);
                    }
                }
                adapter.update(filteredCountries);
            }
        });




        // Appends "#" after the side bar's existing letters, since the position passed is the
        // current size of its letter list.
        sideBar.addIndex("#", sideBar.letters.size());
        sideBar.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onReset() {
                tvLetter.setVisibility(View.GONE);
            }

            @Override
            public void onLetterChange(String word) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(word);
                // Returns -1 when the adapter has no section for that letter, and then no scroll
                // happens. Offset 0 puts the header row at the top of the list.
                int selectPosition = adapter.getLetterPosition(word);
                if (selectPosition != -1) {
                    layoutManager.scrollToPositionWithOffset(selectPosition, 0);
                }
            }
        });

        // This is the same RecyclerView as lv_countries. It gets a second vertical divider drawn
        // with the divider1px drawable, in addition to the default one added earlier.
        RecyclerView country = findViewById(R.id.lv_countries);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dr = getResources().getDrawable(R.drawable.divider1px);
        divider.setDrawable(dr);
        country.addItemDecoration(divider);
        AppInstrumentation.onActivityCreateEnd();
    }


    // 重新启动activity
    @Override
    protected void onRestart() {
        // Each lifecycle override wraps super with the matching begin and end instrumentation
        // calls, so only the framework work is timed.
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    //可以看得到的activity
    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());

        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    //由不可见变为可见
    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());

        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
