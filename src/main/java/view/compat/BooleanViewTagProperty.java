package view.compat;

import android.view.View;

/**
 * Boolean tag property read and written through PropertyAccess. Two values count as changed unless
 * booleansEqual holds for them.
 */
public class BooleanViewTagProperty extends ViewSupport.TagProperty {
    public BooleanViewTagProperty(int tagKey, Class type, int versionCode) {
        super(tagKey, type, versionCode);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.PropertyAccess.getBooleanProperty(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object object) {
        ViewSupport.PropertyAccess.setBooleanProperty(view, (Boolean) object);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        return !booleansEqual((Boolean) first, (Boolean) second);
    }
}
