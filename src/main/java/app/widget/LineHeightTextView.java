package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.bridario.app.R;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Subclass of AppCompatTextView that also reads a line height from the text appearance it is given.
 */
public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Returns the first non-negative dimension among the given indices, resolving theme attribute references.
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        // Starts at -1, so an empty index list, or no index holding a dimension, returns -1.
        int result = -1;
        for (int index = 0; index < indices.length && result < 0; index++) {
            int styleIndex = indices[index];
            TypedValue value = new TypedValue();
            // An attribute reference: data holds an attribute id, which is looked up
            // in the context's theme.
            if (typedArray.getValue(styleIndex, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                result = styledAttrs.getDimensionPixelSize(0, -1);
                styledAttrs.recycle();
            } else {
                result = typedArray.getDimensionPixelSize(styleIndex, -1);
            }
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The appearance is applied first, so a resolved line height overrides whatever it set.
        super.setTextAppearance(context, resId);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
            int lineHeight = resolveDimensionPixelSize(getContext(), typedArray,
                    R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            typedArray.recycle();
            // Negative means neither index 1 nor 2 gave a size, and the current line height is
            // kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
