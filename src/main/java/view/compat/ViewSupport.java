/*
 * Supports per-view accessibility properties that the framework has only from some API level.
 * TagProperty holds the routing: get and set compare Build.VERSION.SDK_INT with minSdk. They then
 * either call a subclass's readValue or writeValue, which go through Api28Impl or Api30Impl, or
 * fall back to the view tag under tagKey. Keeping the framework calls in @RequiresApi holder
 * classes confines them to code reached only after the version check.
 */
package view.compat;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * View helpers for the accessibility tag properties of this package (ScreenReaderFocusableProperty,
 * AccessibilityHeadingProperty, PaneTitleProperty and StateDescriptionProperty): their base class
 * and the framework getters and setters they read and write through.
 */
public final class ViewSupport {
    /**
     * Private constructor: the class only groups nested types and is never instantiated.
     */
    private ViewSupport() {
    }

    /**
     * A view property kept by the framework from API level minSdk on, and in the view's tag
     * tagKey on older versions.
     */
    public abstract static class TagProperty {
        /**
         * Key of the fallback tag; each property needs its own key, or two properties would
         * overwrite each other's value in the view's keyed tags.
         */
        public final int tagKey;
        /**
         * The class a tag value must be an instance of for get to return it.
         */
        public final Class type;
        /**
         * Zero when the three-argument constructor is used; nothing in this class reads it.
         */
        public final int contentChangeType;
        /**
         * API level from which the framework holds the value; below it, the tag is used.
         */
        public final int minSdk;

        public TagProperty(int tagKey, Class type, int minSdk) {
            this(tagKey, type, 0, minSdk);
        }

        public TagProperty(int tagKey, Class type, int contentChangeType, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.minSdk = minSdk;
        }

        /**
         * Reads from the framework where it has the property, else from the tag (null when the
         * tag holds no value of the property's type).
         */
        public Object get(View view) {
            // For example, with minSdk 28, a device on API 26 skips readValue and reads the tag
            // instead.
            if (Build.VERSION.SDK_INT >= minSdk) {
                return readValue(view);
            }
            Object value = view.getTag(tagKey);
            // A missing tag, or a tag holding a value of another class, yields null rather than a
            // ClassCastException in the caller.
            return type.isInstance(value) ? value : null;
        }

        /**
         * Writes to the framework where it has the property, else to the tag when the value
         * changed.
         */
        public void set(View view, Object value) {
            if (Build.VERSION.SDK_INT >= minSdk) {
                writeValue(view, value);
            } else if (hasChanged(get(view), value)) {
                view.setTag(tagKey, value);
            }
        }

        public abstract Object readValue(View view);

        public abstract void writeValue(View view, Object value);

        public abstract boolean hasChanged(Object first, Object second);

        /**
         * Compares two flags with null counting as false.
         */
        public boolean booleansEqual(Boolean first, Boolean second) {
            // For example, null and false both become false and count as equal, while null and
            // true differ.
            return (first != null && first) == (second != null && second);
        }
    }

    /**
     * API 28 framework properties: screen-reader focusable, accessibility heading, pane title.
     */
    @RequiresApi(28)
    public static final class Api28Impl {
        private Api28Impl() {
        }

        /**
         * Boxes the framework's primitive result so it fits the Object-based readValue.
         */
        public static Boolean isScreenReaderFocusable(View view) {
            return view.isScreenReaderFocusable();
        }

        public static void setScreenReaderFocusable(View view, Boolean value) {
            view.setScreenReaderFocusable(value);
        }

        public static Boolean isAccessibilityHeading(View view) {
            return view.isAccessibilityHeading();
        }

        public static void setAccessibilityHeading(View view, Boolean value) {
            view.setAccessibilityHeading(value);
        }

        public static CharSequence getAccessibilityPaneTitle(View view) {
            return view.getAccessibilityPaneTitle();
        }

        public static void setAccessibilityPaneTitle(View view, CharSequence value) {
            view.setAccessibilityPaneTitle(value);
        }
    }

    /**
     * API 30 framework property: state description.
     */
    @RequiresApi(30)
    public static final class Api30Impl {
        private Api30Impl() {
        }

        public static CharSequence getStateDescription(View view) {
            return view.getStateDescription();
        }

        public static void setStateDescription(View view, CharSequence value) {
            view.setStateDescription(value);
        }
    }
}
