package ir.velrotix.composescrollpicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A scrolling wheel of texts. The item in the middle row is the picked one and is written to
 * state.selectedItem; the wheel starts with items[startIndex] there.
 */
@Composable
fun Picker(
    items: List<String>,
    state: PickerState,
    startIndex: Int,
    textStyle: TextStyle,
) {
    val itemHeight = 40.dp
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = startIndex)
    LaunchedEffect(listState, items) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { state.selectedItem.value = items[it] }
    }
    // Three rows show; the padding of one row above the first item puts the first visible item in
    // the middle row.
    LazyColumn(
        modifier = Modifier.height(itemHeight * 3),
        state = listState,
        contentPadding = PaddingValues(vertical = itemHeight),
        flingBehavior = rememberSnapFlingBehavior(listState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        items(items.size) {
            Text(
                text = items[it],
                modifier = Modifier
                    .height(itemHeight)
                    .wrapContentHeight(),
                style = textStyle
            )
        }
    }
}
