/*
 * Adapts a list of places for a ListView, building each row from Android's one-line layout and
 * labelling it with city, state and country. The list passed in is read directly, not copied.
 */
package lanvomex.kundali.panchdev.muhurat.database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per place, "City State,Country"; each row view carries its CityLocation as its tag.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CityLocation> cities;

    public CityListAdapter(Context context, ArrayList<CityLocation> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text and tag are rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CityLocation city = cities.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(city.getCity() + " " + city.getState() + "," + city.getCountry());
        // The tag is set on every bind, so a recycled row always carries the place it now shows.
        convertView.setTag(city);
        return convertView;
    }
}
