package app.lock;

import java.util.ArrayList;
import java.util.List;

public class CallerInfo {

    // Returns the file name and "method[line] " of the calling stack frame, or null.
    public static List<String> getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        int i = 0;
        // The loop keeps the last match. With no match, i stays 0 and the frame at index 1 is
        // read.
        for (int j = 0; j < elements.length; j++) {
            StackTraceElement element = elements[j];
            // The match is this method's own frame; the frame above it (j+1) is the caller's.
            if (element.getClassName().equals(CallerInfo.class.getName()) && element.getMethodName().equals("getCallerInfo")) {
                i = j + 1;
                // If the caller is a start/end log wrapper, i stays j+1 and later becomes j+2, so
                // the wrapper is skipped.
                if (i < elements.length && elements[i].getMethodName().contains("---startLogMethod") ||
                        i < elements.length && elements[i].getMethodName().contains("---endLogMethod")) {
                    continue;
                }
                // Otherwise the caller's frame is used, which becomes j+1 after the increment.
                i = j;
            }
        }

        i++;
        List<String> list = null;
        if (elements.length >= i && elements[i] != null) {
            list = new ArrayList<>();
            list.add(elements[i].getFileName());
            list.add(elements[i].getMethodName() + "[" + elements[i].getLineNumber() + "] ");
        }
        return list;
    }
}
