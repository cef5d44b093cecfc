// Stands in for the toast helper library the app calls (not served here): a plain Toast.
package p2;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    /** withIcon has no icon to show here. */
    public static Toast a(Context context, CharSequence text, int duration, boolean withIcon) {
        return Toast.makeText(context, text, duration);
    }
}
