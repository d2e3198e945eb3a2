/*
 * Serializable holder of a category's position, type and image id, plus a public selection flag;
 * only the image has accessors.
 */
package model;

import java.io.Serializable;

public class CategoryBean implements Serializable {
    private int categoryPosition;
    private int categoryType;
    private int categoryImage;
    public boolean isSelected;

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

}
