/*
 * Maps color resource names to the integer identifiers the app passes to color lookups. All the
 * values here are int constants, starting at 0x7f060000 and rising by one for each field in the
 * order the names appear, through 0x7f060279 at the end. Nothing is computed, and no state changes
 * at run time. Code elsewhere reads a field such as colorPrimary and hands the number to a
 * resources or context lookup, which returns the actual color or color state list. The class is
 * never instantiated.
 */
package com.obrevio.android.onemore;

/**
 * Holds only static final int fields set to constant expressions, so javac copies each value into
 * every class that reads it rather than loading it from here at run time. A caller compiled
 * against one version of this table keeps the old number until it is recompiled too. Because the
 * fields are final constants, they can also serve as switch case labels.
 */
public final class R$color {
  /**
   * Names that begin with an uppercase letter, such as this one, ColorTabLayoutVertical and KG,
   * come before the lowercase abc_ group because the order follows character codes, and uppercase
   * letters sort first. The numbering follows that same order. For example, BindPhoneNumber is
   * 0x7f060000, ColorTabLayoutVertical is 0x7f060001 and KG is 0x7f060002.
   */
  public static final int BindPhoneNumber = 0x7f060000;

  public static final int ColorTabLayoutVertical = 0x7f060001;

  /**
   * KG is a separate field from colorNotInputKG further down. Each has its own value, and nothing
   * here links the two.
   */
  public static final int KG = 0x7f060002;

  /**
   * The abc_ fields use the same ascending numbering as the app's own names, so they are in the
   * same table. The prefix is only part of the name and does not start a new numbering range.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060005;

  public static final int abc_btn_colored_text_material = 0x7f060006;

  public static final int abc_color_highlight_material = 0x7f060007;

  public static final int abc_decor_view_status_guard = 0x7f060008;

  public static final int abc_decor_view_status_guard_light = 0x7f060009;

  public static final int abc_hint_foreground_material_dark = 0x7f06000a;

  public static final int abc_hint_foreground_material_light = 0x7f06000b;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;

  public static final int abc_primary_text_material_dark = 0x7f06000e;

  public static final int abc_primary_text_material_light = 0x7f06000f;

  public static final int abc_search_url_text = 0x7f060010;

  public static final int abc_search_url_text_normal = 0x7f060011;

  public static final int abc_search_url_text_pressed = 0x7f060012;

  public static final int abc_search_url_text_selected = 0x7f060013;

  public static final int abc_secondary_text_material_dark = 0x7f060014;

  public static final int abc_secondary_text_material_light = 0x7f060015;

  public static final int abc_tint_btn_checkable = 0x7f060016;

  public static final int abc_tint_default = 0x7f060017;

  public static final int abc_tint_edittext = 0x7f060018;

  public static final int abc_tint_seek_thumb = 0x7f060019;

  public static final int abc_tint_spinner = 0x7f06001a;

  public static final int abc_tint_switch_track = 0x7f06001b;

  /**
   * The _dark and _light pairs, such as accent_material_dark and accent_material_light, are two
   * separate identifiers one apart in value. Choosing between them is up to the caller, since this
   * table holds no theme logic.
   */
  public static final int accent_material_dark = 0x7f06001c;

  public static final int accent_material_light = 0x7f06001d;

  public static final int action_radio_button_textcolor = 0x7f06001e;

  public static final int androidx_core_ripple_material_light = 0x7f06001f;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060020;

  public static final int background_floating_material_dark = 0x7f060021;

  public static final int background_floating_material_light = 0x7f060022;

  public static final int background_material_dark = 0x7f060023;

  public static final int background_material_light = 0x7f060024;

  /**
   * black, black2, picture_color_black, ps_color_black and ucrop_color_black are five distinct
   * fields with five distinct values. Whether they resolve to the same color is not decided here,
   * so swapping one for another changes which resource gets looked up.
   */
  public static final int black = 0x7f060025;

  public static final int black2 = 0x7f060026;

  public static final int blue = 0x7f060027;

  public static final int bright_foreground_disabled_material_dark = 0x7f060028;

  public static final int bright_foreground_disabled_material_light = 0x7f060029;

  public static final int bright_foreground_inverse_material_dark = 0x7f06002a;

  public static final int bright_foreground_inverse_material_light = 0x7f06002b;

  public static final int bright_foreground_material_dark = 0x7f06002c;

  public static final int bright_foreground_material_light = 0x7f06002d;

  public static final int button_material_dark = 0x7f06002e;

  public static final int button_material_light = 0x7f06002f;

  public static final int cardview_dark_background = 0x7f060030;

  public static final int cardview_light_background = 0x7f060031;

  public static final int cardview_shadow_end_color = 0x7f060032;

  public static final int cardview_shadow_start_color = 0x7f060033;

  public static final int checkbox_themeable_attribute_color = 0x7f060034;

  public static final int clickToSetting = 0x7f060035;

  public static final int color1 = 0x7f060036;

  public static final int color2 = 0x7f060037;

  public static final int color3 = 0x7f060038;

  /**
   * The digits in this name are part of the identifier only. The int stored is the resource
   * identifier 0x7f060039, not a color value. Passing it straight to a method that expects an ARGB
   * color int would paint using the identifier's bits. It has to go through a color lookup first.
   */
  public static final int color33718DB8 = 0x7f060039;

  public static final int color4 = 0x7f06003a;

  public static final int color5 = 0x7f06003b;

  public static final int color80cdb599 = 0x7f06003c;

  public static final int colorAboutUsLine = 0x7f06003d;

  public static final int colorAccent = 0x7f06003e;

  public static final int colorAccount = 0x7f06003f;

