/*
 * Composable helpers that add empty space of a given Dp size: SpacerHeight fixes only the height,
 * and SpacerWidth fixes only the width.
 */
package ir.dalnofen.hesabketab.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun SpacerHeight(size : Dp){
    Spacer(modifier = Modifier.height(size))
}

@Composable
fun SpacerWidth(size : Dp){
    Spacer(modifier = Modifier.width(size))
}
