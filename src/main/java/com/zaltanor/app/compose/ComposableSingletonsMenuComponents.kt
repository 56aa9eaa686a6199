/*
 * Two IDE previews render MenuLayout expanded, with the ABOUT route current, an update at stage
 * AVAILABLE and 0 percent, and a header with a fixed email and id. Both click callbacks are empty,
 * so tapping a menu or update item has no effect in preview.
 */
package com.zaltanor.app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.zaltanor.app.model.ManualUpdateInfo
import com.zaltanor.app.model.UpdateStage
import com.zaltanor.app.navigation.MenuRoute
import com.zaltanor.app.view.MainViewModel

@Preview
@Composable
private fun MenuLayoutPreview() {
    MenuLayout(
        menuClicked = {},
        menuUpdateClicked = {},
        currentRoute = MenuRoute.ABOUT,
        manualUpdateInfo = ManualUpdateInfo(
            stage = UpdateStage.AVAILABLE,
            percent = 0
        ),
        header = MainViewModel.Header(
            email = "user@mail.example",
            id = "sdfsdf4334tk"
        ),
        isCollapsed = false
    )
}

/**
 * Passes exactly the same arguments as MenuLayoutPreview, so both previews render the same layout.
 */
@Preview
@Composable
private fun MenuLayoutPreviewAlt() {
    MenuLayout(
        menuClicked = {},
        menuUpdateClicked = {},
        currentRoute = MenuRoute.ABOUT,
        manualUpdateInfo = ManualUpdateInfo(
            stage = UpdateStage.AVAILABLE,
            percent = 0
        ),
        header = MainViewModel.Header(
            email = "user@mail.example",
            id = "sdfsdf4334tk"
        ),
        isCollapsed = false
    )
}
