/*
 * Holds a flag, a set of progress listeners and a string-keyed map.
 */
package g.b.a;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class g_2 {

    public boolean a = false;


    public interface a {
        void a(float progress);
    }

    public final Set<a> b = new f.f.c<>(0);

    public final Map<String, g.b.a.l.c> c = new HashMap<>();

}
