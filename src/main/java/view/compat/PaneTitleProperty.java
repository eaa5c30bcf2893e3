/*
 * Plugs the accessibility pane title into TagProperty. On API 28 and later, the base class calls
 * readValue and writeValue here; on earlier versions it keeps the title in the view's tag. The
 * extra contentChangeType argument is stored in the base class's field.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

/**
 * The accessibility pane title, read and written through Api28Impl. TextUtils.equals compares
 * contents, so equal text in different objects is no change, and two nulls match.
 */
public class PaneTitleProperty extends ViewSupport.TagProperty {
    public PaneTitleProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
        super(tagKey, type, contentChangeType, minSdk);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.Api28Impl.getAccessibilityPaneTitle(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object value) {
        // The cast throws ClassCastException for a value that is not a CharSequence; null passes
        // through unchanged.
        ViewSupport.Api28Impl.setAccessibilityPaneTitle(view, (CharSequence) value);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        return !TextUtils.equals((CharSequence) first, (CharSequence) second);
    }
}