  public static final int colorAccountAndSecurity = 0x7f060040;

  public static final int colorAccumulatedTraining = 0x7f060041;

  public static final int colorActionBk = 0x7f060042;

  public static final int colorActionBlurry = 0x7f060043;

  public static final int colorActionLibraryBottom = 0x7f060044;

  public static final int colorActionLibraryLine = 0x7f060045;

  public static final int colorActionLibraryTop = 0x7f060046;

  public static final int colorActionLine = 0x7f060047;

  public static final int colorActionName = 0x7f060048;

  public static final int colorActionOverViewLine = 0x7f060049;

  public static final int colorActionRing = 0x7f06004a;

  public static final int colorAddActionSelectedBack = 0x7f06004b;

  public static final int colorAddActionText = 0x7f06004c;

  public static final int colorAddWeight = 0x7f06004d;

  public static final int colorAerobic = 0x7f06004e;

  public static final int colorAerobicBk = 0x7f06004f;

  public static final int colorAerobicFinishBk = 0x7f060050;

  public static final int colorAerobicHisBk = 0x7f060051;

  public static final int colorAlarmClock = 0x7f060052;

  public static final int colorAlarmClockLine = 0x7f060053;

  public static final int colorAlarmClockLines = 0x7f060054;

  public static final int colorAlreadyBoundPhone = 0x7f060055;

  public static final int colorAmericanUnits = 0x7f060056;

  public static final int colorAplogizeWord = 0x7f060057;

  public static final int colorAreYouSureUpdate = 0x7f060058;

  public static final int colorAutomaticBreakTiming = 0x7f060059;

  public static final int colorBGColor = 0x7f06005a;

  public static final int colorBadgeBk = 0x7f06005b;

  public static final int colorBeginToCreate = 0x7f06005c;

  public static final int colorBilateralXYLinecolor = 0x7f06005d;

  public static final int colorBilateralXYText = 0x7f06005e;

  /**
   * colorBindPhoneNumber and BindPhoneNumber at the top are different fields, 0x7f06005f and
   * 0x7f060000. Java names are case-sensitive and the prefix makes them distinct, so code must use
   * the exact spelling it means.
   */
  public static final int colorBindPhoneNumber = 0x7f06005f;

  public static final int colorBindingPhone = 0x7f060060;

  public static final int colorBindingPhoneBack = 0x7f060061;

  public static final int colorBlackPoster = 0x7f060062;

  public static final int colorBlackText = 0x7f060063;

  public static final int colorBlock = 0x7f060064;

  public static final int colorBlock1 = 0x7f060065;

  public static final int colorBlock2 = 0x7f060066;

  public static final int colorBlock3 = 0x7f060067;

  public static final int colorBlock4 = 0x7f060068;

  public static final int colorBlueLine = 0x7f060069;

  public static final int colorBodyCircumferenceLine = 0x7f06006a;

  public static final int colorBodyCircumferenceUnSelect = 0x7f06006b;

  public static final int colorBodyLeftView = 0x7f06006c;

  public static final int colorBodyMuscle = 0x7f06006d;

  public static final int colorBodyPartAndInstrument = 0x7f06006e;

  public static final int colorBodyPartBk = 0x7f06006f;

  public static final int colorBodyProfile = 0x7f060070;

  public static final int colorBodyRightView = 0x7f060071;

  public static final int colorBodySecondaryMuscle = 0x7f060072;

  public static final int colorBreakRing = 0x7f060073;

  public static final int colorCanCrriedOut = 0x7f060074;

  public static final int colorCancelTraining = 0x7f060075;

  public static final int colorCantClickAction = 0x7f060076;

  public static final int colorChangeRatioIncrease = 0x7f060077;

  public static final int colorChartPint = 0x7f060078;

  public static final int colorChooseBackground = 0x7f060079;

  public static final int colorChooseCountryDivider = 0x7f06007a;

  public static final int colorChooseRecordingMethod = 0x7f06007b;

  public static final int colorCircleBk = 0x7f06007c;

  public static final int colorCircleImageView = 0x7f06007d;

  public static final int colorCircleOut = 0x7f06007e;

  public static final int colorCircularProgressBackColor = 0x7f06007f;

  public static final int colorClickAnyNumber = 0x7f060080;

  public static final int colorClickTakePic = 0x7f060081;

  public static final int colorClickToCreateNewPlan = 0x7f060082;

  public static final int colorCollectionText = 0x7f060083;

  public static final int colorCongratulateBack = 0x7f060084;

  public static final int colorCongratulateName = 0x7f060085;

  public static final int colorCountSetting = 0x7f060086;

  public static final int colorCreateActionLine = 0x7f060087;

  public static final int colorCreateCycleView = 0x7f060088;

  public static final int colorCreateMyNewAction = 0x7f060089;

  public static final int colorCreateNewAction = 0x7f06008a;

  public static final int colorCreatePlan = 0x7f06008b;

  public static final int colorCreatePlanBk = 0x7f06008c;

  public static final int colorCreating = 0x7f06008d;

  public static final int colorCurrentLine = 0x7f06008e;

  public static final int colorCurrentPosition = 0x7f06008f;

  public static final int colorCycle = 0x7f060090;

  public static final int colorD5DDE8 = 0x7f060091;

  public static final int colorDefaultAvatarManRing = 0x7f060092;

  public static final int colorDefaultAvatarWomanRing = 0x7f060093;

  public static final int colorDeleteAction = 0x7f060094;

  public static final int colorDeletePlan = 0x7f060095;

  public static final int colorDeleteTrainPlan = 0x7f060096;

  public static final int colorDeleteTrainProgramBack = 0x7f060097;

