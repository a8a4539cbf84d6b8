package com.peltelin.bluecoloringbook.records;

import com.badlogic.gdx.graphics.Color;

/**
 * A picture category. Its id is also the name of its folder under pictures and thumbs, so getId,
 * getName and getFolderName all return it.
 */
public class Category extends Record {

    private final String id;
    private final String label;
    private final String productId;
    private final Color color;

    public Category(String id, String label, String productId, Color color) {
        this.id = id;
        this.label = label;
        this.productId = productId;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return id;
    }

    public String getFolderName() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getProductId() {
        return productId;
    }

    public Color getColor() {
        return color;
    }
}
