/*
 * Screen orientation modes: automatic, automatic starting landscape, landscape only, and portrait
 * only.
 */
package app.ui.text;

public enum ScreenOrientation
{
    AUTO,
    AUTO_START_WITH_LANDSCAPE,
    ONLY_LANDSCAPE,
    ONLY_PORTRAIT
}
