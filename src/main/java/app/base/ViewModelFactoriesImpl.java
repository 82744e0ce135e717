/*
 * Supplies the ten view models that need no runtime arguments, all bound to one SavedStateHandle.
 * The constructor creates one ViewModelSwitchProvider per view model, each holding this object as
 * its owner so the cases can read savedState. getHiltViewModelMap keys those providers by view
 * model class name. No cache wraps the providers, so every get() builds a new view model with
 * fresh use-case objects from AppComponent.
 */
package app.base;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import androidx.lifecycle.SavedStateHandle;

import com.brightcove.player.edge.Catalog;
import com.google.common.collect.ImmutableMap;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

import app.collections.persistent.ContainerHolder;
import app.content.AppConfigSource;
import app.content.DeviceContentSource;
import app.usecase.AssetHolder;
import app.usecase.AssetReleaseHandler;
import app.usecase.ChannelListUseCase;
import app.usecase.CheckGeoLockImpl;
import app.usecase.ContentRepositoryUseCase;
import app.usecase.DeleteUserAccountImpl;
import app.usecase.GetAccountInfoUseCase;
import app.usecase.GetShowDetailsImpl;
import app.usecase.LoginUserImpl;
import app.usecase.LoginUserSocialMediaImpl;
import app.usecase.LogoutUserImpl;
import app.usecase.MovieDetailsUseCase;
import app.usecase.MovieSearchUseCase;
import app.usecase.OtpRepositoryImpl;
import app.usecase.ProgramsUseCase;
import app.usecase.ProgressUpdater;
import app.usecase.ReporterHolder;
import app.usecase.ReporterHolderFactory;
import app.usecase.RepositoryHolder;
import app.usecase.SeriesSearchUseCase;

import dagger.internal.Provider;

import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel;
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel;
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;
import tv.accedo.elevate.feature.profile.ProfileViewModel;
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel;
import tv.accedo.elevate.feature.search.SearchViewModel;

public final class ViewModelFactoriesImpl extends BaseService {
  /**
   * Read only by providers 0 and 1, which are the only view models here that take the handle.
   */
  public final SavedStateHandle savedState;
  public ViewModelSwitchProvider alsharCastExpandedProvider;
  public ViewModelSwitchProvider brightcoveProvider;
  public ViewModelSwitchProvider downloadsScreenProvider;
  public ViewModelSwitchProvider elevateProvider;
  public ViewModelSwitchProvider loginProvider;
  public ViewModelSwitchProvider moreSettingsProvider;
  public ViewModelSwitchProvider otpValidationProvider;
  public ViewModelSwitchProvider profileProvider;
  public ViewModelSwitchProvider programListProvider;
  public ViewModelSwitchProvider searchProvider;

  public ViewModelFactoriesImpl(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent,
      SavedStateHandle savedState) {
    this.savedState = savedState;
    // Ids 0 to 9 follow the order of the fields and of the map entries; because get() casts
    // unchecked, each field must get the id of its own view model.
    this.alsharCastExpandedProvider = new ViewModelSwitchProvider<>(appComponent, this, 0);
    this.brightcoveProvider = new ViewModelSwitchProvider<>(appComponent, this, 1);
    this.downloadsScreenProvider = new ViewModelSwitchProvider<>(appComponent, this, 2);
    this.elevateProvider = new ViewModelSwitchProvider<>(appComponent, this, 3);
    this.loginProvider = new ViewModelSwitchProvider<>(appComponent, this, 4);
    this.moreSettingsProvider = new ViewModelSwitchProvider<>(appComponent, this, 5);
    this.otpValidationProvider = new ViewModelSwitchProvider<>(appComponent, this, 6);
    this.profileProvider = new ViewModelSwitchProvider<>(appComponent, this, 7);
    this.programListProvider = new ViewModelSwitchProvider<>(appComponent, this, 8);
    this.searchProvider = new ViewModelSwitchProvider<>(appComponent, this, 9);
  }

  @Override
  public java.util.Map getHiltViewModelMap() {
    // Ten entries keyed by fully qualified class name, the same names returned by
    // ActivityComponentImpl.getViewModelKeys. LazyClassKeyMap resolves lookups by class name, so
    // the view model classes need not be loaded when the map is built.
    return LazyClassKeyMap.of((java.util.Map) ImmutableMap.builderWithExpectedSize(10).put("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel", alsharCastExpandedProvider).put("tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel", brightcoveProvider).put("tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel", downloadsScreenProvider).put("tv.accedo.elevate.app.ElevateViewModel", elevateProvider).put("tv.accedo.elevate.feature.login.ui.login.LoginViewModel", loginProvider).put("tv.accedo.elevate.app.ui.more.MoreSettingsViewModel", moreSettingsProvider).put("tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel", otpValidationProvider).put("tv.accedo.elevate.feature.profile.ProfileViewModel", profileProvider).put("tv.accedo.elevate.feature.cyneren.ProgramListViewModel", programListProvider).put("tv.accedo.elevate.feature.search.SearchViewModel", searchProvider)

      .build());
  }

  @Override
  public java.util.Map getHiltViewModelAssistedMap() {
    // This map is always empty, so no view model is created through this component's assisted
    // path.
    return ImmutableMap.of();
  }