  public static final int colorDeleteTrainProgramLine = 0x7f060098;

  public static final int colorDetialTop = 0x7f060099;

  public static final int colorDuitEditLine = 0x7f06009a;

  public static final int colorEEF0F5 = 0x7f06009b;

  public static final int colorEditActionName = 0x7f06009c;

  public static final int colorEditUserInfoLine = 0x7f06009d;

  public static final int colorEditUserInfoText = 0x7f06009e;

  public static final int colorEnterYourActionName = 0x7f06009f;

  public static final int colorEveryWeekDay = 0x7f0600a0;

  public static final int colorExitCurrentAccount = 0x7f0600a1;

  public static final int colorExplore = 0x7f0600a2;

  public static final int colorFilterBk = 0x7f0600a3;

  public static final int colorFilterItemBack = 0x7f0600a4;

  public static final int colorFinishHiitDataStatusBar = 0x7f0600a5;

  public static final int colorFinishHiitRecyclerBack = 0x7f0600a6;

  public static final int colorFirstColor = 0x7f0600a7;

  public static final int colorFlatText = 0x7f0600a8;

  public static final int colorFolderFinishBk = 0x7f0600a9;

  public static final int colorFolderLine = 0x7f0600aa;

  public static final int colorFormLineTwo = 0x7f0600ab;

  public static final int colorGenderUnSelect = 0x7f0600ac;

  public static final int colorGirlBadgeBk = 0x7f0600ad;

  public static final int colorGridViewBk = 0x7f0600ae;

  public static final int colorGroupEditNum = 0x7f0600af;

  public static final int colorGroupEditReal = 0x7f0600b0;

  public static final int colorHaveCollectionAction = 0x7f0600b1;

  public static final int colorHeightLine = 0x7f0600b2;

  public static final int colorHigh = 0x7f0600b3;

  public static final int colorHighTrainButton = 0x7f0600b4;

  public static final int colorHighTrainSelectButton = 0x7f0600b5;

  public static final int colorHighTrianItemLine = 0x7f0600b6;

  public static final int colorHiit = 0x7f0600b7;

  public static final int colorHiitRoundBk = 0x7f0600b8;

  public static final int colorHiitTrainBack = 0x7f0600b9;

  public static final int colorHiitTrainTime = 0x7f0600ba;

  public static final int colorHistory = 0x7f0600bb;

  public static final int colorHistoryDetialLine = 0x7f0600bc;

  public static final int colorHistoryLine = 0x7f0600bd;

  public static final int colorHistoryStretchBk = 0x7f0600be;

  public static final int colorHot = 0x7f0600bf;

  public static final int colorHourText = 0x7f0600c0;

  public static final int colorIdentHiit = 0x7f0600c1;

  public static final int colorIfGetBadge = 0x7f0600c2;

  public static final int colorIncreaseText = 0x7f0600c3;

  public static final int colorIntervalTimeCircle = 0x7f0600c4;

  public static final int colorIntervalTimeInCircle = 0x7f0600c5;

  public static final int colorIntervalTimeText = 0x7f0600c6;

  public static final int colorJumpOver = 0x7f0600c7;

  public static final int colorKeyBoardBack = 0x7f0600c8;

  public static final int colorLargestGroupData = 0x7f0600c9;

  public static final int colorLeftcolor = 0x7f0600ca;

  public static final int colorLetterCountry = 0x7f0600cb;

  public static final int colorLevelTxt = 0x7f0600cc;

  /**
   * colorLine and colorLineTwo are adjacent in value, 0x7f0600cd and 0x7f0600ce, because their
   * names are adjacent in sort order. Adjacent values do not mean the two are related in any other
   * way.
   */
  public static final int colorLine = 0x7f0600cd;

  public static final int colorLineTwo = 0x7f0600ce;

  public static final int colorLoginButtonText = 0x7f0600cf;

  public static final int colorLoginCursor = 0x7f0600d0;

  public static final int colorLoginEditText = 0x7f0600d1;

  public static final int colorLoginLine = 0x7f0600d2;

  public static final int colorLoginSuccess = 0x7f0600d3;

  public static final int colorModifyGender = 0x7f0600d4;

  public static final int colorModifyGenderView = 0x7f0600d5;

  public static final int colorModityMicknameLine = 0x7f0600d6;

  public static final int colorMoreDetial = 0x7f0600d7;

  public static final int colorMostCommonlyUsed = 0x7f0600d8;

  public static final int colorMyTrainHistory = 0x7f0600d9;

  public static final int colorNavigationbar = 0x7f0600da;

  public static final int colorNetCheck = 0x7f0600db;

  public static final int colorNetWorkYes = 0x7f0600dc;

  public static final int colorNextSameActionBack = 0x7f0600dd;

  public static final int colorNextStep = 0x7f0600de;

  public static final int colorNoTrainDate = 0x7f0600df;

  public static final int colorNoWeightDataCurrently = 0x7f0600e0;

  public static final int colorNotInputKG = 0x7f0600e1;

  public static final int colorNotSaveHistoryBk = 0x7f0600e2;

  public static final int colorNumber = 0x7f0600e3;

  public static final int colorNumberBack = 0x7f0600e4;

  public static final int colorOk = 0x7f0600e5;

  public static final int colorOutRing = 0x7f0600e6;

  public static final int colorOverViewLine = 0x7f0600e7;

  public static final int colorOverviewBack = 0x7f0600e8;

  public static final int colorPauseTheCircle = 0x7f0600e9;

  public static final int colorPhone = 0x7f0600ea;

  public static final int colorPlanHaveAdd = 0x7f0600eb;

  public static final int colorPlanName = 0x7f0600ec;

