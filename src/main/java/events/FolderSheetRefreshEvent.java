package events;

/** Sticky refresh of the new-folder sheet; the sheet removes it once received. */
public class FolderSheetRefreshEvent {
}
