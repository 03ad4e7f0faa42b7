/*
 * Renders a fixed-height card for a goods grid cell in which only the top image comes from the
 * caller's url, while the title, description, date and label are fixed text. A Box gives the card
 * its white rounded background, and a padded Column stacks the image, a gap, the title, a one-line
 * description and a bottom Row. Coil loads the image asynchronously through a painter built from
 * the current Android context.
 */
package com.generic.sa.ui.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.generic.sa.R
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.textRed

@Composable
fun GameGoodsGridItem(
    url: String,
    modifier: Modifier = Modifier
) {
    // The 144.dp height is fixed, so the content has to fit inside it: 144 minus 16 of padding
    // leaves 128, and after the 59 image and 8 spacer, and the 14.sp and 12.sp text lines, about
    // 35 remains for the bottom row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(144.dp)
            .background(WHITE, RS10)
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(8.dp)
        ) {
            // The painter is remembered across recompositions, so the request is not rebuilt on
            // each redraw. The image fades in over 200 ms once loaded, and its bitmap corners are
            // rounded by 6 px.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(url)
                        .crossfade(200)
                        .transformations(RoundedCornersTransformation(6f))
                        .build()
                ),
                contentDescription = "",
                modifier = Modifier.height(59.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "王者纷争",
                color = C2,
                fontSize = 14.sp,
                fontWeight = FontWeight.W800,
                lineHeight = 14.sp
            )
            // Limiting this to one ellipsized line keeps a long description from pushing the
            // bottom row out of the fixed card height.
            Text(
                text = "超值号，没时间玩了,不买超后悔,超值号，没时间玩了,后悔去吧...",
                color = C6,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // fillMaxSize takes whatever height is left in the Column, and Bottom alignment pins
            // the icon, date and label to the card's lower edge.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Bottom
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.clock),
                    contentDescription = "",
                    modifier = Modifier.size(10.dp)
                )
                // weight(1f) gives the date all the width left after the icon and label, so any
                // truncation falls on the date rather than on the label.
                Text(
                    text = "2021-08-01",
                    modifier = Modifier.weight(1f),
                    color = C9,
                    fontSize = 11.sp,
                    lineHeight = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = "免费领号",
                    color = textRed,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 14.sp
                )
            }
        }
    }
}
