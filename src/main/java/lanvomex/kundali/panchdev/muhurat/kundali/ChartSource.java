package lanvomex.kundali.panchdev.muhurat.kundali;

import java.util.ArrayList;

/**
 * ChartBuilder implements this interface: it looks up a sign name by index and builds the twelve
 * chart cells from a sign string.
 */
public interface ChartSource {
    String getSignName(int index);
    public ArrayList<ChartCell>buildChart(String sign);
}
