/*
 * Serves the activity-level graph. It injects fields into the two activity types and hands out the
 * set of view model class names used by the default view model factory. It also returns the
 * assisted factories for view models that take runtime arguments. Each factory comes from a
 * ServiceProvider whose integer id selects one branch of a single switch. The constructor wraps
 * every provider in SingleCheck, so each factory object is built on its first get() and reused
 * after that. Each factory's create builds a new view model with fresh use-case objects fed from
 * the shared AppComponent.
 */
package app.base;

import app.collections.persistent.ContainerHolder;
import app.container.ui.ContainersViewModel;
import app.feature.detail.ProgramDetailsViewModel;
import app.mycontent.MyContentViewModel;
import app.ui.moviedetails.MovieDetailsViewModel;
import app.usecase.AssetPagingUseCase;
import app.usecase.AssetReleaseHandler;
import app.usecase.CategoryShowsImpl;
import app.usecase.GetAssetsFromContainerImpl;
import app.usecase.GetShowDetailsImpl;
import app.usecase.MoviesByCategoryUseCase;
import app.usecase.MovieDetailsUseCase;
import app.usecase.ProgramDetailsUseCase;
import app.usecase.ProgressUpdater;
import app.usecase.ReporterHolder;
import app.usecase.ServiceHolder;
import app.usecase.ShowRepositoryImpl;
import app.viewall.CategoryViewModel;
import app.viewall.ViewAllViewModel;

import dagger.internal.LazyClassKeyMap;

import com.google.common.collect.ImmutableSet;

import dagger.internal.Provider;

import dagger.Lazy;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.domain.model.Category;
import tv.accedo.elevate.domain.model.cms.Container;
import tv.accedo.elevate.domain.model.cms.Page;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

import ui.ShowDetailsViewModel;

import java.util.List;
import java.util.Objects;

public final class ActivityComponentImpl extends ActivityComponentBase {