  public static final int colorPlayerBlackTrans = 0x7f0600ed;

  public static final int colorPlayerProgress = 0x7f0600ee;

  public static final int colorPlayerProgressBg = 0x7f0600ef;

  public static final int colorPlayerProgressSecond = 0x7f0600f0;

  public static final int colorPlayerTrans = 0x7f0600f1;

  public static final int colorPlayerWhite = 0x7f0600f2;

  public static final int colorPleaseChooseCity = 0x7f0600f3;

  public static final int colorPleaseInputActionName = 0x7f0600f4;

  public static final int colorPleaseInputActionNameText = 0x7f0600f5;

  public static final int colorPreviouslyWillReplaced = 0x7f0600f6;

  /**
   * colorPrimary, colorPrimaryDark and colorPrimaryTrans are three independent identifiers.
   * Nothing here derives one from another.
   */
  public static final int colorPrimary = 0x7f0600f7;

  public static final int colorPrimaryDark = 0x7f0600f8;

  public static final int colorPrimaryTrans = 0x7f0600f9;

  public static final int colorProgressive = 0x7f0600fa;

  public static final int colorProjectVersionNumber = 0x7f0600fb;

  public static final int colorRecapHistoryData = 0x7f0600fc;

  public static final int colorReceiveCode = 0x7f0600fd;

  public static final int colorReckonRing = 0x7f0600fe;

  public static final int colorRecordCountWeight = 0x7f0600ff;

  public static final int colorRecordTimeDistance = 0x7f060100;

  public static final int colorRemarkDetial = 0x7f060101;

  public static final int colorRequired = 0x7f060102;

  public static final int colorRulerViewText = 0x7f060103;

  public static final int colorSaveActionName = 0x7f060104;

  public static final int colorSaveNicknameText = 0x7f060105;

  public static final int colorSavePlanName = 0x7f060106;

  public static final int colorScrollText = 0x7f060107;

  public static final int colorSearchActionBk = 0x7f060108;

  public static final int colorSearchText = 0x7f060109;

  public static final int colorSecondInput = 0x7f06010a;

  public static final int colorSecondStepFollowPhone = 0x7f06010b;

  public static final int colorSelectLableText = 0x7f06010c;

  public static final int colorSelectMuscleBK = 0x7f06010d;

  public static final int colorSelectedItemText = 0x7f06010e;

  public static final int colorSelectedMuscle = 0x7f06010f;

  public static final int colorSelectedTab = 0x7f060110;

  public static final int colorSettingBk = 0x7f060111;

  public static final int colorSettingDuration = 0x7f060112;

  /**
   * colorSettingLine here and colorSettingline two entries below differ only in the case of one
   * letter. They are separate fields with values 0x7f060113 and 0x7f060116. Because the lowercase
   * l sorts after uppercase letters, colorSettingText and colorSettingbackcolor fall between them.
   */
  public static final int colorSettingLine = 0x7f060113;

  public static final int colorSettingText = 0x7f060114;

  /**
   * colorSettingbackcolor sorts after colorSettingText because lowercase b has a higher character
   * code than uppercase T. This is why mixed-case names interleave in ways that are not
   * alphabetical by letter alone.
   */
  public static final int colorSettingbackcolor = 0x7f060115;

  public static final int colorSettingline = 0x7f060116;

  public static final int colorShareOneMore = 0x7f060117;

  public static final int colorSignOut = 0x7f060118;

  public static final int colorSignOutText = 0x7f060119;

  public static final int colorSingleChoose = 0x7f06011a;

  public static final int colorSkipTheRest = 0x7f06011b;

  public static final int colorSortActionLine = 0x7f06011c;

  public static final int colorSortLayout = 0x7f06011d;

  public static final int colorSortOverView = 0x7f06011e;

  public static final int colorSortOverViewBack = 0x7f06011f;

  public static final int colorSpeed = 0x7f060120;

  public static final int colorSpeedTab = 0x7f060121;

  public static final int colorSplashBack = 0x7f060122;

  public static final int colorSplashMore = 0x7f060123;

  public static final int colorSplashOne = 0x7f060124;

  public static final int colorSplitLine = 0x7f060125;

  public static final int colorStartColor = 0x7f060126;

  public static final int colorStartDate = 0x7f060127;

  public static final int colorStartDateDialogBack = 0x7f060128;

  public static final int colorStartHiitBack = 0x7f060129;

  public static final int colorStartTraining = 0x7f06012a;

  public static final int colorStretch = 0x7f06012b;

  public static final int colorStretchBk = 0x7f06012c;

  public static final int colorStretchRoundBk = 0x7f06012d;

  public static final int colorSuspand = 0x7f06012e;

  public static final int colorTabLayout = 0x7f06012f;

  public static final int colorText = 0x7f060130;

  public static final int colorTextRightColor = 0x7f060131;

  public static final int colorTheCurrentState = 0x7f060132;

  public static final int colorTimeButtonBk = 0x7f060133;

  public static final int colorTimeRingBk = 0x7f060134;

  public static final int colorTimeTrainingProgressBar = 0x7f060135;

  public static final int colorTotalWeight = 0x7f060136;

  public static final int colorTotalWeightBk = 0x7f060137;

  public static final int colorTrainDuration = 0x7f060138;

  public static final int colorTrainHistoryBk = 0x7f060139;

  public static final int colorTrainNumber = 0x7f06013a;

  public static final int colorTrainPartCheckd = 0x7f06013b;

  public static final int colorTrainPartTimes = 0x7f06013c;

  public static final int colorTrainPartUnCheckd = 0x7f06013d;

  public static final int colorTrainPlanActionSite = 0x7f06013e;

