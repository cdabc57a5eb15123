/*
 * Feeds an expandable list in which each group is a list of integer rows. Each row fills twelve
 * numbered cells and an optional total cell. Nine fixed labels are loaded in the constructor:
 * seven from string resources, then lagna, then total. Each label is matched by position both to a
 * group header and to a child row's name cell, so the order of groups and of rows inside a group
 * must follow that label order.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.R;

public class PrastharashtakAdapter extends BaseExpandableListAdapter
{

    Context context;
    ArrayList<ArrayList<ArrayList<Integer>>> groups;
    /**
     * Filled once in the constructor. getGroupView indexes it by group position without a bounds
     * check, so the groups list must not hold more than nine entries.
     */
    ArrayList<String> groupNames=new ArrayList<>();

    public PrastharashtakAdapter(Context context, ArrayList<ArrayList<ArrayList<Integer>>> groups)
    {
        this.context = context;
        this.groups = groups;

        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_2));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_5));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_1));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_4));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_7));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_3));
        groupNames.add(context.getString(R.string.IDS_Menu_Shubhhora_6));
        // this.context and context refer to the same object at this point, because it was assigned
        // just above.
        groupNames.add(this.context.getString(R.string.lagna));
        groupNames.add(context.getString(R.string.total));
    }

    @Override
    public Object getChild(int groupIndex, int childIndex)
    {
        // Returns the inner integer row itself. getChildView casts it back to ArrayList<Integer>.
        return groups.get(groupIndex).get(childIndex);
    }

    @Override
    public long getChildId(int groupIndex, int childIndex)
    {
        return childIndex;
    }

    @Override
    public View getChildView(int groupIndex, final int childIndex, boolean isLastChild, View convertView, ViewGroup parent)
    {

        ArrayList<Integer> child = (ArrayList<Integer>) getChild(groupIndex, childIndex);

        // Inflates a new row only when the list has no recycled view to reuse. Otherwise the old
        // view's cells are overwritten below.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.prastharash_child_row, null);
        }
        LinearLayout container=(LinearLayout)convertView.findViewById(R.id.p_container_ll);
        TextView textView = (TextView) convertView.findViewById(R.id.pc_varga_planet_name);
        // Child rows past the ninth get no label set here, so their name cell keeps whatever text
        // the view already had.
        if(childIndex<groupNames.size())
            textView.setText("" + groupNames.get(childIndex));

        TextView index1=(TextView) convertView.findViewById(R.id.pc_varg_index1t);
        // Cells 0 to 11 are read unguarded, so every row must hold at least twelve values, or get
        // throws IndexOutOfBoundsException.
        index1.setText(child.get(0) + "");
        TextView index2=  (TextView)convertView.findViewById(R.id.pc_varg_index2t);
        index2.setText(child.get(1) + "");
        TextView index3 =(TextView) convertView.findViewById(R.id.pc_varg_index3t);
        index3.setText(child.get(2) + "");
        TextView index4= (TextView)convertView.findViewById(R.id.pc_varg_index4t);
        index4.setText(child.get(3)+"");
        TextView index5=(TextView) convertView.findViewById(R.id.pc_varg_index5t);
        index5.setText(child.get(4) + "");
        TextView index6=(TextView) convertView.findViewById(R.id.pc_varg_index6t);
        index6.setText(child.get(5) + "");
        TextView index7=(TextView) convertView.findViewById(R.id.pc_varg_index7t);
        index7.setText(child.get(6) + "");
        TextView index8=(TextView) convertView.findViewById(R.id.pc_varg_index8t);
        index8.setText(child.get(7)+"");
        TextView index9=(TextView) convertView.findViewById(R.id.pc_varg_index9t);
        index9.setText(child.get(8)+"");
        TextView index10= (TextView)convertView.findViewById(R.id.pc_varg_index10t);
        index10.setText(child.get(9) + "");
        TextView index11=(TextView) convertView.findViewById(R.id.pc_varg_index11t);
        index11.setText(child.get(10) + "");
        TextView index12=(TextView) convertView.findViewById(R.id.pc_varg_index12t);
        index12.setText(child.get(11)+"");
        TextView indexTotal=(TextView)convertView.findViewById(R.id.pc_varg_index_total);
        // A thirteenth value is optional. Rows with only twelve values throw here, and the catch
        // leaves the total cell blank.
        try{
            indexTotal.setText(child.get(12)+"");
        }catch (Exception e){
             indexTotal.setText("");
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupIndex)
    {
        // Each group's size sets how many child rows it shows, and each of those rows needs its
        // own label position for the name cell.
        return groups.get(groupIndex).size();
    }

    @Override
    public Object getGroup(int groupIndex)
    {
        return groups.get(groupIndex);
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupIndex)
    {
        return groupIndex;
    }

    @Override
    public View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ArrayList<ArrayList<Integer>> group = (ArrayList<ArrayList<Integer>>) getGroup(groupIndex);
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.prastharashtak_parent_item_view, null);
        }
        TextView tv=(TextView) convertView.findViewById(R.id.planet_pStart);
        // The header label is chosen by group position, so group 0 shows the first label and group
        // 8 shows total.
        tv.setText(groupNames.get(groupIndex)+"");
        LinearLayout emptySpace=(LinearLayout)convertView.findViewById(R.id.emplty_space_ll1);
        // Hides the spacer above the first group and shows it above every later one. The explicit
        // VISIBLE matters because a recycled header view may come from group 0.
        if(groupIndex==0)
            emptySpace.setVisibility(View.GONE);
        else
            emptySpace.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are only the child or group positions, so the list is told they do not stay stable
        // across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2)
    {
        // Returning false for every child means rows cannot be selected or clicked; they only
        // display values.
        return false;
    }
}
