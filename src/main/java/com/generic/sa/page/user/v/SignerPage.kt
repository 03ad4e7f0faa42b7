/*
 * Renders the real-name verification screen: two notice paragraphs, a name field, an ID-number
 * field and a submit button inside a padded column. The typed values live only in two remembered
 * states local to this composable. Submitting hands both values to the view model's realSign, and
 * the page pops itself off the back stack only when the callback reports success. The notice text
 * embeds a tappable policy link that pushes the policy route.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.RoundedFullCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * Every navigation call uses a safe call on stack, so with the default null stack the back, link
 * and success actions do nothing.
 */
@Composable
fun SignerPage(stack:BackStack<PageRoute>? = null,model: UserViewModel = viewModel()){

    // Both fields start empty and are passed to realSign exactly as typed, with no trimming or
    // checks here.
    val name = remember{ mutableStateOf("") }
    val idNumber = remember{ mutableStateOf("") }

    /** 布局 **/
    Column(modifier = Modifier.fillMaxSize().background(CF3)){
        StatusBar(WHITE)
        // takeIf passes the back lambda only while App.vm.lceState is not -2, otherwise onBack is
        // null; the trailing Unit makes the lambda's type () -> Unit whatever pop returns.
        CommonTitleBar(title = "实名认证",onBack =   { stack?.pop(); Unit }.takeIf { App.vm.lceState.value!=-2 })
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp)) {
            VCenterStartText(modifier = Modifier.height(50.dp), text = "应国家相关法律，请进行实名认证：",color = C2,fontSize = 13,fontWeight = FontWeight.Bold)
            val content = buildAnnotatedString {
                append(AnnotatedString("1.根据国家未成年防沉迷政策要求，将限制未成年人每日游戏时间，充值等，详细请查看", SpanStyle(C2, fontSize = 12.sp)))
                // The id "fcmzc" must equal the key in inlineContentMap below, or the placeholder
                // has no content to draw.
                appendInlineContent("fcmzc", "《防沉迷政策》")
                append(AnnotatedString("；", SpanStyle(C2, fontSize = 12.sp)))
            }
            // The placeholder is a fixed 92sp by 22sp box, so the 13sp link text must fit that
            // width; its 22sp height matches the paragraph's lineHeight.
            val inlineContentMap = mapOf(
                "fcmzc" to InlineTextContent(
                    Placeholder(92.sp, 22.sp, PlaceholderVerticalAlign.TextCenter)
                ) {
                    Text(
                        text = "《防沉迷政策》",
                        color = TextOrange,
                        fontSize = 13.sp,
                        lineHeight = 13.sp,
                        modifier = Modifier.clickable(onClick = {
                            stack?.push(PageRoute.FCMPolicy)
                        })
                    )
                }
            )
            // The color and size given here apply only where a span sets none; the appended spans
            // already set C2 at 12sp.
            Text(content, color = C2, fontSize = 12.sp, lineHeight = 22.sp, inlineContent = inlineContentMap)
            Text("2.根据国家相关法律规定，游戏用户需进行实名认证。实名信息仅作认证不会泄露给他人。请如实填写信息。未实名认证将会影响正常游戏体验。",color = C2, fontSize = 12.sp, lineHeight = 22.sp)

            Space(24)
            // Each field is 48dp tall, and the 15dp padding on every side leaves 48 - 30 = 18dp
            // for the text.
            val height = 48.dp
            // Both styles copy the ambient text style and change only color and size; the
            // placeholder text uses the lighter C9.
            val inputTextStyle = LocalTextStyle.current.copy(color = C2, fontSize = 12.sp)
            val hintTextStyle = LocalTextStyle.current.copy(color = C9, fontSize = 12.sp)

            /** 姓名 **/
            Input(value = name.value, onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth().height(height).background(WHITE,
                    shape = RoundedCornerShape(6.dp)).padding(15.dp), textStyle = inputTextStyle,
                placeholder = "请输入真实姓名", placeholderStyle = hintTextStyle, textAlign = TextAlign.Center, contentAlignment = Alignment.Center,singleLine = true)
            Space(15)

            /** 身份证 **/
            Input(value = idNumber.value, onValueChange = { idNumber.value = it },
                modifier = Modifier.fillMaxWidth().height(height).background(WHITE,
                    shape = RoundedCornerShape(6.dp)).padding(15.dp), textStyle = inputTextStyle,
                placeholder = "请输入身份证号码", placeholderStyle = hintTextStyle, textAlign = TextAlign.Center, contentAlignment = Alignment.Center,singleLine = true)
            Space(31)

            /** 提交 **/
            RoundedFullCornerGradientButton(height = 42, fontSize = 14, text = "确认提交", textColor = WHITE,
                fontWeight = FontWeight.Bold, startColor = Color(0xFFFFB028), endColor = Color(0xFFFF8000), onClick = {
                    model.realSign(name = name.value, id = idNumber.value) { success, _ ->
                        if (success) {
                            stack?.pop()
                        }
                    }
                }, cornerRadius = (42 / 2))
        }
    }
}