  public static final int colorTrainPlanText = 0x7f06013f;

  public static final int colorTrainReminderWeek = 0x7f060140;

  public static final int colorTrainSite = 0x7f060141;

  public static final int colorTrainSiteAndMuscle = 0x7f060142;

  public static final int colorTrainSitePopText = 0x7f060143;

  public static final int colorTrainTimesMain = 0x7f060144;

  public static final int colorTrainingActionPopRemove = 0x7f060145;

  public static final int colorTrainingFrequency = 0x7f060146;

  public static final int colorTrainingSite = 0x7f060147;

  public static final int colorTrainingWeightMain = 0x7f060148;

  public static final int colorTrainingWeightTonnes = 0x7f060149;

  /**
   * colorTransparent, transparent, ps_color_transparent and ucrop_color_transparent-style names
   * are each their own identifier. This table does not show the colors behind them, so it cannot
   * be assumed that any two of them match.
   */
  public static final int colorTransparent = 0x7f06014a;

  public static final int colorTrianDetialLine = 0x7f06014b;

  public static final int colorUnSelectData = 0x7f06014c;

  public static final int colorUnSelectMuscle = 0x7f06014d;

  public static final int colorUnSelectNum = 0x7f06014e;

  public static final int colorUnSelectPoint = 0x7f06014f;

  public static final int colorUnSelecteText = 0x7f060150;

  public static final int colorUnSelected = 0x7f060151;

  public static final int colorUnSelectedMuscle = 0x7f060152;

  public static final int colorUserFragmentPhotoBackground = 0x7f060153;

  public static final int colorUserFragmentUserID = 0x7f060154;

  public static final int colorUserFragmentUserIntrod = 0x7f060155;

  public static final int colorUserFragmentUserNickname = 0x7f060156;

  public static final int colorVerticalColorBlock = 0x7f060157;

  public static final int colorVerticalColorBlock2 = 0x7f060158;

  public static final int colorWeChatLogin = 0x7f060159;

  public static final int colorWeekBack = 0x7f06015a;

  public static final int colorWeekProgramBack = 0x7f06015b;

  public static final int colorWeekProgramName = 0x7f06015c;

  public static final int colorWeekTraining = 0x7f06015d;

  public static final int colorWeight = 0x7f06015e;

  public static final int colorWeightAndBodyFatTheme = 0x7f06015f;

  public static final int colorWeightBk = 0x7f060160;

  public static final int colorWeightHomePageBk = 0x7f060161;

  public static final int colorWeightLine = 0x7f060162;

  public static final int colorWeightTabSelect = 0x7f060163;

  public static final int colorWeightViewLine = 0x7f060164;

  public static final int colorWhiteBk = 0x7f060165;

  public static final int colorYouAre = 0x7f060166;

  /**
   * The all-lowercase names that start with color, from colormoditynicknamehint to
   * colorverticalColorThree, sit after every colorX name with an uppercase X. Lowercase letters
   * sort after uppercase in this ordering.
   */
  public static final int colormoditynicknamehint = 0x7f060167;

  public static final int colormoditynicknamenumber = 0x7f060168;

  public static final int colormoditynicknametext = 0x7f060169;

  public static final int colorsavenickname = 0x7f06016a;

  public static final int colorthirthpartyline = 0x7f06016b;

  public static final int colorthirthpartytext = 0x7f06016c;

  public static final int colorverticalColorFour = 0x7f06016d;

  public static final int colorverticalColorThree = 0x7f06016e;

  public static final int current_time_bg = 0x7f06016f;

  public static final int current_time_text = 0x7f060170;

  public static final int date_picker_bg = 0x7f060171;

  public static final int date_picker_divider = 0x7f060172;

  public static final int date_picker_text_dark = 0x7f060173;

  public static final int date_picker_text_light = 0x7f060174;

  /**
   * The design_ block runs unbroken from 0x7f060175 to 0x7f060191 and then continues into the
   * design_fab_ names. The prefixes group names visually but share the single ascending sequence.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f060175;

  public static final int design_box_stroke_color = 0x7f060176;

  public static final int design_dark_default_color_background = 0x7f060177;

  public static final int design_dark_default_color_error = 0x7f060178;

  public static final int design_dark_default_color_on_background = 0x7f060179;

  public static final int design_dark_default_color_on_error = 0x7f06017a;

  public static final int design_dark_default_color_on_primary = 0x7f06017b;

  public static final int design_dark_default_color_on_secondary = 0x7f06017c;

  public static final int design_dark_default_color_on_surface = 0x7f06017d;

  public static final int design_dark_default_color_primary = 0x7f06017e;

  public static final int design_dark_default_color_primary_dark = 0x7f06017f;

  public static final int design_dark_default_color_primary_variant = 0x7f060180;

  public static final int design_dark_default_color_secondary = 0x7f060181;

  public static final int design_dark_default_color_secondary_variant = 0x7f060182;

  public static final int design_dark_default_color_surface = 0x7f060183;

  public static final int design_default_color_background = 0x7f060184;

  public static final int design_default_color_error = 0x7f060185;

  public static final int design_default_color_on_background = 0x7f060186;

  public static final int design_default_color_on_error = 0x7f060187;

  public static final int design_default_color_on_primary = 0x7f060188;

  public static final int design_default_color_on_secondary = 0x7f060189;

  public static final int design_default_color_on_surface = 0x7f06018a;

  public static final int design_default_color_primary = 0x7f06018b;

  public static final int design_default_color_primary_dark = 0x7f06018c;

  public static final int design_default_color_primary_variant = 0x7f06018d;

  public static final int design_default_color_secondary = 0x7f06018e;

  public static final int design_default_color_secondary_variant = 0x7f06018f;

  public static final int design_default_color_surface = 0x7f060190;

  public static final int design_error = 0x7f060191;

  public static final int design_fab_shadow_end_color = 0x7f060192;

  public static final int design_fab_shadow_mid_color = 0x7f060193;

  public static final int design_fab_shadow_start_color = 0x7f060194;

  public static final int design_fab_stroke_end_inner_color = 0x7f060195;

  public static final int design_fab_stroke_end_outer_color = 0x7f060196;

  public static final int design_fab_stroke_top_inner_color = 0x7f060197;

  public static final int design_fab_stroke_top_outer_color = 0x7f060198;

  public static final int design_icon_tint = 0x7f060199;

  public static final int design_snackbar_background_color = 0x7f06019a;

  public static final int dim_foreground_disabled_material_dark = 0x7f06019b;

  /**
   * The dim_foreground_ names follow the same dark and light pairing as the earlier material
   * entries, with each variant one value apart.
   */
  public static final int dim_foreground_disabled_material_light = 0x7f06019c;

