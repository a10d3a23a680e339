// Stand-in for Toasty (es.dmoral.toasty), which no registry serves: the styled error and success
// toasts the app calls, made as plain Toasts with the given text and duration.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    private Toasty() {
    }

    /**
     * Error toast. The caller shows it.
     */
    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * Success toast. The caller shows it.
     */
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
