package usecase

/** The settings screen's account use case under the name its view model uses. */
typealias SettingsImpl = app.usecase.GetAccountInfoUseCase
