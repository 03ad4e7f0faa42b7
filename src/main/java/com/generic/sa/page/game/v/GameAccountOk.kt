/*
 * Renders the confirmation screen shown once a game account has been handed out: the game's
 * summary and name, the account's username and a masked password, each with a copy button. Only
 * the back stack is passed in. The game comes from the PageRoute.GameAccountOk route object, the
 * username from App.vm.account and the password from the top-level loginPassword, so those must be
 * set before this screen is shown. The title bar's back action and the bottom button both pop one
 * entry off the back stack, while the link at the bottom jumps to the ExchangeRecord route.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.ClipboardUtils
import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.route.PageRoute
import com.generic.sa.page.user.m.loginPassword
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedFullCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

//领号成功
@Composable
fun GameAccountOk(backStack: BackStack<PageRoute>) {
    Column(
        Modifier
            .fillMaxSize()
            .background(CF3), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StatusBar()
        // The back handler pops a single entry, which removes this screen and returns to whatever
        // page lies beneath it on the stack.
        CommonTitleBar(title = "领号成功", onBack = { backStack.pop() })
        Space(30)
        Image(
            painter = painterResource(id = R.mipmap.account_ok),
            contentDescription = "",
            modifier = Modifier.size(75.dp),
            contentScale = ContentScale.FillBounds
        )

        Space(30)
        // The game is read from the route object rather than a parameter, and a null summary or
        // name renders as an empty text instead of failing.
        Text(text = PageRoute.GameAccountOk.game.gameSummary ?: "", color = C2, fontSize = 15.sp, lineHeight = 15.sp)
        Space(6)
        Text(text = PageRoute.GameAccountOk.game.gamename ?: "", color = C2, fontSize = 12.sp, lineHeight = 12.sp)


        Space(20)
        // The card has a fixed 80dp height, and each of the two rows inside takes weight 1f, so
        // they split equally the space left after the divider.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(80.dp)
                .background(WHITE, shape = RS10),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(
                    text = "账号",
                    fontSize = 14,
                    weight = FontWeight.Bold
                )
                Space(40)
                // A missing account shows an empty username, and the copy button below evaluates
                // the same expression again at click time, so it copies the value current at the
                // tap.
                CustomText(
                    text = (App.vm.account.value?.username ?: ""),
                    color = C9,
                    fontSize = 12
                )
                // This weighted spacer pushes the copy box to the row's right edge whatever the
                // username length.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    Modifier
                        .size(50.dp, 40.dp)
                        .clickable() {
                            // With no account loaded, an empty string is placed on the clipboard.
                            ClipboardUtils.copyText((App.vm.account.value?.username ?: ""));
                        }, contentAlignment = Alignment.Center
                ) {
                    Text(text = "复制", color = TextOrange, fontSize = 15.sp, lineHeight = 15.sp)
                }
            }

            HLine(padding = 10)
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(
                    text = "密码",
                    fontSize = 14,
                    weight = FontWeight.Bold
                )
                Space(40)
                // The password is never shown on screen, only a fixed ten-asterisk mask whatever
                // its real length.
                CustomText(
                    text = "**********",
                    color = C9,
                    fontSize = 12
                )


                // Passing fill = true makes the spacer take all remaining width, the same as the
                // default used by the spacer in the username row.
                Spacer(modifier = Modifier.weight(1f, true))
                // The copy action reads this run's login password at click time. If there is none,
                // the clipboard gets the same ten-asterisk mask the row displays.
                Box(
                    Modifier
                        .size(50.dp, 40.dp)
                        .clickable(onClick = {
                            ClipboardUtils.copyText(
                                loginPassword.ifEmpty {
                                    "**********"
                                }
                            )
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "复制", color = TextOrange, fontSize = 15.sp, lineHeight = 15.sp)
                }
            }
        }

        Space(60)
        // This pops a single entry, the same action as the title bar's back arrow.
        RoundedFullCornerGradientButton(height = 44, cornerRadius = 22, text = "返回首页") {
            backStack.pop()
        }
        Space(20)
        // Tapping the text goes to the exchange record page through jump with its flag set to
        // true, instead of popping like the controls above.
        Text(text = "前往兑换记录中查看", color = C6, fontSize = 15.sp, lineHeight = 15.sp, modifier = Modifier.clickable {
            jump(backStack, PageRoute.ExchangeRecord, true)
        })


    }
}
