package lanvomex.kundali.panchdev.muhurat.kundali;

/**
 * Empty interface; KundaliListAdapter only stores an instance of it.
 */
public interface ChartMarker {
}
