/*
 * Builds the number fields of the bind and unbind phone pages and the tip that shows the bound
 * number. All three fields go through one private NumberInput, which fills its rounded box, pads
 * 12 dp on each side and asks for the number keyboard. NumberInput writes each edit straight back
 * into the state the page passes in.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.generic.sa.App
import com.generic.sa.page.user.m.showMobileStr
import com.generic.sa.ui.components.EditField
import com.generic.sa.ui.components.VCenterText
import com.generic.sa.ui.theme.C2

// The fields of the phone pages, each inside its rounded box.

@Composable
private fun NumberInput(all: MutableState<String>, hint: String, maxLength: Int) = EditField(
    all,
    Modifier.fillMaxSize().padding(horizontal = 12.dp),
    hint,
    s = 14,
    keyboardType = KeyboardType.Number,
    onValueChange = { all.value = it },
    maxLength = maxLength
)

/**
 * An 11-digit entry such as 13800000000 is shown later by UnBindPhoneTip, through showMobileStr,
 * as 138****0000.
 */
@Composable
fun BindPhoneInput(all: MutableState<String>) = NumberInput(all, "请输入手机号", 11)

/**
 * BindCodeInput and UnBindCodeInput share the same hint and 6-digit cap, so a change to the code
 * length has to be made in both.
 */
@Composable
fun BindCodeInput(all: MutableState<String>) = NumberInput(all, "请输入验证码", 6)

/**
 * This is identical to BindCodeInput and is kept under its own name for the unbind page.
 */
@Composable
fun UnBindCodeInput(all: MutableState<String>) = NumberInput(all, "请输入验证码", 6)

/** The number that is bound now. */
@Composable
fun UnBindPhoneTip() = VCenterText(Modifier.padding(horizontal = 12.dp), "当前绑定：${App.vm.userInfo.value.showMobileStr()}", C2, 14)
