/*
 * Holds one chart cell: the sign number set by buildChart, and the planet names text, which stays
 * null when the cell has no planet.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

public class ChartCell {

    private String text;
    private int index;


    public String getText(){
        return text;
    }
    public void setIndex(int index){
        this.index=index;
    }
    public void setText(String text){
        this.text=text;

    }
    public int getIndex(){
        return index;
    }
}
