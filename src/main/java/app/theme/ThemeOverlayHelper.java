/*
 * Wraps a context in the theme overlay named by materialThemeOverlay, so a view built from it sees
 * the overlay's values on top of its theme. The overlay id is resolved from the view's attributes
 * and default style. A theme attribute set on the view is then applied on top of the overlay, with
 * android:theme taking precedence over the app theme attribute, so that theme still wins over the
 * overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.bridario.app.R;

public abstract class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context themedContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray themeOverlayAttrs = themedContext.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayResId = themeOverlayAttrs.getResourceId(0, 0);
        themeOverlayAttrs.recycle();
        boolean alreadyWrapped = (themedContext instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) themedContext).themeResource == themeOverlayResId;
        // With no overlay, or a ContextThemeWrapper whose themeResource already equals the overlay id, the context is
        // returned unchanged, so repeated calls do not stack wrappers.
        if (themeOverlayResId == 0 || alreadyWrapped) {
            return themedContext;
        }
        ContextThemeWrapper wrapped = new ContextThemeWrapper(themedContext, themeOverlayResId);
        TypedArray finalAttrs = themedContext.obtainStyledAttributes(attrs, THEME_ATTRS);
        int themeResId = finalAttrs.getResourceId(0, 0);
        int themeOverlayForAttrResId = finalAttrs.getResourceId(1, 0);
        finalAttrs.recycle();
        // For example, if android:theme is set, its id is used; if only the app theme attribute is
        // set, that id is used; if neither is set, the id is 0 and no style is applied.
        int themeResource = themeResId != 0 ? themeResId : themeOverlayForAttrResId;
        if (themeResource != 0) {
            wrapped.getTheme().applyStyle(themeResource, true);
        }
        return wrapped;
    }
}
