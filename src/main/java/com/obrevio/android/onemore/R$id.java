/*
 * Binds each view name below to a fixed int, as plain compile-time constants with no methods,
 * state or behavior. Every value shares the high 16 bits 0x7f09 and differs only in the low 16
 * bits, which climb by exactly one per line in the order the names appear. The names are sorted by
 * raw character code, so uppercase letters come before lowercase ones and an underscore comes
 * after uppercase letters. The class is declared top level with a dollar sign in its name, so
 * callers reach a constant as R$id.Name.
 */
package com.obrevio.android.onemore;

/**
 * Generated resource id constants for views in the app.
 */
public final class R$id {
    /**
     * This is the lowest value in the class. The high half 0x7f090000 is 2131296256 and the low
     * half 0x017d is 381, so the constant equals 2131296637. The top byte 0x7f is below 0x80, so
     * the int's sign bit is clear; this value and every later one is positive.
     */
    public static final int CancellationAccountButton=0x7f09017d;
    /**
     * This value is one above the previous line, at 0x7f09017e. The same step of one holds down to
     * the last line: 383 names cover the 383 values from 0x17d to 0x2fb with no gaps. No two names
     * in the class can therefore share a value.
     */
    public static final int CancellationAccountText=0x7f09017e;
    /**
     * This line follows the account text entry because the two names first differ at their fifth
     * character. There 'e' (0x65) is below 'l' (0x6c). The ordering compares characters only,
     * never word meaning.
     */
    public static final int CancleButton=0x7f09017f;
    public static final int CancleDeleteButton=0x7f090180;
    public static final int CancleImage=0x7f090181;
    public static final int CancleRemoveButton=0x7f090182;
    public static final int CancleSelectUnitButton=0x7f090183;
    public static final int CancleTakePictureButton=0x7f090184;
    public static final int CancleUnilateralButton=0x7f090185;
    public static final int CancleUploadButton=0x7f090186;
    public static final int CapacityNumText=0x7f090187;
    public static final int CapacityText=0x7f090188;
    public static final int CategoryRecyclerView=0x7f090189;
    public static final int ChangeDate=0x7f09018a;
    public static final int ChangeInstrumentClaimImage=0x7f09018b;
    /**
     * The names on this line and the next two differ only in one letter's case at the same
     * position. 'E' (0x45) is below 'T' (0x54), which is below 'e' (0x65), so they take 0x18c,
     * 0x18d and 0x18e. Java treats them as three distinct identifiers with three distinct ids.
     */
    public static final int ChangeRatioExpressionImage=0x7f09018c;
    public static final int ChangeRatioText=0x7f09018d;
    public static final int ChangeRatioexpressionImage=0x7f09018e;
    public static final int CheckMyBadgeRelative=0x7f09018f;
    public static final int CheckMyBadgeText=0x7f090190;
    public static final int ChestButton=0x7f090191;
    public static final int ChestChartOne=0x7f090192;
    public static final int ChestChartTwo=0x7f090193;
    public static final int ChestChartView=0x7f090194;
    public static final int ChestCircumferenceText=0x7f090195;
    public static final int ChestDetialRelativeLayout=0x7f090196;
    public static final int ChestLineBreakLayout=0x7f090197;
    public static final int ChestLineImage=0x7f090198;
    public static final int ChestNoText=0x7f090199;
    public static final int ChestNumberChartOne=0x7f09019a;
    public static final int ChestNumberChartTwo=0x7f09019b;
    public static final int ChestNumberText=0x7f09019c;
    public static final int ChestPointImage=0x7f09019d;
    public static final int ChestRelativeLayout=0x7f09019e;
    public static final int ChestRightRelativeLayout=0x7f09019f;
    public static final int ChestText=0x7f0901a0;
    public static final int ChestTextView=0x7f0901a1;
    public static final int ChestWeightChartOne=0x7f0901a2;
    public static final int ChestWeightChartTwo=0x7f0901a3;
    public static final int ChestWeightNumberText=0x7f0901a4;
    /**
     * This name and the next two share the prefix "Chinese" and split on the following character.
     * 'H' (0x48) is below 'R' (0x52), which is below 'T' (0x54), so the values run 0x1a5, 0x1a6,
     * 0x1a7 in that order.
     */
    public static final int ChineseHKRelative=0x7f0901a5;
    public static final int ChineseRelative=0x7f0901a6;
    public static final int ChineseTWRelative=0x7f0901a7;
    public static final int ChooseArmCircumferenceButton=0x7f0901a8;
    public static final int ChooseCalfCircumferenceButton=0x7f0901a9;
    public static final int ChooseChestCircumferenceButton=0x7f0901aa;
    public static final int ChooseFromAlbumRelative=0x7f0901ab;
    public static final int ChooseGenderManButton=0x7f0901ac;
    public static final int ChooseGenderOtherButton=0x7f0901ad;
    public static final int ChooseGenderWomanButton=0x7f0901ae;
    public static final int ChooseHipsCircumferenceButton=0x7f0901af;
    public static final int ChooseNeckCircumferenceButton=0x7f0901b0;
    public static final int ChooseOverseasCountriesTextView=0x7f0901b1;
    public static final int ChooseShoulderCircumferenceButton=0x7f0901b2;
    public static final int ChooseThighCircumferenceButton=0x7f0901b3;
    public static final int ChooseTrainingMuscleTextView=0x7f0901b4;
    public static final int ChooseTrainingPartImage=0x7f0901b5;
    public static final int ChooseTrainingSiteTextView=0x7f0901b6;
    public static final int ChooseUnitRelativeLayout=0x7f0901b7;
    public static final int ChooseWaistCircumferenceButton=0x7f0901b8;
    public static final int CircumferenceTabLayout=0x7f0901b9;
    public static final int CleanPhoneNumberImage=0x7f0901ba;
    /**
     * A name that is a strict prefix of another sorts first. The previous line ends at "Image" and
     * takes 0x1ba, so this longer "ImageView" form takes 0x1bb.
     */
    public static final int CleanPhoneNumberImageView=0x7f0901bb;
    public static final int ClearActionNameImage=0x7f0901bc;
    public static final int ClearActionNameImageView=0x7f0901bd;
    public static final int ClearAddActionNameImage=0x7f0901be;
    public static final int ClearAerobicNameImageView=0x7f0901bf;
    public static final int ClearCustomLabelImageView=0x7f0901c0;
    public static final int ClearDeviceLabelImageView=0x7f0901c1;
    public static final int ClearNameImageView=0x7f0901c2;
    public static final int ClearNickNameImageView=0x7f0901c3;
    public static final int ClearPhoneNumberImage=0x7f0901c4;
    public static final int ClearTimerNameImage=0x7f0901c5;
    public static final int ClickToGetButton=0x7f0901c6;
    public static final int CloseCurrentPageImageView=0x7f0901c7;
    public static final int CloseDialogImage=0x7f0901c8;
    public static final int CloseSettingDialogImage=0x7f0901c9;
    public static final int CollectionActionNumText=0x7f0901ca;
    public static final int CollectionActionRelative=0x7f0901cb;
    /**
     * Values follow list position, not the digit in the name. ColorBlock1 is 0x1cc, and the next
     * two names, ending in 3 and 4, take 0x1cd and 0x1ce, one apart each. Code must not derive one
     * of these ids from another by adding the digit difference.
     */
    public static final int ColorBlock1=0x7f0901cc;
    public static final int ColorBlock3=0x7f0901cd;
    public static final int ColorBlock4=0x7f0901ce;
    public static final int ColorBlockImageView=0x7f0901cf;
    public static final int ColorBlockRelativeLayout=0x7f0901d0;
    public static final int CompareToLastCycleRelative=0x7f0901d1;
    public static final int CompareToLastCycleWeightRelative=0x7f0901d2;
    /**
     * Uppercase-before-lowercase ordering splits the "Con" names here. "ConE" and "ConR" (0x1d3,
     * 0x1d4) come before "Conf" and "Cong" (0x1d5, 0x1d6), because 'E' and 'R' are below 'f'.
     */
    public static final int ConEditActionTextView=0x7f0901d3;
    public static final int ConRecyclerView=0x7f0901d4;
    public static final int ConfirmDeletionButton=0x7f0901d5;
    public static final int CongratulationsText=0x7f0901d6;
    public static final int ConventionalRelativeLayout=0x7f0901d7;
    public static final int CopyToButton=0x7f0901d8;
    /**
     * This is a constant variable, like every field in the class, so the Java compiler copies its
     * literal 0x7f0901d9 into each class that reads it. A caller compiled against one value keeps
     * that value until the caller itself is recompiled.
     */
    public static final int CountDownProgressBar=0x7f0901d9;
    public static final int CountSettingImage=0x7f0901da;
    public static final int CountViewPager=0x7f0901db;
    /**
     * This name sorts before the "Create..." names that follow. At the sixth character 'H' (0x48)
     * is below 'e' (0x65), even though this name is the shorter stem.
     */
    public static final int CreatHighTrainTitleText=0x7f0901dc;
    public static final int CreateAerobicRelativeLayout=0x7f0901dd;
    public static final int CreateConTrainRelativeLayout=0x7f0901de;
    public static final int CreateCustomActionsButton=0x7f0901df;
    public static final int CreateCycleRelativeLayout=0x7f0901e0;
    public static final int CreateFolderRelativeLayout=0x7f0901e1;
    public static final int CreateHiitRelativeLayout=0x7f0901e2;
    public static final int CreateNewActionRelative=0x7f0901e3;
    public static final int CreateNewActionRelativeLayout=0x7f0901e4;
    public static final int CreateNewActionTextView=0x7f0901e5;
    /**
     * This name comes after the "TextView" variant on the line above because 'i' (0x69) is above
     * 'T' (0x54). The two differ only from that character on, yet they get separate values 0x1e5
     * and 0x1e6.
     */
    public static final int CreateNewActionimageView=0x7f0901e6;
    public static final int CreateNewPlanRelativeLayout=0x7f0901e7;
    public static final int CreateRelativeLayout=0x7f0901e8;
    public static final int CreateStretchingRelativeLayout=0x7f0901e9;
    public static final int CreateTextView=0x7f0901ea;
    public static final int CreateTrainingTextView=0x7f0901eb;
    public static final int CumTrainTextView=0x7f0901ec;
    public static final int CurrentActionNameText=0x7f0901ed;
    public static final int CurrentActionText=0x7f0901ee;
    public static final int CurrentActionTimerText=0x7f0901ef;
    public static final int CurrentBodyPartText=0x7f0901f0;
    public static final int CurrentCityTextView=0x7f0901f1;
    public static final int CurrentIconImageView=0x7f0901f2;
    public static final int CurrentMonthText=0x7f0901f3;
    public static final int CurrentNoHistoryText=0x7f0901f4;
    public static final int CurrentNoPlanRelativeLayout=0x7f0901f5;
    public static final int CurrentlyNoRecordImage=0x7f0901f6;
    public static final int CurrentlyNoRecordText=0x7f0901f7;
    public static final int CustomLabelWordCount=0x7f0901f8;
    public static final int CustomSortingImage=0x7f0901f9;
    public static final int CustomSortingRelativeLayout=0x7f0901fa;
    public static final int CustomSortingText=0x7f0901fb;
    public static final int CustomizeImage=0x7f0901fc;
    public static final int CycleRelativeLayout=0x7f0901fd;
    public static final int CycleTrainTotalNumberText=0x7f0901fe;
    public static final int CycleTrainTotalWeightText=0x7f0901ff;
    public static final int CyclesTextView=0x7f090200;
    public static final int DailyTrainNumberText=0x7f090201;
    public static final int DailyTrainTimeCompareToText=0x7f090202;
    public static final int DailyTrainWeightText=0x7f090203;
    public static final int DanWeiSwitch=0x7f090204;
    public static final int DataManagement=0x7f090205;
    public static final int DataText=0x7f090206;
    public static final int DataTextView=0x7f090207;
    public static final int DateNoTrainText=0x7f090208;
    public static final int DatePointView=0x7f090209;
    public static final int DateRangeTextView=0x7f09020a;
    public static final int DateRecyclerView=0x7f09020b;
    public static final int DateTextView=0x7f09020c;
    public static final int DeclarationText=0x7f09020d;
    public static final int DecreasingGroup=0x7f09020e;
    public static final int DecreasingGroupMarkImage=0x7f09020f;
    public static final int DecreasingGroupRelativeLayout=0x7f090210;
    public static final int DecreasingGroupTabLayout=0x7f090211;
    public static final int DecreasingGroupText=0x7f090212;
    public static final int DecreasingNumFiveRelativeLayout=0x7f090213;
    public static final int DecreasingNumFiveText=0x7f090214;
    public static final int DecreasingNumFourRelativeLayout=0x7f090215;
    public static final int DecreasingNumFourText=0x7f090216;
    public static final int DecreasingNumOneRelativeLayout=0x7f090217;
    public static final int DecreasingNumOneText=0x7f090218;
    public static final int DecreasingNumThreeRelativeLayout=0x7f090219;
    public static final int DecreasingNumThreeText=0x7f09021a;
    public static final int DecreasingNumTwoRelativeLayout=0x7f09021b;
    public static final int DecreasingNumTwoText=0x7f09021c;
    public static final int DefinitionText=0x7f09021d;
    public static final int DefinitionTitleText=0x7f09021e;
    public static final int DeleteActionRelative=0x7f09021f;
    public static final int DeleteActionTextView=0x7f090220;
    public static final int DeleteBodyDataText=0x7f090221;
    /**
     * Here 0x7f090222 is 2131296256 plus 546, which is 2131296802. These fields are static final
     * with constant initializers, so they can serve as case labels in a switch over an int id.
     */
    public static final int DeleteButton=0x7f090222;
    public static final int DeleteGroup=0x7f090223;
    public static final int DeleteGroupRelativeLayout=0x7f090224;
    public static final int DeleteGroupText=0x7f090225;
    public static final int DeleteHistoryButton=0x7f090226;
    public static final int DeleteImageView=0x7f090227;
    public static final int DeleteMuscleImageView=0x7f090228;
    public static final int DeleteRelative=0x7f090229;
    public static final int DeleteRelativeLayout=0x7f09022a;
    public static final int DeleteText=0x7f09022b;
    public static final int DeleteTrainPlanButton=0x7f09022c;
    public static final int DeleteTrainProButton=0x7f09022d;
    public static final int DeleteUnderstandingImage=0x7f09022e;
    public static final int DeleteWeekTextView=0x7f09022f;
    /**
     * This name sorts after DeleteWeekTextView above it. At the seventh character '_' (0x5f) is
     * above 'W' (0x57). It therefore takes 0x230, which is 560 in the low half.
     */
    public static final int Delete_action_image=0x7f090230;
    public static final int DescribeEditText=0x7f090231;
    public static final int DescriptionText=0x7f090232;
    public static final int DetailTextView=0x7f090233;
    public static final int DetermineBasicButton=0x7f090234;
    public static final int DetermineButton=0x7f090235;
    public static final int DetermineCancelButton=0x7f090236;
    public static final int DetermineDeleteButton=0x7f090237;
    public static final int DetermineFinishHiitButton=0x7f090238;
    public static final int DetermineMoveRelativeLayout=0x7f090239;
    public static final int DetermineNameRelativeLayout=0x7f09023a;
    public static final int DetermineRenameRelativeLayout=0x7f09023b;
    public static final int DetermineText=0x7f09023c;
    public static final int DetermineUnilateralButton=0x7f09023d;
    public static final int DetialText=0x7f09023e;
    public static final int DetialTextView=0x7f09023f;
    public static final int DeviceClassificationRecycler=0x7f090240;
    public static final int DeviceLabelWordCount=0x7f090241;
    public static final int DeviceOptionalTextView=0x7f090242;
    public static final int DeviceRecyclerView=0x7f090243;
    public static final int DeviceRelativeLayout=0x7f090244;
    public static final int DeviceRequirementsImageView=0x7f090245;
    public static final int DeviceRequirementsRelative=0x7f090246;
    public static final int DeviceRequirementsRelativeLayout=0x7f090247;
    public static final int DeviceRequirementsText=0x7f090248;
    public static final int DeviceRequirementsTextView=0x7f090249;
    public static final int DeviceText=0x7f09024a;
    public static final int DeviceTextView=0x7f09024b;
    public static final int DialogNameTextView=0x7f09024c;
    public static final int DialogTitleNameText=0x7f09024d;
    public static final int DialogTitleText=0x7f09024e;
    public static final int DialogTitleTextView=0x7f09024f;
    public static final int DirectLoginLinearLayout=0x7f090250;
    public static final int DisAgreeRelative=0x7f090251;
    public static final int DismissDialogImage=0x7f090252;
    public static final int DistanceEditText=0x7f090253;
    public static final int DistanceRelativeLayout=0x7f090254;
    public static final int DistanceTextView=0x7f090255;
    public static final int DistanceUnitTextView=0x7f090256;
    /**
     * This name and the next one differ only in the case of the third letter. 'N' (0x4e) is below
     * 'n' (0x6e), so this one takes 0x257 and the lowercase form takes 0x258.
     */
    public static final int DoNotSaveButton=0x7f090257;
    public static final int DonotSaveTextView=0x7f090258;
    public static final int DoubleCircumferenceUnitText=0x7f090259;
    public static final int DoubtImage=0x7f09025a;
    public static final int DropDownDialogImageView=0x7f09025b;
    public static final int DropDownRelativeLayout=0x7f09025c;
    public static final int DropOffImage=0x7f09025d;
    public static final int DropOutBasicImage=0x7f09025e;
    public static final int DropOutCalendarImage=0x7f09025f;
    public static final int DropOutCreatTrainImageView=0x7f090260;
    public static final int DropOutDialogImage=0x7f090261;
    public static final int DropOutImage=0x7f090262;
    public static final int DropOutImageView=0x7f090263;
    public static final int DropOutView=0x7f090264;
    public static final int DropOutWeekImageView=0x7f090265;
    public static final int DurationAndDataRelative=0x7f090266;
    public static final int DurationRelativeLayout=0x7f090267;
    public static final int DurationTextView=0x7f090268;
    public static final int DurationUnitTextView=0x7f090269;
    public static final int EditActionBackImage=0x7f09026a;
    public static final int EditActionPencilImage=0x7f09026b;
    public static final int EditActionText=0x7f09026c;
    public static final int EditButton=0x7f09026d;
    public static final int EditHiitProgramText=0x7f09026e;
    public static final int EditHistoryImageView=0x7f09026f;
    public static final int EditImageView=0x7f090270;
    public static final int EditInfoButton=0x7f090271;
    public static final int EditMainMuscleRelative=0x7f090272;
    public static final int EditMainMuscleTextView=0x7f090273;
    public static final int EditNameImageView=0x7f090274;
    public static final int EditNameTextView=0x7f090275;
    public static final int EditOverviewRecyclerView=0x7f090276;
    public static final int EditRelative=0x7f090277;
    public static final int EditRelativeLayout=0x7f090278;
    public static final int EditTextView=0x7f090279;
    public static final int EditTitleTextView=0x7f09027a;
    public static final int EditTrainNameEditText=0x7f09027b;
    public static final int EditTrainPlanImageView=0x7f09027c;
    public static final int EditTrainPlanScrollView=0x7f09027d;
    public static final int EditTrainProgramText=0x7f09027e;
    public static final int EditTrainRelativeLayout=0x7f09027f;
    public static final int EditUserImage=0x7f090280;
    public static final int EditWeekProgramTextView=0x7f090281;
    /**
     * Number words sort by spelling, not by the number they name. "Eight" is below "Eleven"
     * because 'i' is below 'l', giving 0x282 and 0x283. Further down, FifteenRm (0x29c) comes
     * before FiveRm (0x2c1), which comes before FourRm (0x2cd).
     */
    public static final int EightRmDataText=0x7f090282;
    public static final int ElevenRmDataText=0x7f090283;
    public static final int EmptyStateImageView=0x7f090284;
    public static final int EndDateRelativeLayout=0x7f090285;
    public static final int EndDateTextView=0x7f090286;
    public static final int EndTimeArrowImageView=0x7f090287;
    public static final int EndTimeRelativeLayout=0x7f090288;
    public static final int EndTimeTextView=0x7f090289;
    public static final int EnterConfirmationCode=0x7f09028a;
    public static final int EnterDetailsRelativeLayout=0x7f09028b;
    public static final int EnterOneMoreButton=0x7f09028c;
    public static final int EnterProgressImageView=0x7f09028d;
    public static final int EnterTypeTextView=0x7f09028e;
    public static final int ErectorSpinaeImage=0x7f09028f;
    public static final int ExersiceCountdownSwitch=0x7f090290;
    public static final int ExitCurrentAccount=0x7f090291;
    public static final int ExitLoginImage=0x7f090292;
    public static final int ExitSettingTimingImage=0x7f090293;
    public static final int ExitTimingImage=0x7f090294;
    public static final int ExternalObliqueMuscleImage=0x7f090295;
    /**
     * An all-capitals name follows the same character order as the rest. 'U' (0x55) is below 'a'
     * (0x61), so this name sits between ExternalObliqueMuscleImage at 0x295 and FatDecimalPartText
     * at 0x297.
     */
    public static final int FUNCTION=0x7f090296;
    public static final int FatDecimalPartText=0x7f090297;
    public static final int FatIntegerPartText=0x7f090298;
    public static final int FatTab=0x7f090299;
    public static final int FavoriteImage=0x7f09029a;
    public static final int FavoriteRelativeLayout=0x7f09029b;
    public static final int FifteenRmDataText=0x7f09029c;
    public static final int FilterImage=0x7f09029d;
    public static final int FilterItemNameText=0x7f09029e;
    public static final int FilterItemRelative=0x7f09029f;
    public static final int FilterRelative=0x7f0902a0;
    public static final int FinishActionNameText=0x7f0902a1;
    public static final int FinishActionSequencingButton=0x7f0902a2;
    public static final int FinishAddRelativeLayout=0x7f0902a3;
    public static final int FinishButton=0x7f0902a4;
    public static final int FinishChooseTimeText=0x7f0902a5;
    public static final int FinishCurrentGroupImage=0x7f0902a6;
    public static final int FinishEditActionText=0x7f0902a7;
    public static final int FinishHiitTrainButton=0x7f0902a8;
    public static final int FinishImproveRelativeLyout=0x7f0902a9;
    public static final int FinishModifyText=0x7f0902aa;
    public static final int FinishNewFolderButton=0x7f0902ab;
    public static final int FinishRelativeLayout=0x7f0902ac;
    public static final int FinishReviseButton=0x7f0902ad;
    public static final int FinishSaveUnderstandingButton=0x7f0902ae;
    public static final int FinishSelectTimeButton=0x7f0902af;
    public static final int FinishSettingButton=0x7f0902b0;
    public static final int FinishSortText=0x7f0902b1;
    public static final int FinishSortTextView=0x7f0902b2;
    public static final int FinishTextView=0x7f0902b3;
    public static final int FinishThisImageView=0x7f0902b4;
    public static final int FinishTrainButton=0x7f0902b5;
    public static final int FinishTypeSelectButton=0x7f0902b6;
    public static final int FinishedEditingText=0x7f0902b7;
    /**
     * This name sits between FinishedEditingText and FireImage. "Fin" is below "Fir" because 'n'
     * is below 'r', and "FirT" is below "Fire" because 'T' is below 'e'.
     */
    public static final int FirTrainNameTextView=0x7f0902b8;
    public static final int FireImage=0x7f0902b9;
    public static final int FirstBlurryRelativeLayout=0x7f0902ba;
    public static final int FirstBurningFlameImage=0x7f0902bb;
    public static final int FirstChartView=0x7f0902bc;
    public static final int FirstChartViewNameText=0x7f0902bd;
    public static final int FirstChartViewUnitText=0x7f0902be;
    public static final int FirstWordNameText=0x7f0902bf;
    public static final int FirstWordNameTextRelative=0x7f0902c0;
    public static final int FiveRmDataText=0x7f0902c1;
    public static final int FixedLineBreakLayout=0x7f0902c2;
    public static final int FixedTextView=0x7f0902c3;
    public static final int FoldOrUnfoldImageView=0x7f0902c4;
    public static final int FolderChilderNumberTextView=0x7f0902c5;
    public static final int FolderHideLinearLayout=0x7f0902c6;
    public static final int FolderNameText=0x7f0902c7;
    public static final int FolderNameTextView=0x7f0902c8;
    public static final int FolderRelativeLayout=0x7f0902c9;
    public static final int FolderText=0x7f0902ca;
    public static final int FollowWeChatRelativeLayout=0x7f0902cb;
    public static final int ForearmImage=0x7f0902cc;
    public static final int FourRmDataText=0x7f0902cd;
    public static final int FourTrainNameTextView=0x7f0902ce;
    public static final int FreedomLineBreakLayout=0x7f0902cf;
    public static final int FreedomTextView=0x7f0902d0;
    public static final int FrequencyDigitalText=0x7f0902d1;
    public static final int FrequencyTitleText=0x7f0902d2;
    public static final int FrequencyUnitText=0x7f0902d3;
    public static final int FridayCheckBox=0x7f0902d4;
    public static final int FridayRelativeLayout=0x7f0902d5;
    public static final int FrontBodyImageView=0x7f0902d6;
    /**
     * Single trailing digits compare as characters in their natural order, so the four front-image
     * names take 0x2d7 through 0x2da. The numbering matches here only because all four suffixes
     * are one digit long and consecutive in the list.
     */
    public static final int FrontImage1=0x7f0902d7;
    public static final int FrontImage2=0x7f0902d8;
    public static final int FrontImage3=0x7f0902d9;
    public static final int FrontImage4=0x7f0902da;
    public static final int FrontRelativeLayout=0x7f0902db;
    public static final int GenderBadgeImage=0x7f0902dc;
    public static final int GenderImageView=0x7f0902dd;
    public static final int GenderSwitch=0x7f0902de;
    public static final int GeneralSettingsText=0x7f0902df;
    public static final int GetNewcodeButton=0x7f0902e0;
    public static final int GetTimeTextView=0x7f0902e1;
    public static final int GetVerificationCodeButton=0x7f0902e2;
    public static final int GiveUpTextView=0x7f0902e3;
    public static final int GluteusMaximusImage=0x7f0902e4;
    public static final int GoBackButton=0x7f0902e5;
    public static final int GroupDataText=0x7f0902e6;
    /**
     * Like the line above, this name and its neighbor differ only by an inserted "KG". At that
     * point 'E' (0x45) is below 'K' (0x4b), so the shorter name takes 0x2e7 and the "KG" form
     * takes 0x2e8. The right-side pair below follows the same rule at 0x2ee and 0x2ef.
     */
    public static final int GroupLeftEditText=0x7f0902e7;
    public static final int GroupLeftKGEditText=0x7f0902e8;
    public static final int GroupNameText=0x7f0902e9;
    public static final int GroupNumText=0x7f0902ea;
    public static final int GroupNumberTextView=0x7f0902eb;
    public static final int GroupPlanRelativeLayout=0x7f0902ec;
    public static final int GroupRecyclerView=0x7f0902ed;
    public static final int GroupRightEditText=0x7f0902ee;
    public static final int GroupRightKGEditText=0x7f0902ef;
    public static final int GroupSpeedSetTextView=0x7f0902f0;
    public static final int GroupText=0x7f0902f1;
    public static final int GroupTextView=0x7f0902f2;
    public static final int GroupTimesEditText=0x7f0902f3;
    public static final int GroupTypeImage=0x7f0902f4;
    public static final int GroupTypeRelative=0x7f0902f5;
    public static final int GroupTypeText=0x7f0902f6;
    public static final int GroupWeightAndNumberText=0x7f0902f7;
    public static final int GroupsAndNameTextView=0x7f0902f8;
    /**
     * The three HIIT names close the run. "HIITM" is below "HIITR", which is below "HIITT", giving
     * 0x2f9, 0x2fa and 0x2fb.
     */
    public static final int HIITModeText=0x7f0902f9;
    public static final int HIITRelativeLayout=0x7f0902fa;
    /**
     * This is the highest value in the class. The low half 0x2fb is 763, so the constant is
     * 2131296256 plus 763, which is 2131297019. Subtracting the first low half, 381, and adding
     * one gives the 383 constants declared.
     */
    public static final int HIITText=0x7f0902fb;
}
