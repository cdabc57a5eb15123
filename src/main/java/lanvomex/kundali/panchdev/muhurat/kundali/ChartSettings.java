package lanvomex.kundali.panchdev.muhurat.kundali;

public class ChartSettings {
    private double ratio;
    private int margin;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean enabled;

    public int getMargin() {
        return margin;
    }

    private int padding;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    private boolean visible;

    public int getPadding() {
        return padding;
    }

    public double getRatio() {
        return ratio;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }
}
