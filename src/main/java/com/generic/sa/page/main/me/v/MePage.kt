/*
 * Builds the "Me" tab screen in Compose: a scrolling column with a header image and groups of
 * tappable rows. A customer-service button, a profile strip and a points/coupon card are drawn
 * over the top of that column. Row taps route through the BackStack by either jump or push, and
 * the strip and card read App.vm.userInfo for what they show. MePage starts a coupon request
 * whenever that user value changes and is non-null, and MeMediumSection shows the size of the same
 * view model's couponList1. MeSwitcher keeps one boolean in App.kv under its key and mirrors it in
 * local state.
 */
package com.generic.sa.page.main.me.v

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.R
import com.generic.sa.ext.ToastT
import com.generic.sa.ext.toastShort
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.customer.BrowserActivity
import com.generic.sa.page.user.m.checkBindMobile
import com.generic.sa.page.user.m.checkRealSigner
import com.generic.sa.page.user.m.icon
import com.generic.sa.page.user.m.integral
import com.generic.sa.page.user.m.nickname
import com.generic.sa.page.user.m.showMobileStr
import com.generic.sa.page.user.m.username
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.image.NetworkImageCircleIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.CE
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.mainColor
import com.github.pelmetia.compose.router.BackStack


/**
 * Children of the outer Box are drawn in order, so the three blocks after the Column sit on top of
 * it; because they are outside the Column, they stay put while it scrolls.
 */
@Composable
fun MePage(bs: BackStack<PageRoute>, model: CouponViewModel = viewModel()) {

        val state = rememberScrollState()

        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            Column(Modifier.wrapContentHeight()
                .verticalScroll(state).background(WHITE)) {

                // The height is the width divided by 1.9672132, so a 360dp-wide screen gets a
                // header about 183dp tall.
                Box(Modifier.fillMaxWidth().aspectRatio(1.9672132f), Alignment.TopStart) {
                    Image(painterResource(R.mipmap.me_top_bg), "bg", Modifier.fillMaxSize())
                }
                // With that 183dp header, the rows start near 219dp, just below where the overlaid
                // card ends at 143dp + 79dp = 222dp; changing either offset can make the card
                // cover the first section title.
                Spacer(Modifier.height(36.dp))

                MeSectionTitle(R.string.changyong)
                MeActionItem(R.mipmap.me_message,R.string.message_center){
                    jump(bs, PageRoute.MeMessage, true)
                }
                MeActionItem(R.mipmap.me_game_card,R.string.game_card){
                    jump(bs, PageRoute.MyGameCard, true)
                }

                MeSectionTitle(R.string.yinsishezhi)
                MeActionItem(R.mipmap.me_privacy_policy,R.string.privacy_policy){
                    bs.push(PageRoute.PrivacyProtocol)
                }

                MeActionItem(R.mipmap.me_user_policy,R.string.user_policy){
                    bs.push(PageRoute.UserProtocol)
                }
                MeSwitcher("个性化推送","关闭后,将不会根据你的喜好特征推送通知. ","personalized_pushes")



                MeSectionTitle(R.string.qita)
                MeActionItem(R.mipmap.me_real_signed,R.string.real_signer){
                    // Checked at tap time: while checkRealSigner returns false the verification
                    // page opens, otherwise only a short toast is shown.
                    if(!checkRealSigner(App.vm.userInfo.value)){
                        jump(bs, PageRoute.RealSigner, true)
                    }else{
                        toastShort("已实名认证")

                    }
                }
                MeActionItem(R.mipmap.me_bind,R.string.bind_mobile){

                    // Read at tap time, so the same row opens binding while checkBindMobile is
                    // false and unbinding once it is true.
                    if(!checkBindMobile(App.vm.userInfo.value)){
                        jump(bs, PageRoute.BindPhone, true)
                    }else{
                        jump(bs, PageRoute.UnBindPhone, true)
                    }
                }
                MeActionItem(R.mipmap.me_setting,R.string.system_setting){
                    bs.push(PageRoute.MeSetting)
                }
                MeActionItem(R.mipmap.me_real_signed,R.string.beian){
                    bs.push(PageRoute.MeSetting)
                }



            }

            // Modifier order matters: the outer padding places a 48dp touch target 32dp from the
            // top and 6dp from the end, and the padding after clickable shrinks the icon to 30dp
            // without shrinking the tap area.
            Box(
                Modifier.padding(top = 32.dp, end = 6.dp)
                    .size(48.dp).clickable {
                        // The browser opens only when the App.kv flag init_alert_privacy is true;
                        // an absent flag counts as false and shows the warning toast.
                        if(App.kv.getBoolean("init_alert_privacy",false)){
                            MainActivity.jumpActivity(BrowserActivity::class.java)
                        }else{
                            ToastT.warning("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的客服功能.")
                        }
                    }.padding(9.dp).align(Alignment.TopEnd)
                , Alignment.TopStart) {
                Image(painterResource(R.mipmap.me_customer_service),"CustomerService",Modifier.fillMaxSize())
            }
            // Padding, alignment and the top offset are applied before MeTopSection adds its own
            // fillMaxSize, so the strip is 52dp tall, 74dp from the top and inset 15dp on each
            // side; a tap anywhere on it pushes MeSetting.
            MeTopSection(Modifier.fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 15.dp)
                .align(Alignment.TopCenter).padding(top = 74.dp).height(52.dp)
                ){
                bs.push(PageRoute.MeSetting)
            }

            // Placed at 143dp, leaving 17dp under the profile strip, which ends at 74dp + 52dp =
            // 126dp.
            MeMediumSection(Modifier.fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 15.dp)
               .align(Alignment.TopCenter).padding(top = 143.dp)
                ,{  //我的积分
                    jump(bs, PageRoute.MyIntegral, true)
                } ,{    //我的卡卷
                    jump(bs, PageRoute.MyCoupon, true)
                })
        }

    // Keyed on the user value, so the effect restarts on each change; a null user makes no
    // request, and MeMediumSection then shows 0 coupons.
    LaunchedEffect(App.vm.userInfo.value){
        if(App.vm.userInfo.value != null){
            model.getMyCouponData(1,1)
        }
    }


}

