package app.mycontent

import tv.accedo.elevate.domain.model.cms.Page

data class MyContentState(val modules: List<MyContentModuleState> = emptyList(), val page: Page = Page.EMPTY) {
    /** The page the screen shows: its title and colours. */
    val content get() = page

    companion object {
        /**
         * Starting state with no modules and Page.EMPTY, from the constructor defaults.
         */
        val EMPTY = MyContentState()
    }
}
