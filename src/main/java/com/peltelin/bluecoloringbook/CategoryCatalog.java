/*
 * Builds an ordered list of picture categories the first time it is needed and keeps it for later
 * calls. Each category gets an id, a display label, a prefix string and a color. The color comes
 * from the ColorSource, looked up by the category's position in the list. Both getCategories and
 * findCategory trigger the one-time load, so the includeIndividual flag given to the constructor
 * decides the contents for the life of the object. After loading, every call returns the same
 * Array instance.
 */
package com.peltelin.bluecoloringbook;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.peltelin.bluecoloringbook.records.Category;

/**
 * Lazily built list of picture categories
 */

public final class CategoryCatalog {

    private final boolean includeIndividual;
    private final ColorSource colors;

    /**
     * Stays null until the first getCategories or findCategory call, then is filled once by
     * loadCategories.
     */
    private Array<Category> categories;

    public CategoryCatalog(ColorSource source, boolean showIndividual) {
        colors = source;
        includeIndividual = showIndividual;
    }

    public Array<Category> getCategories() {
        if (categories == null) {
            loadCategories();
        }
        return categories;
    }

    /**
     * Does a linear search by id and returns null when no category matches; name must not be null
     * because name.equals is called on it.
     */
    public Category findCategory(String name) {
        if (categories == null) {
            loadCategories();
        }
        for (Category item : categories) {
            if (name.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    private void loadCategories() {
        categories = new Array<Category>();

        // i is the position in the list, and each category takes the next palette color. With
        // includeIndividual true, "mandala" gets getColor(7); with it false, "mandala" gets
        // getColor(6), and every later category shifts down one color.
        int i = 0;
        categories.add(createCategory("flowers", "Flowers", "flowers.coloring.book.adults", i++));
        categories.add(createCategory("animals", "Animals", "animals.coloring.book.adults", i++));
        categories.add(createCategory("butterflies", "Butterflies", "butterflies.coloring.book.adults", i++));
        categories.add(createCategory("emotions", "Emotions", "emotions.coloring.book.adults", i++));
        categories.add(createCategory("fairy", "Fairy Tales", "fairytale.coloring.book.adults", i++));
        categories.add(createCategory("funny", "Funny", "funny.coloring.book.adults", i++));
        if (includeIndividual) {
            categories.add(createCategory("individual", "Individual Works", "mpitura.coloring.book.adults", i++));
        }
        categories.add(createCategory("mandala", "Mandala", "mandalas.coloring.book.adults", i++));
        categories.add(createCategory("messages", "Messages", "messages.coloring.book.adults", i++));
        categories.add(createCategory("patterns", "Patterns", "patterns.coloring.book.adults", i++));
        categories.add(createCategory("waterworld", "Waterworld", "waterworld.coloring.book.adults", i++));
        categories.add(createCategory("abstracts", "Abstracts", "abstracts.coloring.book.adults", i++));
        categories.add(createCategory("zendala", "Zendala", "zendala.coloring.book.adults", i++));
    }


    /**
     * The color depends only on the index passed in, so a category's color follows its position in
     * the list.
     */
    private Category createCategory(String id, String label, String prefix, int index) {
        Color color = colors.getColor(index);
        return new Category(id, label, prefix, color);
    }

}