@Composable
fun MeSwitcher(title:String,subTitle:String,key:String) {
    // Starts true, so the first frame shows the switch on; the LaunchedEffect below then replaces
    // it with the stored value, which also defaults to true when the key is absent.
    val isChecked = remember {
        mutableStateOf(true)
    }
    ConstraintLayout(Modifier
        .fillMaxWidth()
        .padding(horizontal = 30.dp)
        .height(70.dp)){
            val (text1,text2,checkBox) = createRefs()
            // A packed chain keeps the title and subtitle together as one block, centered
            // vertically in the 70dp row.
            createVerticalChain(text1,text2, chainStyle = ChainStyle.Packed)
            Text(title,Modifier.constrainAs(text1){
                top.linkTo(parent.top)
                bottom.linkTo(text2.top)
                start.linkTo(parent.start)
                width  = Dimension.preferredWrapContent
            },C2,15.sp, fontWeight = FontWeight.Bold)
            Text(subTitle,Modifier.constrainAs(text2){
                top.linkTo(text1.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                width  = Dimension.preferredWrapContent
            },C6,12.sp)
            // The new value is written to App.kv before the local state changes, so the stored
            // flag and the switch agree after each toggle.
            Switch(checked = isChecked.value, onCheckedChange = {
                App.kv.putBoolean(key,it)
                isChecked.value = it
                },Modifier.constrainAs(checkBox){
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end,0.dp)
                width  = Dimension.value(52.dp)
                height  = Dimension.value(26.dp)
            })

            Divider(Modifier.constrainAs(createRef()){

                bottom.linkTo(parent.bottom)
                width  = Dimension.fillToConstraints
                height  = Dimension.value(1.dp)

            } ,CE)
    }

    // Keyed on key, so a MeSwitcher reused with another key reloads its state instead of keeping
    // the previous key's value.
    LaunchedEffect(key){
        isChecked.value =  App.kv.getBoolean(key,true)
    }

}

