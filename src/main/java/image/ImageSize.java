/*
 * Immutable pair of width and height, each a float value tagged with a unit string, with readable
 * toString output.
 */
package image;

public class ImageSize {
    public final Dimension width;
    public final Dimension height;

    public ImageSize(Dimension width, Dimension height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ImageSize{" +
               "width=" + width +
               ", height=" + height +
               '}';
    }

    /**
     * The unit is kept as given, so value 12 with unit px prints as Dimension{value=12.0,
     * unit='px'}.
     */
    public static class Dimension {
        public final float value;
        public final String unit;

        public Dimension(float value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        @Override
        public String toString() {
            return "Dimension{" +
                   "value=" + value +
                   ", unit='" + unit + '\'' +
                   '}';
        }
    }
}
