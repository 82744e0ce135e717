package category;

import app.viewall.CategoryViewModel;

/**
 * Gives a category route the factory of its view model, from the activity component.
 */
public interface CategoryEntryPoint {
  CategoryViewModel.CategoryViewModelFactory getCategoryViewModelFactory();
}
