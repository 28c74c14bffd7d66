package com.free.travelguide.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers for the translucent status bar, which Lollipop and later draw over the layout.
 */
public class UtilView {

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void setViewHeight(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dpToPx(view, dp);
        view.setLayoutParams(params);
    }

    /**
     * Below Lollipop there is no translucent status bar to make room for, so the top and bottom
     * padding become the given dp. From Lollipop on the view is left as it is.
     */
    public static void setNoLollipopPadding(View view, int topDp, int bottomDp) {
        if (!isLollipop()) {
            view.setPadding(view.getPaddingLeft(), dpToPx(view, topDp), view.getPaddingRight(), dpToPx(view, bottomDp));
        }
    }

    private static int dpToPx(View view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
