package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the TastyToast library: the message is shown as a plain Android Toast. */
public class TastyToast {

    /** A length of 1 is long, any other short. The type only styles the real toast. */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
