/*
 * Builds an exposed dropdown box: a field holding CountryCodeDropdown and a menu with one row per
 * DropdownItem. The expanded and selectedIndex states are shared by the field, the menu and every
 * row, so a row click or a dismiss closes the menu. Picking a row reports its label through
 * onItemSelected and stores the row's position in selectedIndex.
 */
package app.dropdown

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.v2
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.dynamicanimation.animation.f_2
import app.model.DropdownItem
import app.state.FieldState
import e0.u7_2
import e0.x2_2
import v.m1_2
import v.r1_2

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.ExposedMenuBoxContent(
    expanded: MutableState<Boolean>,
    menuState: FieldState,
    focusManager: v2,
    items: List<DropdownItem>,
    selectedIndex: MutableState<Int?>,
    onItemSelected: (String) -> Unit,
    direction: LayoutDirection
) {
    // The modifier folds in the border that fieldBorder gives for menuState, plus 75 dp and 6 dp
    // values, so it follows menuState on each recomposition.
    val fieldModifier = r1_2.h(
        f_2.o(
            r1_2.l(Modifier, 75.dp),
            fieldBorder(menuState),
            b0.g_2.b(6.dp)
        ), u7_2.b
    )

    x2_2.a({}, fieldModifier) {
        CountryCodeDropdown(m1_2.a, expanded, focusManager, items, selectedIndex)
    }

    // Dismissing only sets expanded to false, and selectedIndex keeps its value.
    ExposedDropdownMenu(expanded.value, { expanded.value = false }, m7.c_2.j(r1_2.g(Modifier))) {
        ExposedMenuContent(items, onItemSelected, selectedIndex, expanded, direction)
    }
}

@Composable
fun ExposedMenuContent(
    items: List<DropdownItem>,
    onItemSelected: (String) -> Unit,
    selectedIndex: MutableState<Int?>,
    expanded: MutableState<Boolean>,
    direction: LayoutDirection
) {
    // The stored index is a position in items, so it matches the same item only while the list
    // order holds; onItemSelected runs before selectedIndex and expanded change.
    items.forEachIndexed { index, item ->
        DropdownMenuItem(
            onClick = {
                onItemSelected(item.label)
                selectedIndex.value = index
                expanded.value = false
            },
            modifier = Modifier
        ) {
            MenuItemContent(item, direction)
        }
    }
}

@Composable
fun MenuItemContent(item: DropdownItem, direction: LayoutDirection) {
    Box {
        Text(item.label, Modifier.widthIn(max = 64.dp).wrapContentWidth(Alignment.Start))
        // The item detail is laid out in the direction handed in by the caller
        CompositionLocalProvider(LocalLayoutDirection provides direction) {
            // Only the detail takes the caller's direction, and the label keeps the surrounding
            // one.
            ItemDetail(item)
        }
    }
}
