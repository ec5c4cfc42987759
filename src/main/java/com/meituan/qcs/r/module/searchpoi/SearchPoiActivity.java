/*
 * Place search page built from a list and an input field. Every text change runs
 * PlaceSearch.search, and the results fill both places and the list's adapter in the same order. A
 * tap maps the row's position back into places, returns that place as a PoiLocation with
 * RESULT_OK, then closes the page.
 */
package com.meituan.qcs.r.module.searchpoi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.roc.android.R;

import java.util.ArrayList;
import java.util.List;

import standin.searchpoi.PlaceSearch;

/**
 * The place search page: the places whose name or address holds the typed text (the map vendor's
 * place search) are listed with their address; the one tapped goes back to the caller as the
 * result extra "extra_key_poi" (a PoiLocation). Going back gives no result.
 */
public class SearchPoiActivity extends BaseActivity {

    public static final String EXTRA_KEY_POI = "extra_key_poi";

    /**
     * Holds the search results in the order of the adapter's rows, so a row position indexes it.
     */
    private final List<PlaceSearch.Place> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchpoi_activity);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.searchpoi_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(places.get(position)));
        ((EditText) findViewById(R.id.searchpoi_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, clearing the field included, starts a new search that replaces the
                // old results.
                search(s.toString());
            }
        });
    }

    private void search(String text) {
        // Both lists are cleared before they are refilled, so they keep the same length and order.
        places.clear();
        places.addAll(PlaceSearch.search(text));
        adapter.clear();
        for (PlaceSearch.Place place : places) {
            adapter.add(place.name + "\n" + place.address);
        }
    }

    private void pick(PlaceSearch.Place place) {
        // Only the name and coordinates pass on; the address shown in the row is dropped.
        PoiLocation poi = new PoiLocation(place.name, new LatLng(place.latitude, place.longitude));
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_KEY_POI, poi));
        finish();
    }
}
