package lanvomex.kundali.panchdev.muhurat.database;

/**
 * One database row: a saved kundali (id, key, details) or a cached month (key, data).
 */
public class KundaliEntry {
    private int id;
    private String key;
    private String data;
    private String details;

    public KundaliEntry(int id, String key, String data, String details) {
        this.id = id;
        this.key = key;
        this.data = data;
        this.details = details;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }

    public String getDetails() {
        return details;
    }
}
