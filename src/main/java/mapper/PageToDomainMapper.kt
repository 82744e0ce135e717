/*
 * Converts a page read from the CMS into the app's domain page by walking down through three map
 * overloads. The page overload maps each menu item's linked page by calling itself, and each
 * container through the container overload. The container overload maps each of its items through
 * the private asset overload. Container templates fold into three domain kinds (hero, carousel and
 * grid), and carousels and grids also carry an item type.
 */
package mapper

import control.model.AssetItem
import control.model.Container as ContainerModel
import control.model.Page2
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/** Turns a page read from the CMS into the app's page, with its menu, containers and their items. */
class PageToDomainMapper {

    /**
     * Page.Template.valueOf needs a domain constant with the same name as the CMS template;
     * otherwise it throws IllegalArgumentException.
     */
    fun map(page: Page2): Page = Page(
        id = page.id,
        title = page.title,
        template = Page.Template.valueOf(page.template.name),
        contentText = page.contentText,
        navigationMenus = page.menuItems.map {
            // A menu item's page is mapped in full, including its own menus and containers, so
            // nested menus map to any depth.
            TopNavigationMenu(it.title, it.icon, map(it.page), it.hiddenWhenUserAuthenticated, it.requireAuthentication)
        },
        containerList = page.containerList.map(::map),
        colorsMap = page.colorsMap,
    )

    fun map(container: ContainerModel): Container = Container(
        title = container.title,
        template = when (container.template) {
            // The when has no else, so a new CMS template stops compiling until it is given a case
            // here.
            ContainerModel.Template.HERO_BANNER -> Container.Template.Hero()
            ContainerModel.Template.CONTINUE_WATCHING -> Container.Template.Carousel(Container.ItemType.ContinueWatching)
            ContainerModel.Template.CAROUSEL_PORTRAIT -> Container.Template.Carousel(Container.ItemType.Portrait)
            ContainerModel.Template.CAROUSEL_WIDE -> Container.Template.Carousel(Container.ItemType.Wide)
            // All three category layouts become the same Category carousel, so portrait and wide
            // category rows map alike.
            ContainerModel.Template.CAROUSEL_CATEGORY,
            ContainerModel.Template.CAROUSEL_CATEGORY_PORTRAIT,
            ContainerModel.Template.CAROUSEL_CATEGORY_WIDE -> Container.Template.Carousel(Container.ItemType.Category)
            // Horizontal and vertical grids map to the same Grid; only portrait versus wide is
            // kept.
            ContainerModel.Template.GRID_HORIZONTAL_PORTRAIT,
            ContainerModel.Template.GRID_VERTICAL_PORTRAIT -> Container.Template.Grid(Container.ItemType.Portrait)
            ContainerModel.Template.GRID_HORIZONTAL_WIDE,
            ContainerModel.Template.GRID_VERTICAL_WIDE -> Container.Template.Grid(Container.ItemType.Wide)
        },
        isViewAll = container.isViewAll,
        items = container.items.map(::map),
        query = container.query,
    )

    private fun map(item: AssetItem): Asset {
        // Every asset gets exactly one image, built from the item's imageUrl, even when that URL
        // is empty.
        val images = listOf(Image(url = item.imageUrl))
        return when (item.type) {
            AssetItem.Type.SHOW -> Show(id = item.id, title = item.title, images = images)
            AssetItem.Type.EPISODE -> Episode(id = item.id, title = item.title, images = images)
            AssetItem.Type.SEASON -> Season(id = item.id, title = item.title, images = images)
            // CATEGORY and SHOW_CATEGORY differ only in Category.type: MOVIE here and SHOW on the
            // next line.
            AssetItem.Type.CATEGORY -> Category(id = item.id, title = item.title, images = images, type = Category.Type.MOVIE)
            AssetItem.Type.SHOW_CATEGORY -> Category(id = item.id, title = item.title, images = images, type = Category.Type.SHOW)
            AssetItem.Type.MOVIE -> Movie(id = item.id, title = item.title, images = images)
        }
    }
}
