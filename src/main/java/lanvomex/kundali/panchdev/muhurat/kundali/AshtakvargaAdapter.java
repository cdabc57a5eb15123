/*
 * Fills a list with one row per inner list of vargaValues, each row showing a label and the first
 * twelve integers of that inner list. The constructor loads the eight row labels from string
 * resources before any row is drawn, and getView pairs row position n with label n. getView
 * inflates the row layout only when no recycled view is supplied and keeps its views in a
 * ViewHolder tag. Any indexing failure while filling a row is caught and printed rather than
 * thrown.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.R;

/**
 * Adapter responsible for displaying Ashtak-Varga of planet
 */
public class AshtakvargaAdapter extends BaseAdapter {

	/**
	 * One entry per row; each inner list needs at least twelve values for its row to fill
	 * completely.
	 */
	ArrayList<ArrayList<Integer>> vargaValues;
	Context context;
	/**
	 * Eight labels in row order, so a ninth row has no label and fails inside the try block in
	 * getView.
	 */
	ArrayList<String> menuLabels;

	public AshtakvargaAdapter(Context context, ArrayList<ArrayList<Integer>> vargaValues) {
		this.context = context;
		this.vargaValues = vargaValues;

		loadMenuLabels();
	}

	/**
	 * Labels are added in the order Shubhhora 2, 5, 1, 4, 7, 3, 6 and then total, so row 0 is
	 * labelled IDS_Menu_Shubhhora_2 and row 7 is labelled total.
	 */
	private void loadMenuLabels() {

		menuLabels = new ArrayList<String>();
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_2));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_5));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_1));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_4));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_7));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_3));
		menuLabels.add("" + context.getString(R.string.IDS_Menu_Shubhhora_6));
		menuLabels.add("" + context.getString(R.string.total));

	}

	@Override
	public int getCount() {
		return vargaValues.size();
	}

	@Override
	public Object getItem(int pos) {
		return vargaValues.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the id, so ids are not stable once the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		ArrayList<Integer> varga = vargaValues.get(pos);

		ViewHolder holder = null;

		// A new row view and its holder are built only when there is nothing to recycle; recycled
		// views get their cached TextViews back from the tag instead of repeating the findViewById
		// lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// With a null root, the layout_* attributes on the row layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.ashtakvargaitemlayout,
					null);
			holder = new ViewHolder();
			holder.planetName = (TextView) convertView
					.findViewById(R.id.varga_planet_name);
			holder.index1 = (TextView) convertView
					.findViewById(R.id.varg_index1t);
			holder.index2 = (TextView) convertView
					.findViewById(R.id.varg_index2t);
			holder.index3 = (TextView) convertView
					.findViewById(R.id.varg_index3t);
			holder.index4 = (TextView) convertView
					.findViewById(R.id.varg_index4t);
			holder.index5 = (TextView) convertView
					.findViewById(R.id.varg_index5t);
			holder.index6 = (TextView) convertView
					.findViewById(R.id.varg_index6t);
			holder.index7 = (TextView) convertView
					.findViewById(R.id.varg_index7t);
			holder.index8 = (TextView) convertView
					.findViewById(R.id.varg_index8t);
			holder.index9 = (TextView) convertView
					.findViewById(R.id.varg_index9t);
			holder.index10 = (TextView) convertView
					.findViewById(R.id.varg_index10t);
			holder.index11 = (TextView) convertView
					.findViewById(R.id.varg_index11t);
			holder.index12 = (TextView) convertView
					.findViewById(R.id.varg_index12t);
			holder.vargaLayout=(LinearLayout)convertView.findViewById(R.id.asthka_varga_ll);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			// Reloads the labels if the field has been cleared, so that menuLabels.get(pos) has a
			// list to read.
			if(menuLabels==null) {
				loadMenuLabels();
			}
			holder.planetName.setText(menuLabels.get(pos));
			holder.index1.setText(varga.get(0)+"");
			holder.index2.setText(varga.get(1)+"");
			holder.index3.setText(varga.get(2)+"");
			holder.index4.setText(varga.get(3)+"");
			holder.index5.setText(varga.get(4)+"");
			holder.index6.setText(varga.get(5)+"");
			holder.index7.setText(varga.get(6)+"");
			holder.index8.setText(varga.get(7)+"");
			holder.index9.setText(varga.get(8)+"");
			holder.index10.setText(varga.get(9)+"");
			holder.index11.setText(varga.get(10)+"");
			holder.index12.setText(varga.get(11)+"");

		} catch (Exception e) {
			// An out-of-range label or value stops the row part way, and the cells after it keep
			// whatever text the recycled view held before.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the row's views so that getView can reach them without searching the view tree again.
	 */
	class ViewHolder {

		private TextView planetName, index1, index2, index3, index4, index5,
				index6, index7, index8, index9, index10,index11,index12;
		private LinearLayout vargaLayout;
	}

}