  public static final int dim_foreground_material_dark = 0x7f06019d;

  public static final int dim_foreground_material_light = 0x7f06019e;

  public static final int emui_color_gray_1 = 0x7f06019f;

  public static final int emui_color_gray_10 = 0x7f0601a0;

  public static final int emui_color_gray_7 = 0x7f0601a1;

  public static final int error_color_material_dark = 0x7f0601a2;

  public static final int error_color_material_light = 0x7f0601a3;

  public static final int foreground_material_dark = 0x7f0601a4;

  public static final int foreground_material_light = 0x7f0601a5;

  public static final int gray = 0x7f0601a6;

  public static final int highlighted_text_material_dark = 0x7f0601a7;

  public static final int highlighted_text_material_light = 0x7f0601a8;

  public static final int main_bg = 0x7f0601a9;

  public static final int material_blue_grey_800 = 0x7f0601aa;

  public static final int material_blue_grey_900 = 0x7f0601ab;

  public static final int material_blue_grey_950 = 0x7f0601ac;

  public static final int material_cursor_color = 0x7f0601ad;

  public static final int material_deep_teal_200 = 0x7f0601ae;

  public static final int material_deep_teal_500 = 0x7f0601af;

  public static final int material_grey_100 = 0x7f0601b0;

  public static final int material_grey_300 = 0x7f0601b1;

  public static final int material_grey_50 = 0x7f0601b2;

  public static final int material_grey_600 = 0x7f0601b3;

  public static final int material_grey_800 = 0x7f0601b4;

  public static final int material_grey_850 = 0x7f0601b5;

  public static final int material_grey_900 = 0x7f0601b6;

  public static final int material_on_background_disabled = 0x7f0601b7;

  public static final int material_on_background_emphasis_high_type = 0x7f0601b8;

  public static final int material_on_background_emphasis_medium = 0x7f0601b9;

  public static final int material_on_primary_disabled = 0x7f0601ba;

  public static final int material_on_primary_emphasis_high_type = 0x7f0601bb;

  public static final int material_on_primary_emphasis_medium = 0x7f0601bc;

  public static final int material_on_surface_disabled = 0x7f0601bd;

  public static final int material_on_surface_emphasis_high_type = 0x7f0601be;

  public static final int material_on_surface_emphasis_medium = 0x7f0601bf;

  public static final int material_on_surface_stroke = 0x7f0601c0;

  public static final int material_slider_active_tick_marks_color = 0x7f0601c1;

  public static final int material_slider_active_track_color = 0x7f0601c2;

  public static final int material_slider_halo_color = 0x7f0601c3;

  public static final int material_slider_inactive_tick_marks_color = 0x7f0601c4;

  public static final int material_slider_inactive_track_color = 0x7f0601c5;

  public static final int material_slider_thumb_color = 0x7f0601c6;

  public static final int material_timepicker_button_background = 0x7f0601c7;

  public static final int material_timepicker_button_stroke = 0x7f0601c8;

  public static final int material_timepicker_clock_text_color = 0x7f0601c9;

  public static final int material_timepicker_clockface = 0x7f0601ca;

  public static final int material_timepicker_modebutton_tint = 0x7f0601cb;

  public static final int media_preview_un_enable = 0x7f0601cc;

  public static final int media_status_bar = 0x7f0601cd;

