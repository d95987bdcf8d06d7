/*
 * Holds an ActivityManager obtained from a Context under an encoded service name, plus a static
 * array of decoded key strings built once when the class loads.
 */
package com.lorlator.safe.device;

import android.app.ActivityManager;
import android.content.Context;

import com.lorlator.safe.core.common.text.Strings;

public final class ActivityManagerWrapper {
    private ActivityManager activityManager;
    private static final String[] keys;
    
    public ActivityManagerWrapper(Context context){
        activityManager = (ActivityManager)context.getSystemService(Strings.decode("", ""));
    }
    
    static {
    keys = new String[]{
            Strings.decode("",
                    ""
            )
    };
}

}
