package widgetguide;

/**
 * One page of the widget guide: the widget's name, what it shows, and its preview picture.
 */
public class WidgetGuidePage {
    private final String title;
    private final String description;
    private final int previewRes;

    public WidgetGuidePage(String title, String description, int previewRes) {
        this.title = title;
        this.description = description;
        this.previewRes = previewRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPreviewRes() {
        return previewRes;
    }
}
