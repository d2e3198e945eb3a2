/*
 * Declares shared OptionKey constants for the image destination, replacement-text-is-link and size
 * options.
 */
package image;

import options.OptionKey;

public abstract class ImageOptionKeys {
    public static final OptionKey imageDestinationKey = OptionKey.create("image-destination");
    public static final OptionKey imageReplacementTextIsLinkKey = OptionKey.create("image-replacement-text-is-link");
    public static final OptionKey imageSizeKey = OptionKey.create("image-size");
}
