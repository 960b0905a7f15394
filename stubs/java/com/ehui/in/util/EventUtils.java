// Stand-in for the ehui meeting library's event helper (not served): only the type the browser's
// static field names.
package com.ehui.in.util;

public class EventUtils {
}
