package view.compat;

import android.view.View;

/**
 * Boolean tag property accessed through the Api getter and setter. Two values count as changed
 * unless booleansEqual holds for them.
 */
public class BooleanViewTagPropertyApi extends ViewSupport.TagProperty {
    public BooleanViewTagPropertyApi(int tagKey, Class type, int versionCode) {
        super(tagKey, type, versionCode);
    }

    @Override // ViewSupport.TagProperty
    public Object readValue(View view) {
        return ViewSupport.PropertyAccess.getBooleanPropertyApi(view);
    }

    @Override // ViewSupport.TagProperty
    public void writeValue(View view, Object object) {
        ViewSupport.PropertyAccess.setBooleanPropertyApi(view, (Boolean) object);
    }

    @Override // ViewSupport.TagProperty
    public boolean hasChanged(Object first, Object second) {
        return !booleansEqual((Boolean) first, (Boolean) second);
    }
}