  /**
   * The mtrl_ names are ordinary entries in the sequence, 0x7f0601ce through 0x7f060200. The
   * _selector in some names describes the resource but does not change what is stored here, which
   * is still a single int identifier.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f0601ce;

  public static final int mtrl_btn_ripple_color = 0x7f0601cf;

  public static final int mtrl_btn_stroke_color_selector = 0x7f0601d0;

  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0601d1;

  public static final int mtrl_btn_text_btn_ripple_color = 0x7f0601d2;

  public static final int mtrl_btn_text_color_disabled = 0x7f0601d3;

  public static final int mtrl_btn_text_color_selector = 0x7f0601d4;

  public static final int mtrl_btn_transparent_bg_color = 0x7f0601d5;

  public static final int mtrl_calendar_item_stroke_color = 0x7f0601d6;

  public static final int mtrl_calendar_selected_range = 0x7f0601d7;

  public static final int mtrl_card_view_foreground = 0x7f0601d8;

  public static final int mtrl_card_view_ripple = 0x7f0601d9;

  public static final int mtrl_chip_background_color = 0x7f0601da;

  public static final int mtrl_chip_close_icon_tint = 0x7f0601db;

  public static final int mtrl_chip_surface_color = 0x7f0601dc;

  public static final int mtrl_chip_text_color = 0x7f0601dd;

  public static final int mtrl_choice_chip_background_color = 0x7f0601de;

  public static final int mtrl_choice_chip_ripple_color = 0x7f0601df;

  public static final int mtrl_choice_chip_text_color = 0x7f0601e0;

  public static final int mtrl_error = 0x7f0601e1;

  public static final int mtrl_fab_bg_color_selector = 0x7f0601e2;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f0601e3;

  public static final int mtrl_fab_ripple_color = 0x7f0601e4;

  public static final int mtrl_filled_background_color = 0x7f0601e5;

  public static final int mtrl_filled_icon_tint = 0x7f0601e6;

  public static final int mtrl_filled_stroke_color = 0x7f0601e7;

  public static final int mtrl_indicator_text_color = 0x7f0601e8;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0601e9;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0601ea;

  public static final int mtrl_navigation_bar_item_tint = 0x7f0601eb;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f0601ec;

  public static final int mtrl_navigation_item_background_color = 0x7f0601ed;

  public static final int mtrl_navigation_item_icon_tint = 0x7f0601ee;

  public static final int mtrl_navigation_item_text_color = 0x7f0601ef;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0601f0;

  public static final int mtrl_on_surface_ripple_color = 0x7f0601f1;

  public static final int mtrl_outlined_icon_tint = 0x7f0601f2;

  public static final int mtrl_outlined_stroke_color = 0x7f0601f3;

  public static final int mtrl_popupmenu_overlay_color = 0x7f0601f4;

  public static final int mtrl_scrim_color = 0x7f0601f5;

  public static final int mtrl_tabs_colored_ripple_color = 0x7f0601f6;

  public static final int mtrl_tabs_icon_color_selector = 0x7f0601f7;

  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0601f8;

  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0601f9;

  public static final int mtrl_tabs_ripple_color = 0x7f0601fa;

  public static final int mtrl_text_btn_text_color_selector = 0x7f0601fb;

  public static final int mtrl_textinput_default_box_stroke_color = 0x7f0601fc;

  public static final int mtrl_textinput_disabled_color = 0x7f0601fd;

  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0601fe;

  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0601ff;

  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060200;

  public static final int notification_action_color_filter = 0x7f060201;

  public static final int notification_icon_bg_color = 0x7f060202;

  public static final int notification_material_background_media_default_color = 0x7f060203;

  /**
   * Code must reference olorTrainingFrequencyTime by exactly this spelling. Renaming it means
   * updating every reader, and moving it to a different sort position would also change its number
   * and every number after it.
   */
  public static final int olorTrainingFrequencyTime = 0x7f060204;

  public static final int pickerview_bgColor_default = 0x7f060205;

  public static final int pickerview_bgColor_overlay = 0x7f060206;

  public static final int pickerview_bg_topbar = 0x7f060207;

  public static final int pickerview_timebtn_nor = 0x7f060208;

  public static final int pickerview_timebtn_pre = 0x7f060209;

  public static final int pickerview_topbar_title = 0x7f06020a;

  public static final int pickerview_wheelview_textcolor_center = 0x7f06020b;

  public static final int pickerview_wheelview_textcolor_divider = 0x7f06020c;

  public static final int pickerview_wheelview_textcolor_out = 0x7f06020d;

  public static final int picture_color_black = 0x7f06020e;

  public static final int primary_dark_material_dark = 0x7f06020f;

  public static final int primary_dark_material_light = 0x7f060210;

  public static final int primary_material_dark = 0x7f060211;

  public static final int primary_material_light = 0x7f060212;

  public static final int primary_text_default_material_dark = 0x7f060213;

  public static final int primary_text_default_material_light = 0x7f060214;

  public static final int primary_text_disabled_material_dark = 0x7f060215;

  public static final int primary_text_disabled_material_light = 0x7f060216;

  /**
   * The ps_color_ names carry hex-like or numeric suffixes. As with color33718DB8, those suffixes
   * are part of the name only, and the field stores the sequential identifier, such as 0x7f060217
   * for the first one.
   */
  public static final int ps_color_0077F6 = 0x7f060217;

  public static final int ps_color_20 = 0x7f060218;

  public static final int ps_color_20c064 = 0x7f060219;

  public static final int ps_color_33 = 0x7f06021a;

  public static final int ps_color_394a3e = 0x7f06021b;

  public static final int ps_color_4d = 0x7f06021c;

  public static final int ps_color_4e4d4e = 0x7f06021d;

  public static final int ps_color_529BeA = 0x7f06021e;

  public static final int ps_color_53575e = 0x7f06021f;

  public static final int ps_color_66 = 0x7f060220;

  public static final int ps_color_70 = 0x7f060221;

  public static final int ps_color_80 = 0x7f060222;

  public static final int ps_color_8D57FC = 0x7f060223;

  public static final int ps_color_99_black = 0x7f060224;

  public static final int ps_color_9b = 0x7f060225;

  public static final int ps_color_E4E4E4 = 0x7f060226;

  public static final int ps_color_a83 = 0x7f060227;

  public static final int ps_color_aab2bd = 0x7f060228;

  public static final int ps_color_ba3 = 0x7f060229;

  public static final int ps_color_bd = 0x7f06022a;

  public static final int ps_color_bfe85d = 0x7f06022b;

  public static final int ps_color_black = 0x7f06022c;

  public static final int ps_color_blue = 0x7f06022d;

  public static final int ps_color_e = 0x7f06022e;

  public static final int ps_color_e0ff6100 = 0x7f06022f;

  public static final int ps_color_eb = 0x7f060230;

  public static final int ps_color_ec = 0x7f060231;

  public static final int ps_color_f0 = 0x7f060232;

