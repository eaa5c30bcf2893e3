package view.compat;

import android.text.TextUtils;
import android.view.View;

/**
 * CharSequence tag property accessed through PropertyAccess. TextUtils.equals compares contents,
 * so equal text in different objects is no change, and two nulls match.
 */
public class TextViewTagProperty extends ViewSupport.TagProperty {
    public TextViewTagProperty(int tagKey, Class type, int versionCode, int versionCodeToTagAndValue) {
        super(tagKey, type, versionCode, versionCodeToTagAndValue);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.PropertyAccess.getTextProperty(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object object) {
        ViewSupport.PropertyAccess.setTextProperty(view, (CharSequence) object);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        return !TextUtils.equals((CharSequence) first, (CharSequence) second);
    }
}
