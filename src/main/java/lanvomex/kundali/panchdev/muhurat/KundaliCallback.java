/*
 * Callback contract for handing back a computed PlanetData through onResult.
 */
package lanvomex.kundali.panchdev.muhurat;

import lanvomex.kundali.panchdev.muhurat.kundali.PlanetData;

public interface KundaliCallback {
    void onResult(PlanetData planetData);
}
