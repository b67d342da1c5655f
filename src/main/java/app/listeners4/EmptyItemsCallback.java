/*
 * Category listener that ignores the loaded items, for callers that run a category check but need
 * no response.
 */
package app.listeners4;

import java.util.ArrayList;

import library.CategoryCheckTask;
import template.model.TemplateEntry;

public final class EmptyItemsCallback implements CategoryCheckTask.CategoriesListener {
    public EmptyItemsCallback() {}
    @Override
    public final void onLoaded(ArrayList<TemplateEntry> items) {}
}
