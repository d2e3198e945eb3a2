/*
 * Holds the resource ids of XML resources as non-final static fields. These cover widget
 * providers, file paths, configuration and settings files, and the private constructor keeps the
 * class from being instantiated elsewhere.
 */
package app.resources2;

public final class XmlResourceIds {

    public static int app_widget_note_list_provider = 2132213760;
    public static int appwidget_onenote_provider_hios2_2 = 2132213761;
    public static int appwidget_onenote_provider_hios4_2 = 2132213762;
    public static int appwidget_todo_provider_hios4_2 = 2132213763;
    public static int file_paths = 2132213764;
    public static int init_split_config = 2132213766;
    public static int new_config = 2132213767;
    public static int notebook_settings = 2132213768;
    public static int old_config = 2132213769;

    private XmlResourceIds() {
    }
}
