/*
 * Shows the app's launch screen and picks one of two layouts from App.channelId. The standard
 * layout shows an image with a skip button that counts down, and moves on by itself when the count
 * reaches zero. The other layout waits a fixed time and then raises a bottom sheet holding a
 * scrollable notice; its button leaves the screen at once. State lives in Compose-remembered
 * values, except isPop, which sits in the companion object and so persists across compositions.
 */
package com.generic.sa.page.splash.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.mainColor
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds no instance members; every screen piece hangs off the companion object, so callers use
 * SplashPage.Page and the other functions without an instance.
 */
interface SplashPage {
    companion object {

        /**
         * Starting value of the countdown, in whole seconds: the effect in NormalSplash takes one
         * second off per step.
         */
        private const val defaultDownTime: Int = 2

        /**
         * Lives in the companion object, so it outlives any single composition: once set, later
         * GameSplash entries in the same process skip the sheet.
         */
        var isPop = false // 当前页面是否pop

        /**
         * Chooses the layout by exact match on App.channelId. Only the single listed value gets
         * GameSplash; any other value, including an empty one, falls through to NormalSplash. The
         * vm argument is not read in this body.
         */
        @Composable
        fun Page(bs: BackStack<PageRoute>, vm: SplashVM = viewModel()) {
            when (App.channelId) {
                "ab2288002" -> GameSplash(bs)
                else -> NormalSplash(bs)
            }
        }

        /**
         * The image and the bottom strip share the screen height. The image box takes a 9:16 slice
         * of the full width, and the strip takes whatever height is left. Navigation happens only
         * through the LaunchedEffect keyed on the countdown value.
         */
        @Composable
        fun NormalSplash(bs: BackStack<PageRoute>) {
            // remember keeps the counter across recompositions. It is passed to PassButton as
            // read-only State, while writes stay in this function.
            val downTimeState = remember { mutableIntStateOf(defaultDownTime) }
            val context = LocalContext.current

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The outer box and the image both use a 9:16 ratio, so the image fills the box
                // exactly at full width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(9f / 16f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(R.mipmap.splash),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(9f / 16f)
                            .align(Alignment.TopCenter)//居中
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .defaultMinSize(minHeight = 56.dp)
                        .background(WHITE)
                        .border(Dp.Hairline, C9),
                    contentAlignment = Alignment.TopStart
                ) {
                    PassButton(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 14.dp),
                        downTimeState
                    ) {
                        // Skipping just zeroes the counter. The changed key cancels the pending
                        // delay and restarts the effect below, which then takes the navigation
                        // branch at once. No second navigation path is needed.
                        downTimeState.intValue = 0
                    }
                    Text(
                        "copyright© 2019-2025 Example Studio. All Rights Reserved.",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(6.dp),
                        color = C9,
                        fontSize = 8.sp,
                        lineHeight = 8.sp
                    )
                }
            }
            // Keyed on the counter, so every change cancels the running effect and starts a new
            // one. Trace from 2: wait 1s, set to 1; restart, wait 1s, set to 0; restart, navigate.
            // That is about two seconds in total, with the button showing 2, then 1, then 0
            // briefly.
            LaunchedEffect(downTimeState.intValue) {
                if (downTimeState.intValue > 0) {
                    // count down one second per step
                    delay(1000)
                    downTimeState.intValue -= 1
                } else {
                    // Which root follows depends on App.versionIsA(): Agree when it returns true,
                    // otherwise MainV2.
                    bs.newRoot(if (App.versionIsA()) PageRoute.Agree else PageRoute.MainV2)
                }
            }
        }


        /**
         * Unlike NormalSplash, this layout has no countdown. The screen stays until the button is
         * pressed, and the sheet only adds the notice on top. The sheet starts Hidden, and the
         * effect at the end is the only code here that shows it.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        fun GameSplash(bs: BackStack<PageRoute>) {
            val state = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
            )
            // The coroutine scope is tied to this composition. The sheet's show() is launched in
            // it after the delay.
            val scope = rememberCoroutineScope()
            // ShowBottomDialog receives the sheet state, the sheet body (AgeDialog) and, as the
            // trailing lambda, the page content drawn beneath it.
            ShowBottomDialog(state, { AgeDialog() }) {

                // The horizontal padding plus the navigation bar and IME insets keep the row clear
                // of system bars and the keyboard.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp, horizontal = 15.dp)
                        .navigationBarsPadding()
                        .imePadding(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the greeting take all width the button doesn't need, which
                    // pushes the button to the right end.
                    Text(
                        text = stringResource(R.string.hello),
                        modifier = Modifier
                            .weight(1f),
                        color = Color.White,
                        fontSize = 34.sp,
                        fontFamily = FontFamily(Font(R.font.font_zi_gui_712)),
                    )
                    // Goes straight to MainV2, with no App.versionIsA() check, unlike the end of
                    // the NormalSplash countdown.
                    Button(
                        onClick = {
                            bs.newRoot(PageRoute.MainV2)
                        },
                        modifier = Modifier.height(40.dp),
                        contentPadding = PaddingValues(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(0xFF7EBB8D),
                        ),
                        shape = RoundedCornerShape(5.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.pass),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily.Monospace,
                            modifier = Modifier
                                .width(56.dp)
                                .padding(vertical = 8.dp),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // show the age sheet only once
                LaunchedEffect(key1 = Unit) {
                    // isPop is checked before the delay and set only after it. If the composition
                    // leaves within the 2.6s, the effect is cancelled with isPop still false, so
                    // the next entry tries again. Once the delay finishes, isPop is true before
                    // show() is launched, so a show that never completes is not retried.
                    if (!isPop) {
                        delay(2_600)
                        isPop = true
                        scope.launch { state.show() }
                    }
                }
            }
        }


        @Composable
        fun AgeDialog() {
            // The fixed 480dp height plus verticalScroll lets the long notice scroll inside the
            // sheet. background comes before padding, so the padded margin is also white. The
            // scroll comes after padding, so the content scrolls inside the 15dp inset.
            Column(
                modifier = Modifier
                    .height(480.dp)
                    .background(Color.White)
                    .padding(15.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Space calls separate each block. Headings use C2 at 16sp bold, and body
                // paragraphs use C3 at 13sp or 12sp.
                Space(20)
                // lineHeight is set equal to fontSize throughout, which gives the tightest line
                // spacing that still fits each line.
                Text(
                    text = "适龄提醒：年满16周岁",
                    color = C2,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp
                )
                Space(10)
                Text(
                    text = "1）本应用是一款以游戏社交为核心的应用，适用于年满16周岁及以上的用户，建议未成年人在家长监护下使用游戏产品。",
                    color = C3,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 13.sp
                )
                Space(10)
                Text(
                    text = "2）根据国家相关要求，游戏中有用户实名认证系统，未通过实名认证的用户不可进入游戏；认证为未成年人的用户除周五、周六、周日及法定节假日每日20时至21时外其他时间均不可进入游戏。 游戏中部分玩法和道具需要付费。根据腾讯健康系统管理规定，认证为未成年人的用户将接受以下管理： 未满12周岁的用户不能付费；12周岁以上未满16周岁的未成年人用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币；16周岁以上的未成年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币",
                    color = C3,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 13.sp
                )
                Space(20)
                Text(
                    text = "网络游戏行业防沉迷自律公约",
                    color = C2,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp
                )
                Space(10)
                Text(
                    text = "为认真贯彻中央宣传部《关于开展文娱领域综合治理工作的通知》和国家新闻出版署《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》有关精神，坚决防止未成年人沉迷网络游戏，强化行业自律自省，推动游戏行业健康有序发展。中国音像与数字出版协会游戏出版工作委员会与会员单位以及相关游戏企业在国家主管部门指导下，共同发起《网络游戏行业防沉迷自律公约》，携手共创风清气正的网络游戏产业生态。现发布如下：",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "1.坚决执行管理要求，建立工作规范。游戏企业要提高政治站位、强化责任担当，充分认识加强游戏防沉迷工作的重要性和紧迫性；要认真制定具体执行方案和实施细则，全力做好各项防沉迷工作；要建立实行“一把手”责任制，一抓到底，常抓不懈；坚持正确导向，组织对策划、研发、运营等人员开展有针对性的教育培训。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "2.坚决落实实名认证，精准识别用户。游戏企业（包括部分小游戏平台）必须全面接入国家新闻出版署网络游戏防沉迷实名验证系统；各类单机、主机游戏要同步内设防沉迷设置和家长监护系统,在下载、购买等环节必须严格执行身份实名认证；坚决执行向未成年人提供网络游戏的时段时长限制和充值消费额度；对含有未成年人用户的游戏产品应在游戏相关界面明确给出“游戏适龄提示”标识;要积极探索运用人脸识别等手段强化用户识别的精准度。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "3.坚决筑牢安全防线，抵制不良内容。严守内容安全底线，坚决禁止政治有害、虚无历史、污秽色情、血腥恐怖等违法违规内容；坚决抵制拜金主义、“娘炮”、“耽美”等不良文化；坚决反对追求“唯金钱”“唯流量”等不良倾向，下决心改变诱导玩家沉迷的各类规则和玩法设计；不得发布错误引导、诱导消费等内容；坚决抵制绕过监管机制，通过境外游戏平台向国内用户提供服务。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "4.坚决夯实平台管理，明确具体要求。游戏企业必须建立健全游戏运营平台的管理机制，其中游戏广告平台不得推送违法违规游戏内容、不得向用户强制推送游戏广告；游戏直播平台不得设置高额打赏、未成年人打赏功能；游戏电商平台不得以任何形式向未成年人提供账号租赁交易服务；游戏陪练平台要集中清理违法违规信息和账号，不得向未成年人提供陪玩、代练等服务。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "5.坚决遵守市场秩序，杜绝违规行为。游戏企业必须坚决遵守并维护市场秩序；要依法依规运营游戏产品，严禁无版号运营等违规行为；未经批准不得擅自变更运营单位；建立道德品行的审核标准，不得邀请违法失德艺人代言广告；坚决抵制利用大数据“杀熟”、抓取调用隐私信息等手段诱导用户沉迷游戏；加强版权保护，坚决抵制偷窃抄袭等不良行为。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "6.坚决配合举报平台，开展自查自纠。游戏企业要积极配合国家防止未成年人沉迷网络游戏举报平台的工作，按照要求全面开展自查自纠；要建立完善举报反映问题核查处理响应机制和整改流程，及时回应群众呼声。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(10)
                Text(
                    text = "游戏企业应在游戏产品的研发、生产、销售、运营、推广、宣传等业务活动中，严格遵守本公约各项条款约束，在企业网站、游戏界面等显要位置全面展示本公约内容，用实际行动体现游戏企业的社会责任和社会担当。",
                    color = C3,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.sp
                )
                Space(20)
            }
        }

        /**
         * The button only displays the counter. It reads State<Int> without writing it and hands
         * taps to click, so the caller decides what a skip does.
         */
        @Composable
        fun PassButton(
            modifier: Modifier = Modifier,
            downTimeState: State<Int>,
            click: () -> Unit
        ) {
            // A 36dp height with an 18dp corner radius makes a full pill shape. clickable is
            // placed after the size and background, so the whole 82x36 pill is the tap target.
            Row(
                modifier = modifier
                    .width(82.dp)
                    .height(36.dp)
                    .background(mainColor, shape = RoundedCornerShape(18.dp))
                    .clickable { click() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.pass),
                    color = WHITE,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
                Spacer(Modifier.width(2.dp))
                // Reading downTimeState.value here subscribes this text to the state, so each tick
                // of the countdown redraws the number without recomposing the caller.
                Text(
                    text = downTimeState.value.toString(),
                    color = WHITE,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 18.sp
                )
                Spacer(Modifier.width(2.dp))
                Text(
                    text = stringResource(R.string.second),
                    color = WHITE,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
            }
        }
    }
}
