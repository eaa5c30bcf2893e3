/*
 * Adapts the accessibility-heading flag to the TagProperty scheme: readValue and writeValue call
 * the API 28 framework methods, while the base class falls back to the view's tag below minSdk and
 * uses hasChanged to skip redundant tag writes.
 */
package view.compat;

import android.view.View;

/**
 * The accessibility-heading flag, read and written through Api28Impl. Two values count as changed
 * unless booleansEqual holds for them.
 */
public class AccessibilityHeadingProperty extends ViewSupport.TagProperty {
    public AccessibilityHeadingProperty(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.Api28Impl.isAccessibilityHeading(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object value) {
        ViewSupport.Api28Impl.setAccessibilityHeading(view, (Boolean) value);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        // booleansEqual treats null as false, so moving an unset tag to false counts as no change
        // and writes nothing.
        return !booleansEqual((Boolean) first, (Boolean) second);
    }
}
