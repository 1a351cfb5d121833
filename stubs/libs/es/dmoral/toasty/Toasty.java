// Stand-in for Toasty (com.github.GrenderG:Toasty 1.x), which only JitPack serves.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each kind returns a plain Toast of the text and duration, for the caller to show. The kinds and
 * the icon flag do not change how it looks.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
