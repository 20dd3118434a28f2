/*
 * Serves a list of cities to a drop-down selector built on BaseAdapter. getView fills the
 * collapsed row from spinner_item and getDropDownView fills each open row from
 * spinner_dropdown_item. Both cache a SpinnerViewHolder in the view's tag, so a recycled view
 * skips the findViewById lookups. Row text comes from getItem, which returns null outside
 * 0..size-1, so such a row shows an empty string. The optional Company only recolours drop-down
 * row containers.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mconsumer.app.models.ChargCities;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.speedo.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    /**
     * The empty list is replaced in the constructor by the caller's list; the adapter keeps that
     * reference and reads it on every call.
     */
    private List<ChargCities> cities = new ArrayList<>();
    private LayoutInflater inflater;
    private Company company;

    public CityAdapter(Context context, List<ChargCities> cities, Company company) {
        this.cities = cities;
        this.company = company;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Runs only when a company is set and its colour string is non-empty. The string must be in a
     * form Color.parseColor accepts, such as "#RRGGBB".
     */
    private void applyButtonsBackground(View root) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            root.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    @Override
    public ChargCities getItem(int position) {
        // With three cities, positions 0 to 2 return a city and 3 or -1 return null. Any
        // exception, such as a null list, also yields null.
        try {
            if (position >= 0 && position < cities.size())
                return cities.get(position);
            else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        final SpinnerViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SpinnerViewHolder();
            view = inflater.inflate(R.layout.spinner_dropdown_item, null);
            viewHolder.container = view.findViewById(R.id.ll_spinner);
            viewHolder.nameText = view.findViewById(R.id.spinner_name);
            view.setTag(viewHolder);
            // The colour is applied only at inflation. A recycled view keeps the colour it got
            // then.
            applyButtonsBackground(viewHolder.container);
        } else {
            viewHolder = (SpinnerViewHolder) view.getTag();
        }

        // A null item, from an out-of-range position, clears the text instead of leaving a
        // recycled row's old city.
        viewHolder.nameText.setText(getItem(position) != null ? getItem(position).getCity_name() : "");

        return view;
    }

    @Override
    public long getItemId(int position) {
        try {
            // Any exception, such as an out-of-range position or a null list, makes the id 0.
            return cities.get(position).getId();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final SpinnerViewHolder viewHolder;
        if (view == null) {
            viewHolder = new SpinnerViewHolder();
            // The collapsed layout's holder never looks up a container, so that field stays null
            // and no company background is applied here.
            view = inflater.inflate(R.layout.spinner_item, null);
            viewHolder.nameText = view.findViewById(R.id.spinner_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) view.getTag();
        }

        try {
            viewHolder.nameText.setText(getItem(position) != null ? getItem(position).getCity_name() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Caches the row's views in the view's tag. container is set only for drop-down rows.
     */
    private static class SpinnerViewHolder {
        TextView nameText;
        LinearLayout container;
    }
}