  /**
   * Creates the view model selected by providerId; dependencies come from the application
   * component and, for ids 0 and 1, from the owner's SavedStateHandle.
   */
  public static final class ViewModelSwitchProvider<T> implements Provider<T> {
    public final AppComponent app;

    public final ViewModelFactoriesImpl owner;

    public final int providerId;

    public ViewModelSwitchProvider(AppComponent app, ViewModelFactoriesImpl owner,
        int providerId) {
      this.app = app;
      this.owner = owner;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (providerId) {
        case 0: {
          // The IO dispatcher is fetched on each call and checked by checkNotNullFromProvides,
          // which throws a NullPointerException if it is null; cases 1 and 3 repeat this step.
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          Preconditions.checkNotNullFromProvides(dispatcher);
          // owner.savedState is the handle given to the enclosing ViewModelFactoriesImpl, so each
          // view model sees the handle of the component that built it.
          return (T) new AlsharCastExpandedViewModel(dispatcher, owner.savedState, AppComponent.Companion.createPresenterFactory(app), new ProgressUpdater(app.provideLoader(), 1));
        }

        case 1: {
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          Preconditions.checkNotNullFromProvides(dispatcher);
          // The catalog provider's value is cast to Catalog, so a provider that returns another
          // type fails here with a ClassCastException.
          return (T) new BrightcoveViewModel(dispatcher, owner.savedState, AppComponent.Companion.createMapperFactory(app), new ProgressUpdater(app.provideLoader(), 1), (Catalog) app.getCatalogProvider().get(), app.getAppInfoProvider().get(), AppComponent.Companion.createPresenterFactory(app), new DeviceContentSource(app.provideCatalogService()), app.getConnectivityMonitorProvider().get());
        }

        case 2:
        // Takes no dispatcher or handle; each of its four helpers wraps the network helper with
        // its own integer argument.
        return (T) new DownloadsScreenViewModel(new AssetReleaseHandler(app.provideNetworkHelper(), 1), new AssetReleaseHandler(app.provideNetworkHelper(), 2), new ReporterHolderFactory(app.provideNetworkHelper(), 0), new ReporterHolder(app.provideNetworkHelper(), 1));

        case 3: {
          CoroutineDispatcher dispatcher = Dispatchers.getIO();
          Preconditions.checkNotNullFromProvides(dispatcher);
          // This case has the most dependencies here, and it receives the session manager both
          // directly and inside a RepositoryHolder.
          return (T) new ElevateViewModel(dispatcher, app.getApplicationObserverProvider().get(), AppComponent.Companion.createPresenterFactory(app), new DeviceContentSource(app.provideCatalogService()), app.getConnectivityMonitorProvider().get(), new ReporterHolderFactory(app.provideNetworkHelper(), 1), new RepositoryHolder(app.provideSessionManager(), 0), app.provideSessionManager(), new CheckGeoLockImpl(app.getAssetRepositoryProvider().get()), app.getSessionStoreProvider().get(), app.getTokenStoreProvider().get(), new ProgressUpdater(app.provideLoader(), 1), app.getStringResourceProvider().get());
        }

        case 4:
        // Each use case takes the result of its own provideRepository call.
        return (T) new LoginViewModel(new LoginUserImpl(app.provideRepository()), new LoginUserSocialMediaImpl(app.provideRepository()), new ContainerHolder(app.provideSessionManager()), new AppConfigSource(app.provideCatalogService()));

        case 5:
        return (T) new MoreSettingsViewModel(new AssetHolder(app.provideRepository(), 0), new GetAccountInfoUseCase(app.provideRepository()), new LoginUserSocialMediaImpl(app.provideRepository()), new LogoutUserImpl(app.provideRepository()), new DeleteUserAccountImpl(app.provideRepository()));

        case 6:
        return (T) new OtpValidationViewModel(new OtpRepositoryImpl(app.provideRepository()), new LoginUserImpl(app.provideRepository()));

        case 7:
        // Cases 7 and 9 build RepositoryHolder with argument 1, while case 3 uses 0.
        return (T) new ProfileViewModel(AppComponent.Companion.createDeviceFactory(app), new RepositoryHolder(app.provideSessionManager(), 1), new LogoutUserImpl(app.provideRepository()));

        case 8:
        return (T) new ProgramListViewModel(new ChannelListUseCase(app.getAssetRepositoryProvider().get()), new ProgramsUseCase(app.getAssetRepositoryProvider().get()));

        case 9:
        // Seven dependencies, five of which take the asset repository provider's value.
        return (T) new SearchViewModel(new RepositoryHolder(app.provideSessionManager(), 1), new DeviceContentSource(app.provideCatalogService()), new MovieSearchUseCase(app.getAssetRepositoryProvider().get()), new SeriesSearchUseCase(app.getAssetRepositoryProvider().get()), new ContentRepositoryUseCase(app.getAssetRepositoryProvider().get()), new GetShowDetailsImpl(app.provideLoader(), app.getAssetRepositoryProvider().get()), new MovieDetailsUseCase(app.provideLoader(), app.getAssetRepositoryProvider().get(), app.provideNetworkHelper()));

        // Ids outside 0 to 9 throw an AssertionError carrying the id; the constructor passes only
        // 0 to 9.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
