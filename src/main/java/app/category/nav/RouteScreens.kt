/*
 * Each function passes its arguments, in order, to its namesake in app.viewall, so a signature
 * change there needs the same change here.
 */
package app.category.nav

import androidx.compose.runtime.Composable
import app.viewall.CategoryViewModel
import app.viewall.ViewAllViewModel
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

// The category and view-all routes call their view models' factories and screens by these names;
// each hands over to the declaration in app.viewall.

internal fun CategoryViewModelFactory(
    assistedFactory: CategoryViewModel.Factory, page: Page, categoryTitle: String, categoryId: String, accessType: String,
) = app.viewall.CategoryViewModelFactory(assistedFactory, page, categoryTitle, categoryId, accessType)

/**
 * This is composable because its target is, so it can only be called from composition.
 */
@Composable
internal fun CategoryScreen(viewModel: CategoryViewModel, onBackClick: () -> Unit, onAssetClick: (Asset) -> Unit) =
    app.viewall.CategoryRoute(viewModel, onBackClick, onAssetClick)

/**
 * A null viewAllType becomes an empty string here, because the app.viewall factory is handed a
 * non-null value.
 */
internal fun ViewModelProviderFactory(
    entryPoint: ViewAllViewModel.ViewModelFactory, page: Page, categoryTitle: String, categoryQuery: String,
    viewAllType: String?, containerTemplate: String,
) = app.viewall.ViewModelProviderFactory(entryPoint, page, categoryTitle, categoryQuery, viewAllType.orEmpty(), containerTemplate)

/**
 * The lower-case name matches the app.viewall screen it calls.
 */
@Composable
internal fun viewAllScreen(viewModel: ViewAllViewModel, onBackClick: () -> Unit, onAssetClick: (Asset) -> Unit) =
    app.viewall.viewAllScreen(viewModel, onBackClick, onAssetClick)
