package collection;

import app.mycontent.MyContentViewModel;
import app.viewall.ViewAllViewModel;

/**
 * Gives the view-all grid and the my-content page the factories of their view models, from the
 * activity component.
 */
public interface CollectionEntryPoint {
  ViewAllViewModel.ViewModelFactory getViewModelFactory();

  MyContentViewModel.MyContentViewModelFactory getMyContentViewModelFactory2();
}
