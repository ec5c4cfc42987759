/*
 * Shows a picker of country calling codes and returns the chosen one to the hosting activity.
 * initViews loads the categories from a bundled JSON asset, hands them to a CountryCodeAdapter for
 * the list, and feeds each category's letter to a QuickAlphabeticBar. The letters array and the
 * positions list must stay index-aligned, so touching a letter can scroll the list to that
 * letter's row. Picking a row puts its country and code into a result intent and finishes the
 * activity, while the close button only triggers back navigation.
 */
package com.meituan.passport.country;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.R;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.utils.UiUtils;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStreamReader;
import java.util.List;

public class NewSelectCountryCodeFragment extends BasePassportFragment implements QuickAlphabeticBar.OnTouchingLetterChangedListener {
    /**
     * Checked at the start of each method below: when PatchProxy reports support for the call,
     * accessDispatch runs instead and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    private QuickAlphabeticBar alphabeticBar;
    /**
     * Filled by loadCountryCodes, and stays as it was if reading or parsing the asset throws.
     */
    private List<CountryCodeCategory> countryCodeCategories;
    /**
     * Holds one entry per category in list order, so an index from the alphabetic bar is also a
     * category index.
     */
    private String[] letters;
    /**
     * Maps a letter index to a list row index, taken from the adapter after it has received the
     * categories.
     */
    private List<Integer> positions;

    @Override
    public final void initVariables(Bundle bundle) {
    
    }

    @Override
    public final int getLayoutId() {
        return R.layout.passport_fragment_choose_country_code;
    }

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
            Object[] objArr = {view, savedInstanceState};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "549584fb0035e48041b09960529860e1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "549584fb0035e48041b09960529860e1");
                return;
            }
            this.listView = (ListView) view.findViewById(R.id.passport_ccc_list_view);
        // The cast assumes the host is an AppCompatActivity. The support action bar is hidden
        // because the layout draws its own close button.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ImageView close = (ImageView) view.findViewById(R.id.close_button);
        close.setOnClickListener(CloseClickListener.create(this));

        // Tints the close icon with the theme colour that is also used for the alphabet letters.
        ImageViewCompat.setImageTintList(close, ColorStateList.valueOf(UiUtils.getThemeColor(getContext())));

        UiUtils.applyStatusBarStyle(getActivity(), null);

        // This must run before the adapter and the bar are set up, because both read
        // countryCodeCategories and letters filled here.
        loadCountryCodes();
        CountryCodeAdapter adapter = new CountryCodeAdapter(getContext());
        adapter.setCountryCodeCategories(countryCodeCategories);
        adapter.getCount();
        positions = adapter.getLetterPositions();
        this.listView.setAdapter(adapter);

        this.alphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        // Letters are drawn in the theme colour, with 22 passed as the style size.
        alphabeticBar.setLetterStyle(UiUtils.getThemeColor(getContext()), 22);
        this.alphabeticBar.setAlphas(this.letters);
        this.alphabeticBar.setOnTouchingLetterChangedListener(this);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object[] objArr = {parent, view, Integer.valueOf(position), new Long(id)};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "66d640a600207ffbc99a804596ef8344", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "66d640a600207ffbc99a804596ef8344");
                        return;
                    }
                    // Only LinearLayout rows are treated as selectable, and their tag must be a
                    // CountryAndCode to yield a result.
                    if (view instanceof LinearLayout) {
                    Object tag = view.getTag();
                    if (tag != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                        CountryCodeCategory.CountryAndCode result = (CountryCodeCategory.CountryAndCode) tag;
                        String country = result.country;
                        String code = result.code;
                        // Guards against the fragment having been detached before the click
                        // arrives.
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            // The caller reads the picked values under the keys country_desc and
                            // country_code, and receives RESULT_OK.
                            intent.putExtra("country_desc", country);
                            intent.putExtra("country_code", code);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    // Invoked by the close button's click listener.
    public static void goBack(NewSelectCountryCodeFragment fragment, View view) {
            Object[] objArr = {fragment, view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "649116246dd492db54e80cce8466998a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "649116246dd492db54e80cce8466998a");
                return;
            }
            // Leaves the picker without setting any result.
            fragment.getActivity().onBackPressed();
    }

    // Reads the country code list from the assets and collects its index letters.
    private void loadCountryCodes() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ea6c24d84f5eaf5b113246a5dca899b0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ea6c24d84f5eaf5b113246a5dca899b0");
                return;
            }
            InputStreamReader inputStreamReader = null;
            try {
            // The asset is decoded as UTF-8 so that country names in non-Latin scripts read
            // correctly.
            inputStreamReader = new InputStreamReader(getContext().getAssets().open("passport_country_code.json"),
                    "UTF-8");
            JsonParser jsonParser = new JsonParser();
            JsonElement rootElement = jsonParser.parse(inputStreamReader);
            Gson gson = new Gson();
              // The TypeToken keeps the generic element type, so Gson builds CountryCodeCategory
              // objects instead of generic maps.
              countryCodeCategories = gson.fromJson(rootElement, new TypeToken<List<CountryCodeCategory>>() {
            }.getType());
            // For a null or empty list, letters is left unassigned, so the bar gets whatever
            // letters held before.
            if (countryCodeCategories != null && countryCodeCategories.size() > 0) {
                this.letters = new String[countryCodeCategories.size()];
                    for (int i = 0; i < countryCodeCategories.size(); i++) {
                        this.letters[i] = countryCodeCategories.get(i).letter;
                }
            }
        } catch (Exception ignore) {
        } finally {
            // The reader is closed in every case, and a failure while closing is ignored as well.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public final void onTouchingLetterChanged(int position) {
            Object[] objArr = {Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b648a7b7fa4fab02ccb023bb311eeaf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b648a7b7fa4fab02ccb023bb311eeaf");
                return;
            }
            // The position is an index into letters. For example, with letters A and B and
            // positions 0 and 5, touching B passes 1 and the list jumps to row 5.
            int index = positions.get(position);
            listView.setSelection(index);
    }

    /**
     * Nothing to free, because the views and lists go away with the fragment.
     */
    @Override
    public final void release() {
    }
}
