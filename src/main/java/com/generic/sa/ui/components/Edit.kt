/*
 * Builds text-entry composables in several styles. EditField, EditOutlineField and Input wrap the
 * platform text fields and hand each edit to the caller, who must store it. DrawEdit and
 * NumberSoftKeyBoard instead write to the shared MutableState<String> themselves and report the
 * new text afterwards. DrawEdit talks to the soft keyboard directly: it opens a TextInputSession
 * on focus, accepts only digits and disposes the session on blur or removal. NumberEditButton
 * shows text that a tap switches into edit mode, drawing a cursor line and an underline driven by
 * repeating animations.
 */
package com.generic.sa.ui.components

import android.text.TextUtils
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9

@Composable
fun EditField(
    txt: MutableState<String>,
    modifier: Modifier = Modifier,
    hintStr: String = "请输入",
    hintColor: Color = C9,
    textColor: Color = C2,
    weight: FontWeight = FontWeight.Normal,
    s: Int = 12,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    password: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    onValueChange: (String) -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    transformation: VisualTransformation = VisualTransformation.None
) {
    // Mirrors the field's focus so the decoration box can choose between the hint and the inner
    // field.
    var focusState by remember { mutableStateOf(false) }
    // Edits that would make the text longer than maxLength are dropped whole, not cut. With
    // maxLength 4 and text "1234", pasting "56" gives "123456", which is 6 long, so onValueChange
    // is not called. Nothing here writes txt, so the shown text changes only when the caller
    // updates txt inside onValueChange.
    val valueChange: (TextFieldValue) -> Unit = {
        if (it.text.length <= maxLength) {
            onValueChange(it.text)
        }
    }
    BasicTextField(
        value = txt.value,
        onValueChange = { valueChange(TextFieldValue(text = it)) },
        modifier = modifier
            .onFocusChanged {
                focusState = it.isFocused
            },
        textStyle = TextStyle(
            color = textColor,
            fontSize = s.sp,
            fontWeight = weight,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Ltr
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        visualTransformation = if (password) PasswordVisualTransformation('*') else transformation,
        decorationBox = { innerTextField ->
            when (!focusState && txt.value.isEmpty()) {
                // The hint replaces the inner field only when the field is unfocused and empty.
                // Once it is focused, an empty field shows the bare cursor and no hint.
                true -> VCenterText(Modifier, hintStr, hintColor, s)
                false ->
                    Box(Modifier.fillMaxSize()) {
                        // The inner field wraps to its own size and is pinned to the start,
                        // vertically centred, inside a box that fills the whole decoration area.
                        Box(
                            Modifier
                                .wrapContentSize()
                                .align(Alignment.CenterStart)
                        ) {
                            innerTextField()
                        }
                    }
            }
        }
    )
}
/**
 * Outlined variant with square corners. Unlike EditField it has no length limit and passes
 * onValueChange straight through, so the caller sees every edit. Text is centred, and maxLines is
 * forced to 1 when singleLine is set.
 */
@Composable
fun EditOutlineField(
    txt: MutableState<String>,
    modifier: Modifier = Modifier,
    hint: String = "请输入",
    hintColor: Color = C9,
    textColor: Color = C2,
    weight: FontWeight = FontWeight.Normal,
    fontSize: Int = 12,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    password: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    onValueChange: (String) -> Unit,
    transformation: VisualTransformation = VisualTransformation.None
) {
    OutlinedTextField(
        value = txt.value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(
            color = textColor,
            fontSize = fontSize.sp,
            fontWeight = weight,
            textAlign = TextAlign.Center,
            textDirection = TextDirection.Ltr
        ),
        placeholder = { VCenterText(Modifier, hint, hintColor, fontSize) },
        visualTransformation = if (password) PasswordVisualTransformation('*') else transformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        shape = RectangleShape
    )
}
/**
 * Draws the text itself rather than using a text field. Typing reaches it only through an IME
 * session that it opens on focus, and it appends committed digits to text. While focused it shows
 * the text, or one asterisk per character when password is set; before that it shows the hint.
 */
@Composable
fun DrawEdit(
    text: MutableState<String>,
    modifier: Modifier = Modifier,
    textColor: Color = C2,
    fontSize: Int = 12,
    weight: FontWeight = FontWeight.Normal,
    hint: String = "",
    hintColor: Color = C9,
    maxLines : Int = Int.MAX_VALUE,
    password: Boolean = false,
    maxLength : Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
) {
    val textInputService = LocalTextInputService.current
    // Held in remembered state so the focusRequester modifier and the tap handler use the same
    // requester across recompositions.
    val focusRequester = remember {  mutableStateOf(FocusRequester()) }
    // Decides whether the text or the hint is drawn, and whether a tap should also show the
    // keyboard.
    var isFocusNow by remember { mutableStateOf(false) }
    // Records that this box has asked for the keyboard, so that later taps do not ask again.
    var isKeyboardShow = remember {
        mutableStateOf(false)
    }
    // The input session of the current focus: stopped when focus goes or the box leaves composition.
    val session = remember { mutableStateOf<TextInputSession?>(null) }
    // Leaving composition ends any open session, so the IME stops sending commands to a box that
    // is gone.
    DisposableEffect(Unit) { onDispose { session.value?.dispose() } }
    // 添加点击回调
    Box(
        modifier
            .fillMaxSize()
            .focusRequester(focusRequester.value)
            .onFocusChanged {
                // Each gain of focus opens a new session that starts from an empty TextFieldValue.
                // The IME never sees text.value, so this box keeps the text itself and only
                // applies the commands it receives.
                if (it.isFocused) {
                    isFocusNow = true
                    session.value = textInputService?.startInput(
                        value = TextFieldValue("" ),
                        imeOptions = ImeOptions.Default.copy(
                            keyboardType = keyboardType,
                            imeAction = imeAction
                        ),
                        onEditCommand = { commands ->
                            commands.forEach {
                                // Any command type not matched below is ignored, so only commits
                                // and backspaces change text.
                                when (it) {
                                    is FinishComposingTextCommand -> {
                                        // Clearing the flag here lets the next tap call
                                        // showSoftwareKeyboard again.
                                        isKeyboardShow.value = false
                                    }
                                    is CommitTextCommand -> {
                                        // A commit with any non-digit is dropped whole, so "12a"
                                        // adds nothing. Digits past maxLength are cut off. An empty
                                        // commit passes isDigitsOnly, appends nothing, and still
                                        // calls onValueChange.
                                        if (TextUtils.isDigitsOnly(it.text)) {
                                            // With maxLength 3 and text "12", committing "345"
                                            // builds "12345", and take(3) keeps "123".
                                            text.value = (text.value + it.text).take(maxLength)
                                            onValueChange(text.value)
                                        }
                                    }
                                    is BackspaceCommand -> {
                                        // Backspace on empty text leaves it empty.
                                        text.value = text.value.dropLast(1)
                                        onValueChange(text.value)
                                    }
                                    else -> {}
                                }
                            }
                        },
                        onImeActionPerformed = { action ->
                            //完成时手动关闭键盘
                            if (action == ImeAction.Done) {
                                // Only Done hides the keyboard. Other IME actions leave it up and
                                // the flag unchanged.
                                textInputService?.hideSoftwareKeyboard()
                                isKeyboardShow.value = false
                            }
                        }
                    )
                } else {
                    // Losing focus disposes the session, so the keyboard's commands stop reaching
                    // this box.
                    session.value?.dispose()
                }
            }
            .focusTarget()
            .pointerInput("key") {
                // The constant key keeps one tap detector across recompositions. It still sees
                // current values because isFocusNow and isKeyboardShow are read from state
                // objects. A tap always asks for focus first.
                detectTapGestures(onTap = {
                    focusRequester.value.requestFocus()
                    //点击之后还要手动促使一下弹出键盘
                    if (isFocusNow && !isKeyboardShow.value) {
                        textInputService?.showSoftwareKeyboard()
                        // Set here so repeated taps do not call showSoftwareKeyboard again until
                        // FinishComposingTextCommand or Done clears it.
                        isKeyboardShow.value = true
                    }
                })
            }
    )
    {
        if (isFocusNow) {
            // Masking writes one asterisk per character, so "1234" is drawn as "****".
            VCenterText(Modifier, if (password) "*".repeat(text.value.length) else text.value, textColor, fontSize)
        } else {
            VCenterText(Modifier, hint, hintColor, fontSize)
        }
    }
}

//用户编辑数字按钮
@Composable
fun NumberEditButton(
    isEdit: MutableState<Boolean>,
    modifier: Modifier,
    ph: String,
    txt: MutableState<String>
) {
    // Both values animate between 0 and 100 in one-second tweens that reverse, and their target is
    // 0 while isEdit is false. widthState sets the underline's width.
    val widthState = animateIntAsState(
        targetValue = if (isEdit.value) 100 else 0,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse)
    )
    // showState only gates the cursor line below, through its 50 threshold.
    val showState = animateIntAsState(
        targetValue = if (isEdit.value) 100 else 0,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse)
    )
    // A tap only turns edit mode on. Nothing in this composable sets isEdit back to false.
    Box(modifier.clickable {
        isEdit.value = true
    }){
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (txt.value.isEmpty()) {
                if (isEdit.value) {
                    // The cursor line is drawn only while showState is above 50, the upper half of
                    // its range. When txt is empty it comes before the placeholder; otherwise it
                    // comes after the text.
                    if (showState.value > 50) {
                        VLineSize(
                            2,
                            C2,
                            20,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        Space(2)
                    }
                }
                // The placeholder stays visible in edit mode for as long as txt is empty.
                VCenterText(Modifier, ph,
                    C9)
            } else {
                if (isEdit.value) {
                    VCenterStartText(Modifier, txt.value, C2, 16)
                    Space(2)
                    if (showState.value > 50) {
                        VLineSize(
                            2,
                            C2,
                            20,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }
                } else {
                    VCenterStartText(Modifier, txt.value, C2, 16)
                }
            }
        }
        // The underline is anchored to the bottom start, 4dp up, and exists only in edit mode.
        if (isEdit.value) {
            VLineSize(widthState.value,
                C2,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .align(Alignment.BottomStart))
        }
    }
}

