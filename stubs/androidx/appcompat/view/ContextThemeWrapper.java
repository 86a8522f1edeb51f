// Stand-in for appcompat's ContextThemeWrapper, handing on to android.view.ContextThemeWrapper.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    /**
     * appcompat exposes the theme id through getThemeResId(), not a public field.
     */
    public final int themeResource;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResource = themeResId;
    }
}
