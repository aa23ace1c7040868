/*
 * Runs the home screen: a three-column grid of phrase categories, plus a side drawer for account,
 * membership, agreement links and customer contact. initData builds the grid before wiring
 * listeners, registers with EventBus, starts two network requests that fill the agreement
 * addresses and contact text, shows the consent dialog on first launch and loads an ad. Taps on
 * grid items are gated by BuildConfigUtil.isShowTime, login state and the VIP flag kept in
 * SPUtils. Login results arrive as a LoginResponse event. getUserInfo runs then and on every
 * resume while logged in, refreshing the drawer and storing the VIP flag that later taps read.
 */
package com.rallalio.farsi;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liys.dialoglib.LDialog;
import com.rallalio.farsi.adapter.MainAdapter;
import com.rallalio.farsi.bean.MainBean;
import com.rallalio.farsi.databinding.ActivityMainBinding;
import com.rallalio.farsi.dialog.CustomerDialog;
import com.rallalio.farsi.dialog.NoVipTipsDialog;
import com.rallalio.farsi.dialog.UserAgreementDialog;
import com.rallalio.farsi.login.LoginActivity;
import com.rallalio.farsi.net.HttpEngine;
import com.rallalio.farsi.util.AdView;
import com.rallalio.farsi.util.AppUtil;
import com.rallalio.farsi.util.AudioPlayer;
import com.rallalio.farsi.util.BuildConfigUtil;
import com.rallalio.farsi.util.ChinePlayUtil;
import com.rallalio.farsi.util.QqUtils;
import com.rallalio.mylibrary.base.BaseActivity;
import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.LoginResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.channel.WalleChannelReader;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.net.util.NetWorkUtil;
import com.rallalio.mylibrary.util.SPUtils;
import com.rallalio.mylibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity supplies the binding field. binding.getRoot() is used as a drawer layout through
 * openDrawer, isDrawerOpen and closeDrawer, and leftMenu and mainLayout are its included layouts.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Created in initView; initListener sets the item-click listener on it, so initView must run
     * first.
     */
    private MainAdapter mainAdapter;
    /**
     * Holds the most recent login bottom sheet; each login() call replaces it with a new instance.
     */
    private LDialog lDialog;
    /**
     * The first-launch consent dialog built in showDialog; it stays unset when that dialog is not
     * shown.
     */
    private UserAgreementDialog userAgreementDialog;
    /**
     * Agreement addresses filled by getAgreementInfo's success callback. They stay null until that
     * request returns, and the drawer links and consent-dialog links pass whatever value is
     * current at tap time.
     */
    private String privacyPolicy;
    private String userAgreement;

    /**
     * Local state of the ad switch for VIP users. initData loads it from SPUtils, and the
     * imgSlide handler toggles it and writes it back.
     */
    private boolean adIsShow = true;

    @Override
    protected void initData() {
        // The drawer version label is a fixed literal, not read from package info.
        binding.leftMenu.tvVersion.setText("V23.06.08");
        // initView must come before initListener, because the item-click listener is attached to
        // mainAdapter, which initView creates.
        initView();
        checkMoveADIsShow();
        adIsShow = SPUtils.isAdShow(this);
        binding.leftMenu.imgSlide.setImageResource(adIsShow ? R.mipmap.slide_close : R.mipmap.slide_open);
        // Pairs with the unregister in onDestroy; without this registration receiveLoginInfo would
        // never be called.
        EventBus.getDefault().register(this);
        initListener();
        // Both requests are asynchronous and their results land in fields and views later, so
        // nothing after them in this method may rely on their values.
        getAgreementInfo();
        getCustomer();
        // The consent dialog appears only while the first-open flag is set. Only its sure button
        // clears the flag, so declining it, which finishes the activity, brings it back on the
        // next launch.
        if (SPUtils.getIsFirstOpen(this)) {
            showDialog();
        }
        loadAd();
    }

    /**
     * Shows the remove-ads drawer entry only for one channel. The first GONE is a default, then
     * the channel string decides: "vivo" gives VISIBLE and any other value gives GONE.
     */
    private void checkMoveADIsShow() {
        binding.leftMenu.vipRemoveAd.setVisibility(View.GONE);
        if (WalleChannelReader.getChannel(this).equals("vivo")) {
            binding.leftMenu.vipRemoveAd.setVisibility(View.VISIBLE);
        } else {
            binding.leftMenu.vipRemoveAd.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        binding.mainLayout.menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the leftMenu panel as the drawer child of the root layout.
                binding.getRoot().openDrawer(binding.leftMenu.getRoot());
            }
        });
        // When isShowTime is false, every category opens. Otherwise position 0 is free and other
        // positions need login first and then the stored VIP flag. For example, with isShowTime
        // true, a logged-in non-VIP tapping position 4 gets the no-VIP dialog, while a tap on
        // position 0 opens the session.
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //判断是否VIP
                if (!BuildConfigUtil.isShowTime()) {
                    // The adapter item, a MainBean from getMainList, is handed to the session
                    // screen as its content.
                    SessionDetailActivity.goToSessionDetailActivity(MainActivity.this, mainAdapter.getItem(position));
                } else {
                    if (position == 0) {
                        SessionDetailActivity.goToSessionDetailActivity(MainActivity.this, mainAdapter.getItem(position));
                    } else {
                        // Login is checked before VIP, so an unknown user is sent to login rather
                        // than shown the membership prompt. The tap itself is dropped and must be
                        // repeated after logging in.
                        if (!SPUtils.isLogin(MainActivity.this)) {
                            login();
                            return;
                        }
                        // SPUtils.isVip reads the flag last written by getUserInfo, so it reflects
                        // the most recent successful user-info request.
                        if (SPUtils.isVip(MainActivity.this)) {
                            SessionDetailActivity.goToSessionDetailActivity(MainActivity.this, mainAdapter.getItem(position));
                        } else {
                            showNoVipDialog();
                        }
                    }
                }
            }
        });
        binding.mainLayout.collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CollectActivity.class));
            }
        });

        binding.leftMenu.agreementLayout.setOnClickListener(view -> {
            // The agreement page needs the network, so the connection is checked first; with no
            // connection only a toast is shown.
            if (NetWorkUtil.currentNetConn(this)) {
                H5Activity.startH5Activity(this, "用户协议", userAgreement);
            } else {
                ToastUtils.show("请确认网络连接");
            }
        });
        binding.leftMenu.privacyLayout.setOnClickListener(view -> {
            // Same connectivity check as the user agreement row, here opening the privacyPolicy
            // address.
            if (NetWorkUtil.currentNetConn(this)) {
                H5Activity.startH5Activity(this, "隐私协议", privacyPolicy);
            } else {
                ToastUtils.show("请确认网络连接");
            }
        });
        //点击复制
        binding.leftMenu.customerLayout.setOnClickListener(view -> {
            // Gives haptic feedback with a 200 ms vibration before copying.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
            String customerInfo = binding.leftMenu.customerTv.getText().toString();
            if (!TextUtils.isEmpty(customerInfo)) {
                // substring(3) drops the three-character "QQ:" prefix that getCustomer and
                // getUserInfo put before the contact, so "QQ:123" copies "123". The text is known
                // to be non-empty here, but it must also be at least three characters long for
                // substring(3).
                AppUtil.copyTxt(this, customerInfo.substring(3, customerInfo.length()));
                Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
            }

        });
        binding.leftMenu.loginLayout.setOnClickListener(view -> {
            login();
        });

        // Sign-out asks for confirmation first; loginOut runs only from that dialog's sure button.
        binding.leftMenu.loginOutLayout.setOnClickListener(view -> {
            showLoginOutDialog();
        });

        binding.leftMenu.vipLayout.setOnClickListener(view -> {
            // Opening membership needs an account, so a user who is not logged in is routed to
            // login and the tap ends there.
            if (!SPUtils.isLogin(this)) {
                login();
                return;
            }
            startActivity(new Intent(this, VipCenterActivity.class));
        });

        //去广告
        binding.leftMenu.vipRemoveAd.setOnClickListener(view -> {
            // Same login gate as the VIP row, written as if/else instead of an early return.
            if (SPUtils.isLogin(this)) {
                startActivity(new Intent(this, VipCenterActivity.class));
            } else {
                login();
            }
        });

        binding.leftMenu.imgSlide.setOnClickListener(view -> {
            if (!SPUtils.isLogin(this)) {
                login();
                return;
            }
            // Only VIPs can toggle the switch; non-VIPs are sent to the membership page. Each tap
            // flips adIsShow and the icon together: slide_open stores false, slide_close stores true.
            if (SPUtils.isVip(this)) {
                //是VIP，点击切换屏蔽广告开关
                if (adIsShow) {
                    binding.leftMenu.imgSlide.setImageResource(R.mipmap.slide_open);
                    adIsShow = false;
                } else {
                    binding.leftMenu.imgSlide.setImageResource(R.mipmap.slide_close);
                    adIsShow = true;
                }
                // Persisting right after the flip keeps the stored value equal to the icon just
                // set.
                SPUtils.setAdShow(this, adIsShow);
            } else {
                //跳转VIP开通页面
                startActivity(new Intent(this, VipCenterActivity.class));
            }

        });
        binding.leftMenu.loginCancelLayout.setOnClickListener(view -> {
            // Account cancellation goes through its own confirmation dialog.
            showReleaseDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户信息
        if (SPUtils.isLogin(this)) {
            // Runs on every return to this screen, for example after VipCenterActivity or
            // LoginActivity closes, so the drawer and the stored VIP flag are refreshed. Users who
            // are not logged in skip the request.
            getUserInfo();
        }
    }

    private void showLoginOutDialog() {
        // A fresh dialog on each call.
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认退出登陆?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                // dismissAllowingStateLoss lets the dismissal go through even if the activity
                // state has already been saved.
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                // The dialog is dismissed first; loginOut then clears stored user data and resets
                // the drawer.
                customerDialog.dismissAllowingStateLoss();
                loginOut();
            }
        });
        customerDialog.show(getSupportFragmentManager(), "loginOut");
    }

    //注销
    private void showReleaseDialog() {
        // Built like the sign-out dialog and shown under the same fragment tag.
        CustomerDialog customerDialog = new CustomerDialog();
        customerDialog.setContent("确认注销账号?");
        customerDialog.setCancelName("取消");
        customerDialog.setSureName("确认");
        customerDialog.setDialogClickListener(new CustomerDialog.DialogClickListener() {
            @Override
            public void cancelClick() {
                customerDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureClick() {
                customerDialog.dismissAllowingStateLoss();
                // Confirming runs loginOut and then shows the success toast; that is the whole
                // work done on this path.
                loginOut();
                ToastUtils.show("注销成功");
            }
        });
        customerDialog.show(getSupportFragmentManager(), "loginOut");
    }

    private void showNoVipDialog() {
        // Prompt for logged-in users without VIP who tap a locked category.
        NoVipTipsDialog vipTipsDialog = new NoVipTipsDialog();
        vipTipsDialog.setTipsContent("开通会员才可以学习哦！！！");
        vipTipsDialog.setCancelText("取消");
        vipTipsDialog.setSureText("开通会员");

        vipTipsDialog.setDialogClickInterface(new NoVipTipsDialog.DialogClickInterface() {
            @Override
            public void cancelIsClick() {
                vipTipsDialog.dismissAllowingStateLoss();
            }

            @Override
            public void sureIsClick() {
                //跳转VIP开通页面
                startActivity(new Intent(MainActivity.this, VipCenterActivity.class));
            }
        });
        // Added through a fragment transaction with commitAllowingStateLoss, so the commit is not
        // rejected if state was already saved.
        getSupportFragmentManager().beginTransaction().add(vipTipsDialog, "dialog").commitAllowingStateLoss();
    }

    private void initView() {
        mainAdapter = new MainAdapter();
        // Three columns. The item order from getMainList fixes each category's grid position, and
        // the click gate relies on that for position 0.
        binding.mainLayout.recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.mainLayout.recycleView.setAdapter(mainAdapter);
        mainAdapter.addHeaderView(getBannerView());
        mainAdapter.addFooterView(getBottomView());
        mainAdapter.setList(getMainList());
    }

    private View getBannerView() {
        // Inflated with the grid as parent and attachToRoot false, so the view gets the parent's
        // layout params while the caller decides where to add it.
        return LayoutInflater.from(this).inflate(R.layout.main_banner, binding.mainLayout.recycleView, false);
    }

    private List<MainBean> getMainList() {
        // Each entry pairs a display title and icon with three string-array resources (foreign,
        // native, romanisation) and a key string. List order is grid order: index 0, the first
        // animals entry, is the one category open without VIP when isShowTime is true.
        List<MainBean> list = new ArrayList<>();
        list.add(new MainBean("动物", R.mipmap.dongwu, R.array.animals_foreign, R.array.animals_native, R.array.animals_romanisation, "animals"));
        list.add(new MainBean("星座", R.mipmap.wenhou, R.array.astrology_foreign, R.array.astrology_native, R.array.astrology_romanisation, "astrology"));
        list.add(new MainBean("身体", R.mipmap.biaoda, R.array.body_foreign, R.array.body_native, R.array.body_romanisation, "body"));
        list.add(new MainBean("汽车", R.mipmap.lvxing, R.array.car_foreign, R.array.car_native, R.array.car_romanisation, "car"));
        list.add(new MainBean("颜色", R.mipmap.rili, R.array.colors_foreign, R.array.colors_native, R.array.colors_romanisation, "colors"));
        list.add(new MainBean("日期", R.mipmap.shuzi, R.array.date_foreign, R.array.date_native, R.array.date_romanisation, "date"));
        list.add(new MainBean("方向", R.mipmap.gouwu, R.array.directions_foreign, R.array.directions_native, R.array.directions_romanisation, "directions"));
        list.add(new MainBean("医院", R.mipmap.bangongshi, R.array.doctor_foreign, R.array.doctor_native, R.array.doctor_romanisation, "doctor"));
        list.add(new MainBean("感觉", R.mipmap.shiwu, R.array.feelings_foreign, R.array.feelings_native, R.array.feelings_romanisation, "feelings"));
        list.add(new MainBean("交往", R.mipmap.chufang, R.array.frequent_foreign, R.array.frequent_native, R.array.frequent_romanisation, "frequent"));
        list.add(new MainBean("问候", R.mipmap.shuiguo, R.array.greetings_foreign, R.array.greetings_native, R.array.greetings_romanisation, "greetings"));

        list.add(new MainBean("艺术", R.mipmap.shucai, R.array.hobbiesArtsForeign, R.array.hobbiesArtsNative, R.array.hobbiesArtsRomanisation, "cat_arts"));
        list.add(new MainBean("体育", R.mipmap.shenti, R.array.hobbiesSportForeign, R.array.hobbiesSportNative, R.array.hobbiesSportRomanisation, "cat_sport"));
        list.add(new MainBean("旅行", R.mipmap.shijian, R.array.hobbiesTravelForeign, R.array.hobbiesTravelNative, R.array.hobbiesTravelRomanisation, "cat_travel"));
        list.add(new MainBean("酒店", R.mipmap.jiankang, R.array.hotel_foreign, R.array.hotel_native, R.array.hotel_romanisation, "hotel"));

        list.add(new MainBean("家庭后院", R.mipmap.ganjue, R.array.houseBackyardForeign, R.array.houseBackyardNative, R.array.houseBackyardRomanisation, "cat_backyard"));
        list.add(new MainBean("洗漱间", R.mipmap.youyi, R.array.houseBathroomForeign, R.array.houseBathroomNative, R.array.houseBathroomRomanisation, "cat_bathroom"));
        list.add(new MainBean("卧室", R.mipmap.pubiande, R.array.houseBedroomForeign, R.array.houseBedroomNative, R.array.houseBedroomRomanisation, "cat_bedroom"));
        list.add(new MainBean("房屋", R.mipmap.duihua, R.array.houseHouseForeign, R.array.houseHouseNative, R.array.houseHouseRomanisation, "cat_house"));
        list.add(new MainBean("厨房", R.mipmap.guanxi, R.array.houseKitchenForeign, R.array.houseKitchenNative, R.array.houseKitchenRomanisation, "cat_kitchen"));
        list.add(new MainBean("客厅", R.mipmap.fangxiang, R.array.houseLivingRoomForeign, R.array.houseLivingRoomNative, R.array.houseLivingRoomRomanisation, "cat_living"));

        list.add(new MainBean("形容词", R.mipmap.jiashi, R.array.humanAdjectivesForeign, R.array.humanAdjectivesNative, R.array.humanAdjectivesRomanisation, "cat_adjectives"));
        list.add(new MainBean("表情", R.mipmap.tianqi, R.array.humanEmotionsForeign, R.array.humanEmotionsNative, R.array.humanEmotionsRomanisation, "cat_emotions"));
        list.add(new MainBean("家庭", R.mipmap.zhusuo, R.array.humanFamilyForeign, R.array.humanFamilyNative, R.array.humanFamilyRomanisation, "cat_family"));
        list.add(new MainBean("代词", R.mipmap.dongwu, R.array.humanPronounsForeign, R.array.humanPronounsNative, R.array.humanPronounsRomanisation, "cat_pronouns"));
        list.add(new MainBean("特点", R.mipmap.yundong, R.array.humanTraitsForeign, R.array.humanTraitsNative, R.array.humanTraitsRomanisation, "cat_traits"));
        list.add(new MainBean("面试", R.mipmap.xuexi, R.array.interview_foreign, R.array.interview_native, R.array.interview_romanisation, "interview"));
        list.add(new MainBean("介绍", R.mipmap.jiashi, R.array.introductions_foreign, R.array.introductions_native, R.array.introductions_romanisation, "introductions"));
        list.add(new MainBean("集市", R.mipmap.gouwu, R.array.market_foreign, R.array.market_native, R.array.market_romanisation, "market"));
        // This second animals title uses the nature arrays and the cat_animals key, so it is a
        // separate grid item from the one at position 0.
        list.add(new MainBean("动物", R.mipmap.dongwu, R.array.natureAnimalsForeign, R.array.natureAnimalsNative, R.array.natureAnimalsRomanisation, "cat_animals"));
        list.add(new MainBean("鸟", R.mipmap.xuexi, R.array.natureBirdsForeign, R.array.natureBirdsNative, R.array.natureBirdsRomanisation, "cat_birds"));
        list.add(new MainBean("鱼类", R.mipmap.dongwu, R.array.natureFishesForeign, R.array.natureFishesNative, R.array.natureFishesRomanisation, "cat_fishes"));

        list.add(new MainBean("昆虫", R.mipmap.xuexi, R.array.natureInsectsForeign, R.array.natureInsectsNative, R.array.natureInsectsRomanisation, "cat_insects"));
        list.add(new MainBean("神话", R.mipmap.shiwu, R.array.natureMythicalForeign, R.array.natureMythicalNative, R.array.natureMythicalRomanisation, "cat_mythical"));
        list.add(new MainBean("自然", R.mipmap.xuexi, R.array.natureNatureForeign, R.array.natureNatureNative, R.array.natureNatureRomanisation, "cat_nature"));
        list.add(new MainBean("爬行动物", R.mipmap.xuexi, R.array.natureReptilesForeign, R.array.natureReptilesNative, R.array.natureReptilesRomanisation, "cat_reptiles"));
        list.add(new MainBean("气候", R.mipmap.tianqi, R.array.natureWeatherForeign, R.array.natureWeatherNative, R.array.natureWeatherRomanisation, "cat_weather"));
        list.add(new MainBean("自然界", R.mipmap.xuexi, R.array.nature_foreign, R.array.nature_native, R.array.nature_romanisation, "nature"));
        list.add(new MainBean("数字", R.mipmap.shuzi, R.array.numbers_foreign, R.array.numbers_native, R.array.numbers_romanisation, "numbers"));
        // Titles and icons are passed exactly as written; entries may share an icon with another
        // entry, but each key names its own phrases' audio and collected rows.
        list.add(new MainBean("农业", R.mipmap.yundong, R.array.occupationsAgricultureForeign, R.array.occupationsAgricultureNative, R.array.occupationsAgricultureRomanisation, "cat_agriculture"));
        list.add(new MainBean("天文学", R.mipmap.xuexi, R.array.occupationsAstronomyForeign, R.array.occupationsAstronomyNative, R.array.occupationsAstronomyRomanisation, "cat_astronomy"));
        list.add(new MainBean("商店", R.mipmap.shuiguo, R.array.occupationsCommerceForeign, R.array.occupationsCommerceNative, R.array.occupationsCommerceRomanisation, "cat_commerce"));
        list.add(new MainBean("教育", R.mipmap.xuexi, R.array.occupationsEducationForeign, R.array.occupationsEducationNative, R.array.occupationsEducationRomanisation, "cat_education"));
        list.add(new MainBean("健康", R.mipmap.jinji, R.array.occupationsHealthForeign, R.array.occupationsHealthNative, R.array.occupationsHealthRomanisation, "cat_health"));
        list.add(new MainBean("法律", R.mipmap.xuexi, R.array.occupationsLawForeign, R.array.occupationsLawNative, R.array.occupationsLawRomanisation, "cat_law"));
        list.add(new MainBean("杂货店", R.mipmap.gouwu, R.array.occupationsMarketForeign, R.array.occupationsMarketNative, R.array.occupationsMarketRomanisation, "cat_market"));
        list.add(new MainBean("军事", R.mipmap.xuexi, R.array.occupationsMilitaryForeign, R.array.occupationsMilitaryNative, R.array.occupationsMilitaryRomanisation, "cat_military"));
        list.add(new MainBean("公司", R.mipmap.xiangliao, R.array.occupationsOfficeForeign, R.array.occupationsOfficeNative, R.array.occupationsOfficeRomanisation, "cat_office"));
        list.add(new MainBean("餐馆", R.mipmap.shucai, R.array.occupationsRestaurantForeign, R.array.occupationsRestaurantNative, R.array.occupationsRestaurantRomanisation, "cat_restaurant"));
        list.add(new MainBean("科技", R.mipmap.xuexi, R.array.occupationsTechnologyForeign, R.array.occupationsTechnologyNative, R.array.occupationsTechnologyRomanisation, "cat_technology"));
        list.add(new MainBean("紧急", R.mipmap.jinji, R.array.problems_foreign, R.array.problems_native, R.array.problems_romanisation, "problems"));
        list.add(new MainBean("问题", R.mipmap.xuexi, R.array.questions_foreign, R.array.questions_native, R.array.questions_romanisation, "questions"));
        list.add(new MainBean("餐厅", R.mipmap.shucai, R.array.restauran_foreign, R.array.restauran_native, R.array.restaurant_romanisation, "restaurant"));
        list.add(new MainBean("学校", R.mipmap.xuexi, R.array.school_foreign, R.array.school_native, R.array.school_romanisation, "school"));
        list.add(new MainBean("购物", R.mipmap.gouwu, R.array.shopping_foreign, R.array.shopping_native, R.array.shopping_romanisation, "shopping"));
        list.add(new MainBean("运动", R.mipmap.yundong, R.array.sports_foreign, R.array.sports_native, R.array.sports_romanisaion, "sports"));
        list.add(new MainBean("时间", R.mipmap.shijian, R.array.time_foreign, R.array.time_native, R.array.time_romanisation, "time"));
        list.add(new MainBean("运输", R.mipmap.yuyan, R.array.transportation_foreign, R.array.transportation_native, R.array.transportation_romanisation, "transportations"));
        list.add(new MainBean("天气", R.mipmap.tianqi, R.array.weather_foreign, R.array.weather_native, R.array.weather_romanisation, "weather"));
        list.add(new MainBean("工作", R.mipmap.bangongshi, R.array.work_foreign, R.array.work_native, R.array.work_romanisation, "work"));
        return list;
    }

    private void getCustomer() {
        // Fills the drawer contact line. An empty info leaves the current text untouched, and a
        // failure only toasts the message.
        HttpEngine.getCustomerService(new BaseObserver<CustomerServiceResponse>() {
            @Override
            public void onSuccess(CustomerServiceResponse customerServiceResponse) {
                if (!TextUtils.isEmpty(customerServiceResponse.getInfo())) {
                    // The "QQ:" prefix is the three characters the copy handler strips.
                    binding.leftMenu.customerTv.setText("QQ:" + customerServiceResponse.getInfo());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private void showDialog() {
        // Builds the consent text piece by piece. The length is recorded before and after each
        // link title, so each span covers exactly that title.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("　本产品尊重并保护所有使用本产品的用户的个人信息及个人隐私。\n");
        spannableStringBuilder.append("　我们承诺：");
        spannableStringBuilder.append("我们回严格按照《网络安全法》，《信息网络传播保护条例》等保护您的个人信息。在未征得您事先许可的情况下，本产品不会将这些信息对外透漏或向第三方提供。\n");
        spannableStringBuilder.append("为保障我们的APP正常功能使用，我们将会申请：存储权限，摄像头权限，相册权限。\n");
        spannableStringBuilder.append("　在使用本产品之前，请您阅读本产品的");
        // The start offset is the length before the title is appended. If the text before it is
        // 100 characters, the span covers 100 to 106 for the six-character title.
        int agreeMentStart = spannableStringBuilder.length();

        spannableStringBuilder.append("《用户协议》");
        int agreeMentEnd = spannableStringBuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended afterwards out of the link range.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Reads userAgreement at tap time, so an address that arrived after the dialog was
                // built is still used.
                if (NetWorkUtil.currentNetConn(MainActivity.this)) {
                    H5Activity.startH5Activity(MainActivity.this, "用户协议", userAgreement);
                } else {
                    ToastUtils.show("请确认网络连接");
                }
            }
        }, agreeMentStart, agreeMentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same range as the click span, so the tappable part is the highlighted part.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), agreeMentStart, agreeMentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("和");
        int privacyStart = spannableStringBuilder.length();
        spannableStringBuilder.append("《隐私协议》");
        int privacyEnd = spannableStringBuilder.length();
        // Same offset technique for the privacy title, which reads privacyPolicy when tapped.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (NetWorkUtil.currentNetConn(MainActivity.this)) {
                    H5Activity.startH5Activity(MainActivity.this, "隐私协议", privacyPolicy);
                } else {
                    ToastUtils.show("请确认网络连接");
                }
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("，点击“同意”表示您已同意我们按照本协议来收集，存储，使用，共享和保护您的个人信息。");
        // Declining finishes the activity without clearing the first-open flag; accepting clears
        // it so the dialog is not shown again.
        userAgreementDialog = new UserAgreementDialog(spannableStringBuilder, new UserAgreementDialog.OnClickListener() {
            @Override
            public void cancelClick() {
                MainActivity.this.finish();
            }

            @Override
            public void sureClick() {
                SPUtils.setIsFirstOpen(MainActivity.this, false);
            }
        });
        // Added with commitAllowingStateLoss, like the no-VIP dialog.
        getSupportFragmentManager().beginTransaction().add(userAgreementDialog, "dialog").commitAllowingStateLoss();
    }

    private void getAgreementInfo() {
        // Stores both addresses on success. On failure they keep their previous values, null on a
        // fresh start, and the message is toasted.
        HttpEngine.getAgreementInfo(new BaseObserver<AgreeMentResponse>() {
            @Override
            public void onSuccess(AgreeMentResponse agreeMentResponse) {
                privacyPolicy = agreeMentResponse.getPrivacy_policy();
                userAgreement = agreeMentResponse.getUser_agreement();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    private View getBottomView() {
        // Footer view that opens TranslateActivity when tapped; inflated against the grid but not
        // attached.
        View view = LayoutInflater.from(this).inflate(R.layout.home_translate_view, binding.mainLayout.recycleView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TranslateActivity.class));
            }
        });
        return view;
    }

    private void login() {
        // Bottom-aligned login sheet. Clicks on the listed ids go to the listener: phone login
        // opens LoginActivity, QQ login starts the QQ flow, and both close the sheet.
        lDialog = LDialog.newInstance(this, R.layout.login_dialog)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View v, LDialog mDialog) {
                        int id = v.getId();
                        if (id == R.id.phoneLogin) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            mDialog.dismiss();
                        } else if (id == R.id.qqLogin) {
                            // The QQ flow reports back through onActivityResult, which forwards to
                            // QqUtils.
                            QqUtils.getInstance().login(MainActivity.this);
                            mDialog.dismiss();
                        }
                    }
                }, R.id.wxLogin, R.id.phoneLogin, R.id.qqLogin);
        lDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding after super lets QqUtils handle the result of the QQ login started in
        // login().
        QqUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void loadAd() {
        // Passes the window's decor view as the ViewGroup for the dialog ad.
        AdView.loadDialogAd(this, (ViewGroup) this.getWindow().getDecorView());
    }

    /**
     * Time of the last back press that showed the exit hint. 0 means none yet, so the first press
     * shows the hint.
     */
    private long firstTime = 0;

    /**
     * Delivered on the main thread because it touches views; called for each LoginResponse posted
     * to the default bus while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginInfo(LoginResponse loginResponse) {
        ToastUtils.show("登陆成功");
        // Disables the login row and shows the sign-out row; loginOut reverses both.
        binding.leftMenu.loginLayout.setClickable(false);
        binding.leftMenu.loginOutLayout.setVisibility(View.VISIBLE);
        // Fetches the profile at once instead of waiting for the next onResume.
        getUserInfo();

    }

    private void getUserInfo() {
        // Updates the drawer and the stored VIP flag from the server. Failures are ignored and
        // leave the drawer as it was.
        HttpEngine.getUserInfo(new BaseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                binding.leftMenu.tvUserName.setText(userInfoResponse.getUsername());
                // The grid gate and the ad switch read this value through SPUtils.isVip.
                SPUtils.setVip(MainActivity.this, userInfoResponse.getIs_vip());
                if (userInfoResponse.getIs_vip() != 0) {
                    // The expiry row shows only when is_vip is non-zero and the due-time text is
                    // non-empty, but the shown value is formatted from getVip_due_time, not from
                    // that text. A non-VIP hides it with INVISIBLE, so it keeps its space.
                    if (userInfoResponse.getVip_due_time_text() != null && !TextUtils.isEmpty(userInfoResponse.getVip_due_time_text())) {
                        binding.leftMenu.tvExpiredTime.setVisibility(View.VISIBLE);
                        binding.leftMenu.tvExpiredTime.setText(AppUtil.formatTime(userInfoResponse.getVip_due_time()) + "到期");
                    }
                } else {
                    binding.leftMenu.tvExpiredTime.setVisibility(View.INVISIBLE);
                }
                // Overwrites whatever getCustomer set, using the same "QQ:" prefix the copy
                // handler expects.
                binding.leftMenu.customerTv.setText("QQ:" + userInfoResponse.getCustomer_service());
                // The avatar loads only when a value is present; otherwise the previous image
                // stays.
                if (!TextUtils.isEmpty(userInfoResponse.getAvatar()))
                    Glide.with(MainActivity.this).load(userInfoResponse.getAvatar()).into(binding.leftMenu.userIcon);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void loginOut() {
        // Resets local state only: clears stored user data and returns the drawer to its
        // logged-out look, with the launcher icon as avatar.
        SPUtils.clearUser(this);
        binding.leftMenu.tvUserName.setText("未登录");
        binding.leftMenu.loginLayout.setClickable(true);
        binding.leftMenu.loginOutLayout.setVisibility(View.INVISIBLE);
        binding.leftMenu.tvExpiredTime.setVisibility(View.INVISIBLE);
        Glide.with(this).load(R.mipmap.ic_launcher).into(binding.leftMenu.userIcon);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and is closed instead of running the exit check.
        if (binding.getRoot().isDrawerOpen(Gravity.START)) {
            binding.getRoot().closeDrawer(Gravity.START);
            return;
        }
        long secondTime = System.currentTimeMillis();
        // First press at time t shows the hint and sets firstTime to t. A second press at t + 1500
        // gives 1500, which is not above 2000, so finish() runs. A press at t + 2500 would show
        // the hint again.
        if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(MainActivity.this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from releasing the shared synthesizer are swallowed, so the unregister and player
        // release below still run.
        try {
            if (ChinePlayUtil.synthesizer != null) {
                ChinePlayUtil.synthesizer.release();
            }
        } catch (Exception e) {
        }
        // Stops the bus from delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        // Releases the shared player obtained through getPlayer().
        AudioPlayer.getPlayer().release();
    }
}