/**
 * On-screen keypad with a header, two rows of digit buttons and a row of three actions. Every
 * digit, delete or clear edit calls onValueChanged with false as its second argument. Only the
 * last action button passes true.
 */
@Composable
fun NumberSoftKeyBoard(
    modifier: Modifier,
    txt: MutableState<String>,
    label: String = "",
    maxLength : Int = Int.MAX_VALUE,
    onValueChanged: (String, Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.LightGray, RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp)
            .height(50.dp)
        ){
            // The header shows the label, then the current text in brackets. For example, label
            // "Code" with text "12" reads "Code - [12]".
            Text(text = label + " - [" + txt.value + "]",
                modifier = Modifier.align(Alignment.CenterStart),
                color = Color.Black, fontSize = 16.sp)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (i in 0..4) {
                RoundedCornerButtonSolid(
                    60, 36, 6, Color.White, i.toString(), 16, Color.Black, FontWeight.ExtraBold
                ) {
                    // Digits are appended only while the text is shorter than maxLength. With
                    // maxLength 4 and text "1234", further taps change nothing and call back
                    // nothing.
                    if (txt.value.length < maxLength) {
                        txt.value = txt.value + i
                        onValueChanged(txt.value, false)
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (i in 0..4) {
                RoundedCornerButtonSolid(
                    60, 36, 6, Color.White, (5 + i).toString(), 16, Color.Black, FontWeight.ExtraBold
                ){
                    if (txt.value.length < maxLength) {
                        // Adding 5 to the loop index gives this row the digits 5 to 9, matching
                        // the button labels.
                        txt.value = txt.value + (5 + i)
                        onValueChanged(txt.value, false)
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RoundedCornerButtonSolid(
                80, 36, 6, Color.White, "删除", 14, Color.DarkGray, FontWeight.Normal
            ) {
                // dropLast on empty text leaves it empty, and the callback still fires. Delete and
                // clear skip the maxLength check because they only shorten the text.
                txt.value = txt.value.dropLast(1)
                onValueChanged(txt.value, false)
            }
            RoundedCornerButtonSolid(
                80, 36, 6, Color.White, "清空", 14, Color.DarkGray, FontWeight.Normal
            ) {
                txt.value = ""
                onValueChanged(txt.value, false)
            }
            RoundedCornerButtonSolid(
                80, 36, 6, Color.White, "完成", 14, Color.DarkGray, FontWeight.Normal
            ) {
                // This button leaves txt unchanged and only signals completion through the true
                // argument.
                onValueChanged(txt.value, true)
            }
        }
    }
}

/**
 * Thin wrapper over BasicTextField that adds a placeholder, applies textAlign to both the text and
 * placeholder styles, and can focus itself once on entry.
 */
@Composable
fun Input(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: String = "",
    placeholderStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Start,
    contentAlignment: Alignment = Alignment.CenterStart,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    cursorColor: Color = Color.Black,
    autoFocus: Boolean = false
) {
    // Remembered so that the focusRequester modifier and the autoFocus effect use the same
    // requester across recompositions.
    val focusRequester = remember { FocusRequester() }

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(textAlign = textAlign),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(contentAlignment = contentAlignment) {
                // The placeholder depends only on whether value is empty, not on focus. It is
                // drawn beneath the inner field in the same Box, so both share contentAlignment.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = placeholderStyle.copy(textAlign = textAlign)
                    )
                }
                innerTextField()
            }
        }
    )

    // With autoFocus the field asks for focus once, when Input enters composition.
    LaunchedEffect(Unit) {
        if (autoFocus) {
            focusRequester.requestFocus()
        }
    }
}