  public final AppComponent appComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentImpl(AppComponent appComponent,
      ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
    // Each id must match the factory type of the field it is stored in, because
    // ServiceProvider.get casts its result unchecked; for example, id 3 yields the show details
    // factory read by getShowDetailsAssistedFactory. SingleCheck caches the first result for this
    // component.
    this.sectionFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 0));
    this.pageFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 1));
    this.pageGridFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 2));
    this.carouselFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 3));
    this.gridFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 4));
    this.sourceFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 5));
    this.objectFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 6));
    this.containerFactory = SingleCheck.provider(new ServiceProvider<>(appComponent, 7));
  }

  @Override
  public void injectPlayerActivity(PlayerActivity activity) {
    // The fields are assigned directly from the application component's providers; this container
    // holder wraps the asset repository.
    activity.stringResource = appComponent.getStringResourceProvider().get();
    activity.containerHolder = new ContainerHolder(appComponent.getAssetRepositoryProvider().get());
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The key map and a fresh ViewModelComponentBuilder go to the factory factory; when built,
    // that builder yields a ViewModelFactoriesImpl bound to a SavedStateHandle.
    java.util.Map<Class<?>, Boolean> keys = getViewModelKeys();
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys,
        new ViewModelComponentBuilder(appComponent, retainedComponent));
  }

  @Override
  public void injectActivity(ElevateActivity arg0) {
    // Delegates to the private helper, which fills the fields and returns the same instance.
    injectElevateActivity2(arg0);
  }

  private ElevateActivity injectElevateActivity2(ElevateActivity instance) {
    instance.deviceType = appComponent.getDeviceTypeProvider().get();
    instance.appInfo = appComponent.getAppInfoProvider().get();
    AppComponent.ComponentProvider catalogProvider = appComponent.getCatalogProvider();
    // A provider that already implements Lazy is used as is; any other is passed through
    // requireNonNull, which throws on null, and wrapped in DoubleCheck.lazy, so the catalog is
    // created on the first get() and the same value is returned afterwards.
    instance.catalog = (Object) catalogProvider instanceof Lazy
        ? (Lazy) (Object) catalogProvider
        : DoubleCheck.lazy(Objects.requireNonNull(catalogProvider));
    // This holder is built from the session manager, unlike PlayerActivity's holder, which wraps
    // the asset repository.
    instance.containerHolder = new ContainerHolder(appComponent.provideSessionManager());
    instance.stringResource = appComponent.getStringResourceProvider().get();
    return instance;
  }

  @Override
  public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
    // Ten class names, each mapped to true through a Maps.asMap view; ImmutableSet.of takes six
    // names plus the four in the trailing array. LazyClassKeyMap matches keys by class name, so
    // these classes need not be loaded to build the map. The same ten names key the provider map
    // in ViewModelFactoriesImpl.getHiltViewModelMap.
    return LazyClassKeyMap.of(com.google.common.collect.Maps.asMap(ImmutableSet.of("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel",
        "tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel",
        "tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel",
        "tv.accedo.elevate.app.ElevateViewModel",
        "tv.accedo.elevate.feature.login.ui.login.LoginViewModel",
        "tv.accedo.elevate.app.ui.more.MoreSettingsViewModel",
        new String[]{"tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel",
        "tv.accedo.elevate.feature.profile.ProfileViewModel",
        "tv.accedo.elevate.feature.cyneren.ProgramListViewModel",
        "tv.accedo.elevate.feature.search.SearchViewModel"}), k -> true));
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Returns a new builder on each call, so callers never share builder state.
    return new ViewModelComponentBuilder(appComponent, retainedComponent);
  }

  /**
   * The eight provider fields below are in id order, 0 here through 7 for containerFactory,
   * matching the constructor's assignments.
   */
  public Provider<CategoryViewModel.CategoryViewModelFactory> sectionFactory;

  public Provider<ViewAllViewModel.ViewModelFactory> pageFactory;

  public Provider<MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory> pageGridFactory;

  public Provider<ShowDetailsViewModel.ShowDetailsAssistedFactory> carouselFactory;

  public Provider<ProgramDetailsViewModel.Factory> gridFactory;

  public Provider<MyContentViewModel.MyContentViewModelFactory> sourceFactory;

  /**
   * Id 6 yields an EmptyMarker instance, and no getter in this class reads this field.
   */
  public Provider<Object> objectFactory;

  public Provider<ContainersViewModel.Factory> containerFactory;

  @Override
  public ShowDetailsViewModel.ShowDetailsAssistedFactory getShowDetailsAssistedFactory() {
    // Each getter returns the same cached factory on every call because its provider is wrapped in
    // SingleCheck.
    return carouselFactory.get();
  }

  @Override
  public MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory getMovieDetailsViewModelAssistedFactory(
      ) {
    return pageGridFactory.get();
  }

  @Override
  public void getBasePresenter() {
    // No operation
  }

  @Override
  public CategoryViewModel.CategoryViewModelFactory getCategoryViewModelFactory() {
    return sectionFactory.get();
  }

  @Override
  public ViewAllViewModel.ViewModelFactory getViewModelFactory() {
    return pageFactory.get();
  }

  @Override
  public ProgramDetailsViewModel.Factory getFactory() {
    return gridFactory.get();
  }

  @Override
  public MyContentViewModel.MyContentViewModelFactory getMyContentViewModelFactory2() {
    return sourceFactory.get();
  }

  @Override
  public ContainersViewModel.Factory getFactory2() {
    return containerFactory.get();
  }

  /**
   * Holds only the application component, so every dependency of a created view model comes from
   * there.
   */
  public static final class ServiceProvider<T> implements Provider<T> {
    public final AppComponent app;

    public final int providerId;

    public ServiceProvider(AppComponent app, int providerId) {
      this.app = app;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each case returns a new anonymous factory; the caching happens in the SingleCheck wrapper,
      // so calling get() directly twice yields two factories.
      switch (providerId) {
        case 0:
        return (T) new CategoryViewModel.CategoryViewModelFactory() {
          @Override
          public CategoryViewModel create(Page arg0, String arg1, String arg2, Category.Type arg3) {
            // Both use cases are built anew on each create call, each from the asset repository
            // provider's value.
            return new CategoryViewModel(arg0, arg1, arg2, arg3, new MoviesByCategoryUseCase(app.getAssetRepositoryProvider().get()), new CategoryShowsImpl(app.getAssetRepositoryProvider().get()));
          }
        };

        case 1:
        return (T) new ViewAllViewModel.ViewModelFactory() {
          @Override
          public ViewAllViewModel create(Page arg0, String arg1, String arg2, String arg3, String arg4) {
            // The page and the four strings pass through unchanged; the other arguments are new
            // helpers built from the application component on each call.
            return new ViewAllViewModel(arg0, arg1, arg2, arg3, arg4, new AssetPagingUseCase(app.getAssetRepositoryProvider().get()), AppComponent.Companion.createAssetFactory(app), new ProgressUpdater(app.provideLoader(), 0), AppComponent.Companion.createDeviceFactory(app), AppComponent.Companion.createMapperFactory(app));
          }
        };

        case 2:
        return (T) new MovieDetailsViewModel.MovieDetailsViewModelAssistedFactory() {
          @Override
          public MovieDetailsViewModel create(Page arg0, String arg1, boolean arg2) {
            return new MovieDetailsViewModel(arg0, arg1, arg2, new ReporterHolder(app.provideNetworkHelper(), 0), new AssetReleaseHandler(app.provideNetworkHelper(), 2), app.getConnectivityMonitorProvider().get(), AppComponent.Companion.createDeviceFactory(app), new ServiceHolder(app.provideLoader(), 1), AppComponent.Companion.createPresenterFactory(app), new MovieDetailsUseCase(app.provideLoader(), app.getAssetRepositoryProvider().get(), app.provideNetworkHelper()), AppComponent.Companion.createAssetFactory(app));
          }
        };

        case 3:
        return (T) new ShowDetailsViewModel.ShowDetailsAssistedFactory() {
          @Override
          public ShowDetailsViewModel create(Page arg0, String arg1, String arg2, String arg3,
              boolean arg4) {
            return new ShowDetailsViewModel(arg0, arg1, arg2, arg3, arg4, new ShowRepositoryImpl(app.provideLoader(), app.getAssetRepositoryProvider().get(), app.provideNetworkHelper()), app.provideLoader(), new AssetReleaseHandler(app.provideNetworkHelper(), 0), new AssetReleaseHandler(app.provideNetworkHelper(), 2), app.getConnectivityMonitorProvider().get(), AppComponent.Companion.createDeviceFactory(app), new ServiceHolder(app.provideLoader(), 1), AppComponent.Companion.createPresenterFactory(app), new GetShowDetailsImpl(app.provideLoader(), app.getAssetRepositoryProvider().get()), AppComponent.Companion.createAssetFactory(app));
          }
        };

        case 4:
        return (T) new ProgramDetailsViewModel.Factory() {
          @Override
          public ProgramDetailsViewModel create(Page arg0, String arg1, String arg2, long arg3,
              long arg4) {
            return new ProgramDetailsViewModel(arg0, arg1, arg2, arg3, arg4, app.getConnectivityMonitorProvider().get(), AppComponent.Companion.createDeviceFactory(app), new ServiceHolder(app.provideLoader(), 1), AppComponent.Companion.createPresenterFactory(app), AppComponent.Companion.createAssetFactory(app), new ProgramDetailsUseCase(app.provideLoader(), app.getAssetRepositoryProvider().get()));
          }
        };

        case 5:
        return (T) new MyContentViewModel.MyContentViewModelFactory() {
          @Override
          public MyContentViewModel create(Page arg0) {
            return new MyContentViewModel(arg0, new ServiceHolder(app.provideLoader(), 0));
          }
        };

        case 6:
        // This case returns a marker instead of a factory, so the unchecked cast holds only for a
        // Provider<Object> such as objectFactory.
        return (T) new EmptyMarker();

        case 7:
        return (T) new ContainersViewModel.Factory() {
          @Override
          public ContainersViewModel create(List<Container> arg0) {
            return new ContainersViewModel(arg0, new GetAssetsFromContainerImpl(app.provideLoader(), app.getAssetRepositoryProvider().get()));
          }
        };

        // Ids outside 0 to 7 throw an AssertionError carrying the id; the constructor passes only
        // 0 to 7.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
