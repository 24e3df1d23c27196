/*
 * Orders HashMaps by the String each holds under sortKey. An order of "asc" in any letter case
 * sorts ascending by String.compareTo, and any other order sorts descending.
 */
package app.dialog;

import java.util.Comparator;
import java.util.HashMap;

public class SortByKey implements Comparator {
    public final String sortKey;
    public final String sortOrder;

    public SortByKey(String key, String order) {
        this.sortKey = key;
        this.sortOrder = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        HashMap hb1 = (HashMap) o1;
        HashMap hb2 = (HashMap) o2;

        // A missing key yields null, and compareTo then throws NullPointerException.
        String s1 = (String) hb1.get(sortKey);
        String s2 = (String) hb2.get(sortKey);

        if (sortOrder.toLowerCase().contentEquals("asc")) {
            return s1.compareTo(s2);
        } else {
            return s2.compareTo(s1);
        }
    }
}
