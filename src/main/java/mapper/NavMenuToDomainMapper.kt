package mapper

/** Maps the CMS menu; its items' pages go through [pageMapper]. */
class NavMenuToDomainMapper(val pageMapper: PageToDomainMapper)
