/*
 * Static helpers that append to a StringBuilder and log its whole text at error level under a tag,
 * plus a layout inflater keyed on a ViewGroup's Context.
 */
package app.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class StringBuilderHelper {

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends value, logs the text under tag, and returns a new builder holding next. */
    public static StringBuilder appendLogAndRenew(StringBuilder builder, String value, String tag, String next) {
        builder.append(value);
        Log.e(tag, builder.toString());
        return new StringBuilder(next);
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Log.e(tag, builder.toString());
    }

    /**
     * The inflater takes its Context from context, which need not be root; attachToRoot decides
     * whether the inflated view is already added to root.
     */
    public static View inflate(ViewGroup context, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context.getContext()).inflate(layout, root, attachToRoot);
    }
}
