package lanvomex.kundali.panchdev.muhurat.kundali;

/**
 * Holds the single process-wide ZodiacTable, creating the store lazily on the first getInstance
 * call; ChartBuilder reads the table through it and gets null sign names until setTable has been
 * called.
 */
public class KundaliStore {
    private static KundaliStore instance = null;
    private ZodiacTable table;
    public static KundaliStore getInstance(){
        if(instance==null){
            instance=new KundaliStore();
        }
        return instance;
    }
    public void setTable(ZodiacTable table){
        this.table=table;
    }
    boolean active;

    public void setActive(boolean active){
        this.active=active;
    }

    public ZodiacTable getTable(){
        return this.table;
    }



}