  public static final int ps_color_f2 = 0x7f060233;

  public static final int ps_color_fa = 0x7f060234;

  public static final int ps_color_fa632d = 0x7f060235;

  public static final int ps_color_ff572e = 0x7f060236;

  public static final int ps_color_ffd042 = 0x7f060237;

  public static final int ps_color_ffe85d = 0x7f060238;

  public static final int ps_color_grey = 0x7f060239;

  public static final int ps_color_grey_3e = 0x7f06023a;

  public static final int ps_color_half_grey = 0x7f06023b;

  public static final int ps_color_half_white = 0x7f06023c;

  public static final int ps_color_light_grey = 0x7f06023d;

  public static final int ps_color_transparent = 0x7f06023e;

  public static final int ps_color_transparent_e0db = 0x7f06023f;

  public static final int ps_color_transparent_white = 0x7f060240;

  public static final int ps_color_white = 0x7f060241;

  /**
   * radiobutton_textcolor here and action_radio_button_textcolor near the top are unrelated
   * entries in this table. Each has its own identifier, 0x7f060242 and 0x7f06001e.
   */
  public static final int radiobutton_textcolor = 0x7f060242;

  public static final int radiobutton_themeable_attribute_color = 0x7f060243;

  public static final int recycler_swipe_color_loading_color1 = 0x7f060244;

  public static final int recycler_swipe_color_loading_color2 = 0x7f060245;

  public static final int recycler_swipe_color_loading_color3 = 0x7f060246;

  public static final int recycler_swipe_color_text_gray = 0x7f060247;

  public static final int ripple_material_dark = 0x7f060248;

  public static final int ripple_material_light = 0x7f060249;

  public static final int secondary_text_default_material_dark = 0x7f06024a;

  public static final int secondary_text_default_material_light = 0x7f06024b;

  public static final int secondary_text_disabled_material_dark = 0x7f06024c;

  public static final int secondary_text_disabled_material_light = 0x7f06024d;

  public static final int select_title_text = 0x7f06024e;

  public static final int selected_time_text = 0x7f06024f;

  public static final int switch_thumb_disabled_material_dark = 0x7f060250;

  public static final int switch_thumb_disabled_material_light = 0x7f060251;

  public static final int switch_thumb_material_dark = 0x7f060252;

  public static final int switch_thumb_material_light = 0x7f060253;

  public static final int switch_thumb_normal_material_dark = 0x7f060254;

  public static final int switch_thumb_normal_material_light = 0x7f060255;

  /**
   * The test_mtrl_calendar_day pair is numbered like every other entry. Nothing in this table
   * marks it as special or keeps it out of the shipped set of identifiers.
   */
  public static final int test_mtrl_calendar_day = 0x7f060256;

  public static final int test_mtrl_calendar_day_selected = 0x7f060257;

  public static final int tooltip_background_dark = 0x7f060258;

  public static final int tooltip_background_light = 0x7f060259;

  public static final int transparent = 0x7f06025a;

  /**
   * The ucrop_color_ block runs from 0x7f06025b to 0x7f060276 and, like the other prefixed groups,
   * sits where its names fall in the shared sort order.
   */
  public static final int ucrop_color_20 = 0x7f06025b;

  public static final int ucrop_color_80 = 0x7f06025c;

  public static final int ucrop_color_active_aspect_ratio = 0x7f06025d;

  public static final int ucrop_color_active_controls_color = 0x7f06025e;

  public static final int ucrop_color_black = 0x7f06025f;

  public static final int ucrop_color_blaze_orange = 0x7f060260;

  public static final int ucrop_color_crop_background = 0x7f060261;

  public static final int ucrop_color_default_crop_frame = 0x7f060262;

  public static final int ucrop_color_default_crop_grid = 0x7f060263;

  public static final int ucrop_color_default_dimmed = 0x7f060264;

  public static final int ucrop_color_default_logo = 0x7f060265;

  public static final int ucrop_color_divider_line = 0x7f060266;

  public static final int ucrop_color_ebony_clay = 0x7f060267;

  public static final int ucrop_color_heather = 0x7f060268;

  public static final int ucrop_color_inactive_aspect_ratio = 0x7f060269;

  public static final int ucrop_color_inactive_controls_color = 0x7f06026a;

  public static final int ucrop_color_progress_wheel_line = 0x7f06026b;

  public static final int ucrop_color_statusbar = 0x7f06026c;

  public static final int ucrop_color_toolbar = 0x7f06026d;

  public static final int ucrop_color_toolbar_widget = 0x7f06026e;

  public static final int ucrop_color_white = 0x7f06026f;

  public static final int ucrop_color_widget = 0x7f060270;

  public static final int ucrop_color_widget_active = 0x7f060271;

  public static final int ucrop_color_widget_background = 0x7f060272;

  public static final int ucrop_color_widget_rotate_angle = 0x7f060273;

  public static final int ucrop_color_widget_rotate_mid_line = 0x7f060274;

  public static final int ucrop_color_widget_text = 0x7f060275;

  public static final int ucrop_scale_text_view_selector = 0x7f060276;

  public static final int video_gray = 0x7f060277;

  public static final int video_hint_color = 0x7f060278;

  /**
   * white holds the highest value, 0x7f060279, because it is the last name in sort order. A new
   * name that sorts after it would take the next value. A name inserted earlier would push white
   * and every later entry up by one, and classes that copied the old constants would then point at
   * the wrong color until they were recompiled.
   */
  public static final int white = 0x7f060279;

  /**
   * The private no-argument constructor blocks creating instances from outside the class. Every
   * member is static, so callers only ever read fields as R$color.name and never need an object.
   */
  private R$color() {}
}
