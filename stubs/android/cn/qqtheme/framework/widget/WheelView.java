// Stand-in for AndroidPicker's WheelView (not served by any registry): only its divider-line settings, which
// the pickers take.
package cn.qqtheme.framework.widget;

public class WheelView {

    /** How the lines around the selected item look; ratio is the part of the width they leave out. */
    public static class LineConfig {

        private final float ratio;
        private boolean visible = true;

        public LineConfig(float ratio) {
            this.ratio = ratio;
        }

        public float getRatio() {
            return ratio;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
