/*
 * Turns a sign string into the twelve chart cells. Each character of the string is a sign digit
 * from '0' to '9', or 'a' for 10 and 'b' for 11, and the first character is the ascendant.
 * buildChart numbers the cells starting from the sign after the ascendant and then calls
 * fillSigns, which writes the planet names into each occupied cell. The planet names come from the
 * static PlanetNames list, which must already be loaded, and getSignName reads from the table held
 * by the KundaliStore singleton.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import java.util.ArrayList;

public class ChartBuilder implements ChartSource{
    /**
     * This is the shared singleton; getSignName fetches it again if the field is null.
     */
    private KundaliStore store;
    // How many places the sign string starts after the ascendant: 2 for the moon chart's rotated string.
    private int shift;

    // Positions of the given entry and of every later entry with the same sign.
    private ArrayList<Integer> findIndices(char[] signs, int current) {
        ArrayList<Integer> indices = new ArrayList<Integer>();

        indices.add(current);

        current++;

        for (int i = current; i < signs.length; i++) {
            // Here current - 1 is the starting entry, so every later entry is compared against
            // that starting entry's sign.
            if (signs[current - 1] == signs[i]) {
                indices.add(i);
            }
        }

        return indices;
    }


    public ChartBuilder(){
        store = KundaliStore.getInstance();
    }

    /**
     * The no-argument constructor leaves shift at 0; this() fetches the store first.
     */
    public ChartBuilder(int shift){
        this();
        this.shift = shift;
    }

    // Writes into each occupied cell the names of all planets sharing that sign.
    private void fillSigns(ArrayList<ChartCell> list, String signs, int ascendant) {
        // For example, with ascendant 3 revolve is 4, so sign '3' lands in position 0, which is
        // the cell buildChart numbered 4.
        int revolve = ascendant+1;
        char[] signArray = signs.toCharArray();
        for (int i = 0; i < signArray.length; i++) {
            int index = Character.getNumericValue(signArray[i]);
            switch (signArray[i]) {
                case 'a':
                    index = 10;
                    break;
                case 'b':
                    index = 11;
                    break;
            }

            // This moves the sign to the range 1 to 12, matching the numbers stored in the cells.
            index++;
            int position = index - revolve;

            // This wraps signs that come before the ascendant: with revolve 4, sign '1' gives
            // index 2 and position 12 - 4 + 2 = 10.
            if(position < 0){
                position = 12 - revolve + index ;
            }

            ChartCell cell = list.get(position);
            // indexOf gives the first entry with this sign, so the cell is filled once, at that
            // first entry, with every planet in the sign.
            if (signs.indexOf(signArray[i]) - i >= 0) {
                ArrayList<Integer> intervals = findIndices(signArray, i);
                for (int j = 0; j < intervals.size(); j++) {
                    int val = intervals.get(j);
                    val += shift;
                    // This wraps the index modulo 13 to fit the thirteen-entry name list: with
                    // shift 2, entry 11 becomes 13 and then 0, and entry 10 becomes 12.
                    if (val > 12) {
                        val -= 12;
                        val--;
                    }
                    intervals.set(j,val);

                }

                StringBuffer sb=new StringBuffer();
                for (int j = 0; j < intervals.size(); j++) {
                    // PlanetNames.loadPlanetNames must have run before this line, or planetNames
                    // is still null here.
                    String name = PlanetNames.planetNames.get(intervals.get(j));
                    sb.append(name+" ");
                }
                cell.setText(sb.toString());


            }
        }

    }

    @Override
    public String getSignName(int index){
        if(store==null){
            store=KundaliStore.getInstance();
        }
        // Returns null until a table has been set on the store.
        if(store.getTable()==null){
            return null;
        }
        return store.getTable().getSigns().get(index);
    }

    @Override
    public ArrayList<ChartCell>buildChart(String signs){
        // For ascendant '3', the cells are numbered 4 through 12 and then 1, 2, 3, so cell 0 is
        // the sign that follows the ascendant.
        ArrayList<ChartCell> list=new ArrayList<ChartCell>();
        int ascendant=parseSign(signs);
        int val=ascendant;
        for(int i=0; i<12; i++){
            ChartCell cell=new ChartCell();
            if(val!=12) {
                val++;
                cell.setIndex(val);
            }else{
                val=1;
                cell.setIndex(val);
            }
            list.add(cell);
        }
        // After twelve steps val is back at the ascendant for values 1 to 12, but an ascendant of
        // '0' leaves it at 12, so revolve becomes 13.
        fillSigns(list,signs,val);
        return list;
    }


    /**
     * Only the first character is read; 'a' and 'b' give 10 and 11.
     */
    public int parseSign(String ascendant){
        int index=Character.getNumericValue(ascendant.charAt(0));
        switch(ascendant.charAt(0)){
            case 'a':
                index = 10;
                break;
            case 'b':
                index = 11;
                break;
        }
        return index;
    }
}