@Composable
fun MeTopSection(
    modifier: Modifier,
    action: ()->Unit
) {
    val account = remember{
        App.vm.account
    }
    // remember keeps the userInfo holder from the first composition, and each read below goes
    // through its value; that value can be null, so icon, nickname, username and showMobileStr are
    // called on a nullable receiver.
    val userInfo = remember{
       App.vm.userInfo
    }

    Row(modifier.fillMaxSize().clickable { action() }, verticalAlignment = Alignment.CenterVertically) {
        NetworkImageCircleIcon(userInfo.value.icon(),
            Modifier.background(WHITE, CircleShape).padding(2.dp)
                .height(48.dp))
        Spacer(Modifier.width(8.dp))
        Column (Modifier.weight(1f).fillMaxHeight(), Arrangement.Top, Alignment.Start){
            // An empty nickname falls back to the not-logged-in text, and the username line uses
            // the same fallback.
            Text(userInfo.value.nickname().ifEmpty { "未登录" }, Modifier, WHITE, 15.sp, lineHeight = 15.sp)
            Spacer(Modifier.weight(1f))
            Text("${stringResource(id = R.string.me_username_)}${userInfo.value.username().ifEmpty { "未登录" }}", Modifier, WHITE, 11.sp, lineHeight = 11.sp)
            Text("${stringResource(id = R.string.me_bind_mobile_)}${userInfo.value.showMobileStr()}", Modifier, WHITE, 11.sp, lineHeight = 11.sp)
        }
        Image(painterResource(R.mipmap.me_action_right),"right", Modifier.size(20.dp))
    }
}


@Composable
fun MeMediumSection(
    modifier: Modifier,
    leftAction:()->Unit,
    rightAction:()->Unit,
    model: CouponViewModel = viewModel()
) {

        // model defaults to viewModel(), which returns the same instance for the same owner as
        // MePage's default. This list therefore belongs to the view model that MePage asks for
        // coupon data.
        val couponList = remember{
                model.couponList1
        }

        val shape = RoundedCornerShape(10.dp)
        val userInfo = remember{App.vm.userInfo}
        Row(modifier.fillMaxWidth().height(79.dp)
            .border(Dp.Hairline, Color(0x1C000000), shape)
            .background(WHITE, shape),
            verticalAlignment =  Alignment.CenterVertically
        ) {

            MeMiddleSection(Modifier.weight(1f),"${userInfo.value.integral()}",stringResource(id = R.string.my_integral), leftAction)
            Divider(Modifier.width(1.dp).height(36.dp),CE)
            // A null user shows 0 whatever couponList holds, so entries already in the list are
            // not counted; otherwise the count is the list size.
            MeMiddleSection(Modifier.weight(1f),"${
                if(userInfo.value == null){
                    0
                }else{
                    couponList.size
                }
            }",stringResource(id = R.string.my_coupon), rightAction)

        }


}

@Composable
fun MeMiddleSection(
    modifier: Modifier = Modifier,
    value: String = "0",
    label: String = "",
    click: () -> Unit,
) {
    // The clickable covers the full height of the weighted column, so each half of the card is one
    // tap target, including the empty space around the text.
    Column(modifier.fillMaxHeight().clickable {
        click()
    }, Arrangement.Center, Alignment.CenterHorizontally) {
        Text(value, Modifier, mainColor, 17.sp, fontWeight = FontWeight.Bold, lineHeight = 17.sp)
        Spacer(Modifier.height(8.dp))
        Text(label, Modifier, C2, 12.sp, fontWeight = FontWeight.Bold, lineHeight = 12.sp)
    }
}

@Composable
fun MeSectionTitle(titleRes: Int, modifier: Modifier = Modifier) {
    // The 22dp height applies inside the 16dp top and 5dp bottom padding, so each title takes
    // 43dp, the same height as an MeActionItem row.
    Row(modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(top = 16.dp,bottom = 5.dp).height(22.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(14.dp).background(mainColor,shape = RoundedCornerShape(1.dp)))
        Spacer(modifier = Modifier.width(8.dp))
        Text(stringResource(id = titleRes), Modifier, C2, 15.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp)
    }
}


@Composable
fun MeActionItem(iconRes: Int,textRes: Int, action:() -> Unit){
    Box(Modifier.fillMaxWidth().height(43.dp), Alignment.TopStart) {
        val content = stringResource(id = textRes)
        // The first padding insets the ripple 15dp from the screen edges and the second adds
        // another 15dp, so the icon and text start 30dp in, matching the Divider's 30dp inset
        // below.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)
            .clickable { action() }.padding(horizontal = 15.dp).height(43.dp),
        verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(iconRes), content, Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text(content, Modifier, C2, 12.sp, lineHeight = 12.sp)
            Spacer(modifier = Modifier.weight(1f))
            Image(painterResource(R.mipmap.arrow_right6), content, Modifier.size(12.dp))
        }

        // The Divider is outside the clickable Row and aligned to the bottom of the Box, so it
        // draws over the row's bottom edge and takes no taps.
        Divider(modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = 30.dp),
            CE)


    }
}
