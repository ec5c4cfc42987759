/*
 * Flattens the picker's groups into one list: each group's letter row followed by its country
 * rows. It also records where each letter sits so a caller can jump to a group. Two view types
 * keep recycled views matched to their row kind: a TextView for letters and a two-column
 * LinearLayout for countries.
 */
package com.meituan.passport.country;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.pojo.CountryCodeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the country picker: a letter row before each group, then one row per country (a
 * LinearLayout tagged with its CountryAndCode, showing the country and its code).
 */
public class CountryCodeAdapter extends BaseAdapter {
    private final Context context;
    /** A row is a letter (String) or a country (CountryAndCode). */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Indices into rows, one per group.
     */
    private final List<Integer> letterPositions = new ArrayList<>();

    public CountryCodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds everything from scratch. Example: group A with two countries and group B with one
     * gives rows [A, a1, a2, B, b1] and letterPositions [0, 3]. Null categories leave the adapter
     * empty, and a group with null countries adds only its letter.
     */
    public void setCountryCodeCategories(List<CountryCodeCategory> categories) {
        rows.clear();
        letterPositions.clear();
        if (categories != null) {
            for (CountryCodeCategory category : categories) {
                letterPositions.add(rows.size());
                rows.add(category.letter);
                if (category.countries != null) {
                    rows.addAll(category.countries);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The row of each group's letter, in group order. */
    public List<Integer> getLetterPositions() {
        // The live list, which is replaced in place by the next setCountryCodeCategories.
        return letterPositions;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two cases of getItemViewType so the list hands each row a recycled view
        // of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a letter row, 1 is a country row.
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            // The instanceof checks fall back to a fresh view if a recycled one is of the other
            // kind.
            TextView letter = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            letter.setText((String) row);
            return letter;
        }
        CountryCodeCategory.CountryAndCode item = (CountryCodeCategory.CountryAndCode) row;
        // getView relies on newCountryRow's child order: child 0 is the country, child 1 is the
        // code.
        LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : newCountryRow();
        ((TextView) line.getChildAt(0)).setText(item.country);
        ((TextView) line.getChildAt(1)).setText(item.code);
        // The tag lets the clicked row's CountryAndCode be read back from its view.
        line.setTag(item);
        return line;
    }

    private LinearLayout newCountryRow() {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives the name all the free space, which pushes the code to the
        // end.
        line.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView code = new TextView(context);
        code.setGravity(Gravity.END);
        line.addView(code);
        return line;
    }
}
