// Stand-in for AndroidPicker's WheelView (not served by any registry): only its divider-line settings, which
// the pickers take.
package cn.qqtheme.framework.widget;

public class WheelView {

    /** Lines shown around the selected item; ratio is the part of the width they leave out (unused here). */
    public static class LineConfig {

        public LineConfig(float ratio) {
        }
    }
}
