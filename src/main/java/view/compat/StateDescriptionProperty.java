/*
 * Fits the state description into TagProperty. From API 30, the base class goes through readValue
 * and writeValue here. Before that, it stores the text in the view's tag and writes only when
 * hasChanged reports a difference.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

/**
 * The state description, read and written through Api30Impl. TextUtils.equals compares
 * contents, so equal text in different objects is no change, and two nulls match.
 */
public class StateDescriptionProperty extends ViewSupport.TagProperty {
    public StateDescriptionProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
        super(tagKey, type, contentChangeType, minSdk);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.Api30Impl.getStateDescription(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object value) {
        // The value is cast to CharSequence before the framework call; null is passed on as is.
        ViewSupport.Api30Impl.setStateDescription(view, (CharSequence) value);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        return !TextUtils.equals((CharSequence) first, (CharSequence) second);
    }
}
