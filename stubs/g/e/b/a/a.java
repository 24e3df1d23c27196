// Stand-in for the Gligar photo picker's builder (g.e.b.a.a): only the three values the home screen
// fills in before it starts com.opensooq.supernova.gligar.ui.ImagePickerActivity itself.
package g.e.b.a;

import android.app.Activity;

public class a {
    public Activity a;
    public int b;
    public int c;
}
