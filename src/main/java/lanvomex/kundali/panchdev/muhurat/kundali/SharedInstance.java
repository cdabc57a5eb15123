/*
 * Holds a single public static reference of its own type, which stays null until some code assigns
 * it.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

public class SharedInstance {
    public static SharedInstance instance;
}
