/*
 * Shows saved kundali entries in a RecyclerView. Each entry's details string is split on '/':
 * field 0 is the name, 1 the date, 2 the time, 6 to 8 the location, and 9 a numeric flag that
 * selects the male or female icon. items is the visible list, while allItems is a copy taken at
 * construction. KundaliFilter rebuilds items from that copy by matching the name, and refresh
 * shows headerView only while items is empty.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lanvomex.kundali.panchdev.muhurat.R;
import lanvomex.kundali.panchdev.muhurat.database.KundaliEntry;

public class KundaliListAdapter extends RecyclerView.Adapter<KundaliListAdapter.RowHolder> implements Filterable {
    /**
     * This refers to the same list object the caller passed in, so filtering also clears and
     * refills the caller's list.
     */
    private ArrayList<KundaliEntry> items;

    private TextView headerView;

    private Context context;
    /**
     * This copy is taken once in the constructor; entries added to the caller's list later are not
     * seen by the filter.
     */
    private ArrayList<KundaliEntry> allItems =new ArrayList<KundaliEntry>();  //******* initializing array list for all items (intially blank).  ***********
    ChartMarker listener;
    KundaliListAdapter adapter;
    RecyclerView recyclerView;
    Typeface semiBoldFont,regularFont;

    public KundaliListAdapter(Context context, List<KundaliEntry> items,ChartMarker listener, RecyclerView recyclerView,TextView headerView) {
        // The list passed in must be an ArrayList, or this cast throws ClassCastException.
        this.items= (ArrayList<KundaliEntry>) items;
        allItems.addAll(this.items);     //**********  COPYING ALL DATA TO ALLITEMS.  ****************
        this.context = context;
        this.listener=listener;
        this.recyclerView=recyclerView;
        this.headerView=headerView;
        adapter=this;
        // Both typefaces are loaded once per adapter and reused for every row.
        semiBoldFont = Typeface.createFromAsset(context.getAssets(), "Dosis-SemiBold.otf"); // Set custom font
        regularFont = Typeface.createFromAsset(context.getAssets(), "Dosis-Regular.otf");

    }

    // Shows the "no data" text only while the list is empty, then redraws the rows.
    public void refresh() {
        headerView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RowHolder viewHolder, int position) {
        bindRow(viewHolder, position);
    }

    /**
     * The details string needs at least ten '/' fields, or the array reads below throw. split
     * drops trailing empty fields, so empty values at the end shorten the array.
     */
    public void bindRow(RowHolder holder, int position) {
        KundaliEntry entry = items.get(position);


        String[] data=entry.getDetails().split("/");

        holder.nameView.setText(data[0]);
        holder.dateView.setText(data[1]);
        holder.timeView.setText(data[2]);
        holder.locationView.setText(data[6]+" "+data[7]+","+data[8]);

        holder.nameView.setTypeface(semiBoldFont);
        holder.dateView.setTypeface(semiBoldFont);
        holder.timeView.setTypeface(semiBoldFont);
        holder.locationView.setTypeface(regularFont);

        // Field 9 must parse as an integer: 0 shows the male icon and any other number shows the
        // female icon.
        if(Integer.parseInt(data[9])==0){
            holder.maleIcon.setImageResource(R.drawable.male_icon);
        }else{
            holder.maleIcon.setImageResource(R.drawable.female_icon);
        }


    }


    public RowHolder createRowHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row keep its layout params without
        // being added to the parent twice.
        View view = LayoutInflater.from(this.context).inflate(R.layout.kundali_list_row1, parent, false);
        return new RowHolder(view);
    }

    /**
     * Looks up the row's four texts and its icon once, when the holder is created.
     */
    public class RowHolder extends RecyclerView.ViewHolder {

        TextView nameView, dateView, timeView,locationView;
        ImageView maleIcon;
        public RowHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.k_name_tv);
            dateView = (TextView) itemView.findViewById(R.id.k_date_tv);
            timeView = (TextView) itemView.findViewById(R.id.k_time_tv);
            locationView=(TextView)itemView.findViewById(R.id.k_location_tv);
            maleIcon=(ImageView) itemView.findViewById(R.id.img_male);
        }
    }


     @Override
      public Filter getFilter() {
          // Each call builds a new filter over allItems, so filtering always starts from the full
          // list taken at construction.
          return  new KundaliFilter(adapter,  allItems);   //*******   CREATING OBJECT OF FILTER CLASS AND RETURN IT.  ************
      }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
         */
        public class KundaliFilter extends Filter {
            private ArrayList<KundaliEntry> source;
            private KundaliListAdapter owner;
            /**
             * This same list is cleared on every call to performFiltering and then handed to
             * publishResults as the result.
             */
            private ArrayList<KundaliEntry> filtered = new ArrayList<KundaliEntry>();



            public KundaliFilter(KundaliListAdapter owner, ArrayList<KundaliEntry> source) {
                this.owner = owner;   //********** ADAPTER WHOSE ITEMS RECEIVE THE FILTERED DATA.   **********
                this.source = source;
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                filtered.clear();
                final Filter.FilterResults result = new Filter.FilterResults();
                // An empty constraint brings back every entry in allItems.
                if (constraint.length() == 0) {
                    filtered.addAll(source);                                     //********* ADDING ALL ITEMS TO FILTERED. BECAUSE CHARACTER OF CONSTRAIN IS ZERO.  **************
                } else {
                    // Matching ignores case and surrounding spaces, and it looks at the name field
                    // only: "ra" matches a name field of "Ram" but not a place field of "Rajkot".
                    final String filterPattern = constraint.toString().toLowerCase().trim();
                    for (KundaliEntry item : source) {

                        if(item.getDetails().split("/")[0].toLowerCase().contains(filterPattern)){
                            filtered.add(item);
                        }
                    }

                }
                result.values = filtered;     //******** SEETTING VALUES OF RESULT AS FILTERED  ****************
                result.count = filtered.size();
                return result;                //************ RETURNING RESULT AS PER PATTERN *****************
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Because items is the caller's list, this clears the caller's list and refills it
                // with the filtered entries.
                owner.items.clear();                //********  CLEARING ITEMIS OF ADAPTER  ************
                owner.items.addAll((ArrayList<KundaliEntry>) results.values);   //******** ADDING RESULTTED VALUES TO ITEMS OF ADAPTER   ***********
                if (constraint.length() != 0 && results.count != 0) {
                    owner.notifyDataSetChanged();
                }
                owner.notifyDataSetChanged(); // Calls Adapter Notify Data Set Changed to update value in the list.
            }
        }
}
