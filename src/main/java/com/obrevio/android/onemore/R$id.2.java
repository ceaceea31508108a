/*
 * Maps names to fixed integer identifiers, one public static final int per name, so code can refer
 * to an element by a stable number instead of a string. The class holds no state beyond these
 * constants and has no methods, so there is no call order to keep; callers just read a field.
 * Every value shares the high bits 0x7f09, and the low sixteen bits rise by one from 0x0485 to
 * 0x0604 in the order the names are listed. The names follow plain character-code order, which
 * puts capitals before small letters and digits before both, so related names can sit far apart.
 */
package com.obrevio.android.onemore;

/**
 * Declared final and made up only of static fields, so it cannot be subclassed and reading a field
 * such as R$id.SaveButton needs no object or setup. Each field is a compile-time constant, which
 * Java copies into every class that reads it, so a changed value here reaches other classes only
 * after they are compiled again against the new number.
 */
public final class R$id {
  /**
   * Worked number: 0x7f090485 is 2131297413 in decimal, which is how an int prints by default, so
   * a decimal value seen at run time can be traced back to this name by converting it to
   * hexadecimal. The top byte 0x7f is below 0x80, so every value in this class is a positive int.
   */
  public static final int QuitImageView = 0x7f090485;

  /**
   * Differs from QuitImageView only in the case of one letter, yet it is a separate constant with
   * its own value: 0x7f090486 against 0x7f090485. Java names are case sensitive, so using the
   * wrong spelling still compiles and just yields the other identifier. 'V' (0x56) sorts before
   * 'v' (0x76), which is why this name comes second.
   */
  public static final int QuitImageview = 0x7f090486;

  public static final int QuitTrainProgramImageview = 0x7f090487;

  public static final int QuitTrainReminderImageview = 0x7f090488;

  public static final int QusGiveUpText = 0x7f090489;

  public static final int R1 = 0x7f09048a;

  public static final int R2 = 0x7f09048b;

  /**
   * RMKGDigitalText comes before RMTitleText because names are compared character by character and
   * 'K' is below 'T'. The same rule puts all-capital prefixes such as RPEText ahead of names like
   * RmDataText that start the same way but use small letters, because every capital letter has a
   * lower code than every small one.
   */
  public static final int RMKGDigitalText = 0x7f09048c;

  public static final int RMTitleText = 0x7f09048d;

  public static final int RMUnitTextView = 0x7f09048e;

  public static final int RPEButtonsLinearLayout = 0x7f09048f;

  public static final int RPERelativeLayout = 0x7f090490;

  public static final int RPEText = 0x7f090491;

  public static final int RPEline = 0x7f090492;

  public static final int ReNameImageView = 0x7f090493;

  public static final int RecapHistoryGroupRecycler = 0x7f090494;

  public static final int RecapHistoryTextView = 0x7f090495;

  public static final int ReceivePhoneNumberTextView = 0x7f090496;

  /**
   * The Record...Button names form one block only because they share a prefix. Inside it they run
   * Arm, BodyFat, BodyFatTime, BodyIndex, Calf and so on, purely by spelling after that prefix, so
   * the numeric order means nothing beyond the alphabetical order of the names.
   */
  public static final int RecordArmButton = 0x7f090497;

  public static final int RecordBodyFatButton = 0x7f090498;

  public static final int RecordBodyFatTimeText = 0x7f090499;

  public static final int RecordBodyIndexButton = 0x7f09049a;

  public static final int RecordCalfButton = 0x7f09049b;

  public static final int RecordChestButton = 0x7f09049c;

  public static final int RecordDoubtImageView = 0x7f09049d;

  public static final int RecordHipsButton = 0x7f09049e;

  public static final int RecordIndexButton = 0x7f09049f;

  public static final int RecordLatestWeightTimeText = 0x7f0904a0;

  public static final int RecordMethodRelativeLayout = 0x7f0904a1;

  public static final int RecordMethodText = 0x7f0904a2;

  public static final int RecordNeckButton = 0x7f0904a3;

  public static final int RecordOfTheNumberText = 0x7f0904a4;

  public static final int RecordOnlyText = 0x7f0904a5;

  public static final int RecordOnlyTimeText = 0x7f0904a6;

  public static final int RecordShoulderButton = 0x7f0904a7;

  public static final int RecordTargetWeightTimeText = 0x7f0904a8;

  public static final int RecordThighButton = 0x7f0904a9;

  public static final int RecordTimeDoubtImageView = 0x7f0904aa;

  public static final int RecordTrainingRelativeLayout = 0x7f0904ab;

  public static final int RecordTrainingText = 0x7f0904ac;

  public static final int RecordTrainingTextView = 0x7f0904ad;

  public static final int RecordWaistButton = 0x7f0904ae;

  public static final int RecordWeightButton = 0x7f0904af;

  public static final int RecordingMethodRecycler = 0x7f0904b0;

  public static final int RectusAbdominisImage = 0x7f0904b1;

  public static final int RegisManImageView = 0x7f0904b2;

  public static final int RegisWomanImageView = 0x7f0904b3;

  /**
   * A name that is a prefix of another sorts first, so RegisterAimsWeight (0x7f0904b4) comes just
   * before RegisterAimsWeightValue (0x7f0904b5). Both are plain ints and nothing in this class
   * links them; any pairing between the two exists only where they are used.
   */
  public static final int RegisterAimsWeight = 0x7f0904b4;

  public static final int RegisterAimsWeightValue = 0x7f0904b5;

  public static final int RegisterInitialWeightValue = 0x7f0904b6;

  public static final int RegisteredText = 0x7f0904b7;

  public static final int RegistrationHeadImageOne = 0x7f0904b8;

  public static final int RegistrationHeadImageTwo = 0x7f0904b9;

  public static final int RegistrationThreeHeadImageThree = 0x7f0904ba;

  public static final int RegistrationThreeText = 0x7f0904bb;

  public static final int RegistrationTwoText = 0x7f0904bc;

  public static final int RegularGroup = 0x7f0904bd;

  public static final int RegularGroupMarkImage = 0x7f0904be;

  public static final int RegularGroupRelativeLayout = 0x7f0904bf;

  public static final int RegularGroupText = 0x7f0904c0;

  public static final int RegularPlanRelativeLayout = 0x7f0904c1;

  public static final int RegularPlanText = 0x7f0904c2;

  public static final int RegularRemarkEditText = 0x7f0904c3;

  public static final int RegularRemarkRelativeLayout = 0x7f0904c4;

  public static final int RegularRemarkTextView = 0x7f0904c5;

  public static final int RegularScrollViewRelativeLayout = 0x7f0904c6;

  public static final int RegularTrainNameEditText = 0x7f0904c7;

  public static final int RegularTrainingScrollView = 0x7f0904c8;

  public static final int RegularTrainingText = 0x7f0904c9;

  /**
   * RemarkEditText (0x7f0904ca) and RegularRemarkEditText (0x7f0904c3) share most of their
   * spelling but are distinct values seven apart. Code that handles both must name each one;
   * neither can be reached from the other.
   */
  public static final int RemarkEditText = 0x7f0904ca;

  public static final int RemarkRelativeLayout = 0x7f0904cb;

  public static final int RemarkTextView = 0x7f0904cc;

  public static final int RemoveActionImage = 0x7f0904cd;

  public static final int RemoveActionImageView = 0x7f0904ce;

  public static final int RemoveActionNameText = 0x7f0904cf;

  public static final int RemoveActionRelative = 0x7f0904d0;

  public static final int RemoveActionText = 0x7f0904d1;

  public static final int RemoveDeleteButton = 0x7f0904d2;

  public static final int RemoveHistoryRelative = 0x7f0904d3;

  public static final int RemoveImageView = 0x7f0904d4;

  public static final int RemoveItemImageView = 0x7f0904d5;

  public static final int RenameEditText = 0x7f0904d6;

  public static final int RenameRelativeLayout = 0x7f0904d7;

  public static final int ReplacementActionImage = 0x7f0904d8;

  public static final int ReplacementActionRelative = 0x7f0904d9;

  public static final int ReplacementActionSlideLinearLayout = 0x7f0904da;

  public static final int ReplacementActionText = 0x7f0904db;

  public static final int ReplacementGroup = 0x7f0904dc;

  public static final int ResetNicknameButton = 0x7f0904dd;

  public static final int RestCountdownSwitch = 0x7f0904de;

  public static final int RestTimeText = 0x7f0904df;

  public static final int RetreatImage = 0x7f0904e0;

  public static final int ReturnRelativeLayout = 0x7f0904e1;

  public static final int RightCornerMarkerImage = 0x7f0904e2;

  /**
   * RightKGEditText (0x7f0904e3) and RightKgEditText (0x7f0904e5) differ only in the case of 'G',
   * with RightKGTextView between them at 0x7f0904e4. Because 'G' is 0x47 and 'g' is 0x67, every
   * RightKG... name sorts before every RightKg... name.
   */
  public static final int RightKGEditText = 0x7f0904e3;

  public static final int RightKGTextView = 0x7f0904e4;

  public static final int RightKgEditText = 0x7f0904e5;

  public static final int RightKgRelativeLayout = 0x7f0904e6;

  public static final int RightNowImage = 0x7f0904e7;

  public static final int RightTextView = 0x7f0904e8;

  public static final int RightTrendUnitTextView = 0x7f0904e9;

  public static final int RightUnitTextView = 0x7f0904ea;

  public static final int RightView = 0x7f0904eb;

  public static final int RmDataText = 0x7f0904ec;

  public static final int RmPredictionTextView = 0x7f0904ed;

  public static final int RmUnitText = 0x7f0904ee;

  public static final int RoundNumberText = 0x7f0904ef;

  public static final int RoundNumberTextView = 0x7f0904f0;

  public static final int RoundRelativeLayout = 0x7f0904f1;

  public static final int RoundTextView = 0x7f0904f2;

  public static final int RoutineTrainingTextView = 0x7f0904f3;

  /**
   * The Rpe...RelativeLayout and Rpe...Text names are ordered by spelling, not by the number each
   * word names. EightHalf comes before Eight because, after the shared "RpeEight", 'H' (0x48) is
   * lower than the 'R' (0x52) of RelativeLayout and the 'T' (0x54) of Text. Subtracting one ID in
   * this run from another therefore gives no meaningful scale.
   */
  public static final int RpeEightHalfRelativeLayout = 0x7f0904f4;

  public static final int RpeEightHalfText = 0x7f0904f5;

  public static final int RpeEightRelativeLayout = 0x7f0904f6;

  public static final int RpeEightText = 0x7f0904f7;

  public static final int RpeNineHalfRelativeLayout = 0x7f0904f8;

  public static final int RpeNineHalfText = 0x7f0904f9;

  public static final int RpeNineRelativeLayout = 0x7f0904fa;

  public static final int RpeNineText = 0x7f0904fb;

  /**
   * RpeRelativeLayout falls between the Nine and Seven entries because its 'R' after "Rpe" lies
   * between 'N' and 'S'. It is a single ID, 0x7f0904fc, separate from each per-number layout
   * around it.
   */
  public static final int RpeRelativeLayout = 0x7f0904fc;

  public static final int RpeSevenHalfRelativeLayout = 0x7f0904fd;

  public static final int RpeSevenHalfText = 0x7f0904fe;

  public static final int RpeSevenRelativeLayout = 0x7f0904ff;

  public static final int RpeSevenText = 0x7f090500;

  public static final int RpeSixHalfRelativeLayout = 0x7f090501;

  public static final int RpeSixHalfText = 0x7f090502;

  public static final int RpeSixRelativeLayout = 0x7f090503;

  public static final int RpeSixText = 0x7f090504;

  public static final int RpeTenRelativeLayout = 0x7f090505;

  public static final int RpeTenText = 0x7f090506;

  public static final int RpeTextView = 0x7f090507;

  /**
   * Underscored names such as Ruler_Aims_Weight are ordinary identifiers. '_' is 0x5F, above every
   * capital and below every small letter, so it affects the order only against a name with the
   * same prefix. Ruler_... follows RpeTextView simply because 'u' is above 'p'.
   */
  public static final int Ruler_Aims_Weight = 0x7f090508;

  public static final int Ruler_Height = 0x7f090509;

  public static final int Ruler_Initial_Weight = 0x7f09050a;

  public static final int Ruler_Staff_Image = 0x7f09050b;

  /**
   * SELECT, SHIFT, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS, like TOP and TRIANGLE further down, are
   * int fields like the rest, not enum values, so their type does not set them apart from any
   * other ID and each equals only its own number. Their all-capital spelling puts them ahead of
   * SPDateView, and SYM (0x7f090515) comes ahead of SafeOh (0x7f090516) because 'Y' is 0x59 and
   * 'a' is 0x61.
   */
  public static final int SELECT = 0x7f09050c;

  public static final int SHIFT = 0x7f09050d;

  public static final int SHOW_ALL = 0x7f09050e;

  public static final int SHOW_PATH = 0x7f09050f;

  public static final int SHOW_PROGRESS = 0x7f090510;

  public static final int SPDateView = 0x7f090511;

  public static final int SPHourView = 0x7f090512;

  public static final int SPMinuteView = 0x7f090513;

  public static final int SPSecondView = 0x7f090514;

  public static final int SYM = 0x7f090515;

  public static final int SafeOh = 0x7f090516;

  /**
   * SaturdayCheckBox (0x7f090517) and SundayCheckBox (0x7f0905dd) sit far apart because IDs follow
   * spelling, not weekday order. Code that walks through the days must list each ID explicitly
   * instead of stepping through a range.
   */
  public static final int SaturdayCheckBox = 0x7f090517;

  public static final int SaturdayRelativeLayout = 0x7f090518;

  public static final int SaveActionInfoText = 0x7f090519;

  public static final int SaveActionNameTextView = 0x7f09051a;

  public static final int SaveActionSillTextView = 0x7f09051b;

  public static final int SaveActionSkillText = 0x7f09051c;

  public static final int SaveAddDeviceRequirementsTextView = 0x7f09051d;

  public static final int SaveAerobicTrainRelativeLayout = 0x7f09051e;

  public static final int SaveAerobicTrainTextView = 0x7f09051f;

  public static final int SaveAsNewPlanButton = 0x7f090520;

  /**
   * Names are matched by exact spelling, so 0x7f090521 is reached only through the full string
   * SaveAsNewPlantText, not through its neighbour SaveAsNewPlanButton.
   */
  public static final int SaveAsNewPlantText = 0x7f090521;

  public static final int SaveAsTrainPlanButton = 0x7f090522;

  public static final int SaveBeginDateButton = 0x7f090523;

  public static final int SaveButton = 0x7f090524;

  public static final int SaveChangesRelativeLayout = 0x7f090525;

  public static final int SaveCustomLabelTextView = 0x7f090526;

  public static final int SaveCyclePlanButton = 0x7f090527;

  public static final int SaveDeviceRequirementsTextView = 0x7f090528;

  public static final int SaveDraftTextView = 0x7f090529;

  public static final int SaveEditActionInfoButton = 0x7f09052a;

  public static final int SaveGenderButton = 0x7f09052b;

  public static final int SaveGroupTypeButton = 0x7f09052c;

  public static final int SaveHiitTrainRelativeLayout = 0x7f09052d;

  public static final int SaveHiitTrainTextView = 0x7f09052e;

  public static final int SaveHistoryButton = 0x7f09052f;

  public static final int SaveHistoryRelativeLayout = 0x7f090530;

  public static final int SaveHistoryTimeSettingButton = 0x7f090531;

  public static final int SaveIntroductionText = 0x7f090532;

  public static final int SaveNewActionTextView = 0x7f090533;

  public static final int SaveNicknameText = 0x7f090534;

  public static final int SaveRegularTrainingButton = 0x7f090535;

  public static final int SaveRelativeLayout = 0x7f090536;

  public static final int SaveTargetMuscleTextView = 0x7f090537;

  public static final int SaveTimeSettingButton = 0x7f090538;

  public static final int SaveToWeekNameRelative = 0x7f090539;

  public static final int SaveToWeekNameTextView = 0x7f09053a;

  public static final int SaveTotalDurationButton = 0x7f09053b;

  public static final int SaveTrainReminderTextView = 0x7f09053c;

  public static final int SaveTrainTimeSettingButton = 0x7f09053d;

  public static final int SaveTrainingPlanButton = 0x7f09053e;

  public static final int SaveTrainingSiteTextView = 0x7f09053f;

  public static final int SaveUserHeightButton = 0x7f090540;

  public static final int SaveUserRoundButton = 0x7f090541;

  public static final int ScreenTimeImage = 0x7f090542;

  public static final int ScrollViewRelativeLayout = 0x7f090543;

  public static final int SearchActionEditText = 0x7f090544;

  public static final int SearchActionTextView = 0x7f090545;

  public static final int SearchAddImageView = 0x7f090546;

  public static final int SearchImage = 0x7f090547;

  public static final int SearchImageView = 0x7f090548;

  public static final int SecMuscleOptionalTextView = 0x7f090549;

  public static final int SecMuscleTextView = 0x7f09054a;

  public static final int SecTrainNameTextView = 0x7f09054b;

  public static final int SecondBlurryRelativeLayout = 0x7f09054c;

  public static final int SecondBurningFlameImage = 0x7f09054d;

  public static final int SecondChartView = 0x7f09054e;

  public static final int SecondChartViewNameText = 0x7f09054f;

  public static final int SecondChartViewUnitText = 0x7f090550;

  public static final int SecondView = 0x7f090551;

  public static final int SecondaryMuscleGroupRelativeLayout = 0x7f090552;

  public static final int SecondaryMuscleGroupText = 0x7f090553;

  public static final int SecondaryMuscleGroupTextView = 0x7f090554;

  public static final int SecondsResendText = 0x7f090555;

  public static final int SeeChestDetailsImage = 0x7f090556;

  public static final int SelectActionImage = 0x7f090557;

  public static final int SelectCurrentLocationLinearLayout = 0x7f090558;

  public static final int SelectDeviceRequirementsTextView = 0x7f090559;

  public static final int SelectImperialIBImage = 0x7f09055a;

  public static final int SelectImperialIBRelativeLayout = 0x7f09055b;

  public static final int SelectManImageView = 0x7f09055c;

  public static final int SelectMetricKGImage = 0x7f09055d;

  public static final int SelectMetricKGRelativeLayout = 0x7f09055e;

  public static final int SelectSpeedMinRelativeLayout = 0x7f09055f;

  public static final int SelectWomanImageView = 0x7f090560;

  /**
   * Select_action_checkbox follows SelectWomanImageView and precedes SelectedFilterImage because
   * '_' (0x5F) is above 'W' (0x57) but below 'e' (0x65). Mixed naming styles therefore interleave
   * instead of grouping together, and searching for names by style will miss entries like this
   * one.
   */
  public static final int Select_action_checkbox = 0x7f090561;

  public static final int SelectedFilterImage = 0x7f090562;

  public static final int SelectedImage = 0x7f090563;

  public static final int SelectedLogoFourImage = 0x7f090564;

  public static final int SelectedLogoOneImage = 0x7f090565;

  public static final int SelectedLogoThreeImage = 0x7f090566;

  public static final int SelectedLogoTwoImage = 0x7f090567;

  public static final int SendCodeTextView = 0x7f090568;

  public static final int SerialNumberText = 0x7f090569;

  public static final int SessionsText = 0x7f09056a;

  public static final int SetNewGoalsImage = 0x7f09056b;

  public static final int SettingActionImage = 0x7f09056c;

  public static final int SettingActionRelative = 0x7f09056d;

  public static final int SettingActionText = 0x7f09056e;

  public static final int SettingAutomaticTimingSwitch = 0x7f09056f;

  public static final int SettingBriefIntroduction = 0x7f090570;

  public static final int SettingBriefIntroductionTextView = 0x7f090571;

  public static final int SettingButton = 0x7f090572;

  public static final int SettingCity = 0x7f090573;

  public static final int SettingCityTextView = 0x7f090574;

  public static final int SettingDateOfBirth = 0x7f090575;

  public static final int SettingDateOfBirthTextView = 0x7f090576;

  public static final int SettingDateOfDanwei = 0x7f090577;

  public static final int SettingDateOfHeight = 0x7f090578;

  public static final int SettingDateOfHeightTextView = 0x7f090579;

  public static final int SettingDateOfTargetWeight = 0x7f09057a;

  public static final int SettingDateOfTargetWeightTextView = 0x7f09057b;

  public static final int SettingDateOfWeight = 0x7f09057c;

  public static final int SettingDateOfWeightTextView = 0x7f09057d;

  public static final int SettingFitnessYears = 0x7f09057e;

  public static final int SettingFitnessYearsTextView = 0x7f09057f;

  public static final int SettingGender = 0x7f090580;

  public static final int SettingGenderTextView = 0x7f090581;

  public static final int SettingHeight = 0x7f090582;

  public static final int SettingHeightTextView = 0x7f090583;

  public static final int SettingHeightView = 0x7f090584;

  public static final int SettingIntermittentTimeView = 0x7f090585;

  public static final int SettingIntermittentTiming = 0x7f090586;

  public static final int SettingNickName = 0x7f090587;

  public static final int SettingNicknameTextView = 0x7f090588;

  public static final int SettingOutNameText = 0x7f090589;

  public static final int SettingRecyclerView = 0x7f09058a;

  public static final int SettingRelativeLayout = 0x7f09058b;

  public static final int SettingRoundView = 0x7f09058c;

  public static final int SettingTimeImageView = 0x7f09058d;

  public static final int SettingTrainActionImageView = 0x7f09058e;

  public static final int SettingTrainPlanActionImage = 0x7f09058f;

  public static final int SevenDaysRelativeLayout = 0x7f090590;

  public static final int SevenRmDataText = 0x7f090591;

  public static final int ShareAppRelativeLayout = 0x7f090592;

  /**
   * ShareImage3 (0x7f090593) comes before ShareImageView (0x7f090594) because the digit '3' (0x33)
   * is lower than any letter. The trailing digit is just part of the name.
   */
  public static final int ShareImage3 = 0x7f090593;

  public static final int ShareImageView = 0x7f090594;

  public static final int SharePlanSwitch = 0x7f090595;

  public static final int SharePlanText = 0x7f090596;

  public static final int ShareRelativeLayout = 0x7f090597;

  public static final int ShareTextView = 0x7f090598;

  public static final int ShootPhotoOrVideoRelative = 0x7f090599;

  public static final int ShootTextView = 0x7f09059a;

  public static final int ShortMessageEditText = 0x7f09059b;

  public static final int ShortTextView = 0x7f09059c;

  /**
   * The Shoulder... block from 0x7f09059d to 0x7f0905a9 holds thirteen separate values, one per
   * name. For example, ShoulderChartOne and ShoulderChartTwo are distinct numbers and cannot be
   * derived from ShoulderChartView.
   */
  public static final int ShoulderButton = 0x7f09059d;

  public static final int ShoulderChartOne = 0x7f09059e;

  public static final int ShoulderChartTwo = 0x7f09059f;

  public static final int ShoulderChartView = 0x7f0905a0;

  public static final int ShoulderCircumferenceText = 0x7f0905a1;

  public static final int ShoulderLineBreakLayout = 0x7f0905a2;

  public static final int ShoulderLineImage = 0x7f0905a3;

  public static final int ShoulderNoText = 0x7f0905a4;

  public static final int ShoulderNumberText = 0x7f0905a5;

  public static final int ShoulderPointImage = 0x7f0905a6;

  public static final int ShoulderRelativeLayout = 0x7f0905a7;

  public static final int ShoulderText = 0x7f0905a8;

  public static final int ShoulderTextView = 0x7f0905a9;

  public static final int ShowHideImage = 0x7f0905aa;

  public static final int ShowHideRelativeLayout = 0x7f0905ab;

  public static final int ShowHideText = 0x7f0905ac;

  public static final int ShowNowButton = 0x7f0905ad;

  public static final int ShowRelativeLayout = 0x7f0905ae;

  public static final int ShowTimeTextView = 0x7f0905af;

  public static final int ShowTypeRelativeLayout = 0x7f0905b0;

  public static final int ShowTypeTextView = 0x7f0905b1;

  public static final int ShowUnitText = 0x7f0905b2;

  public static final int SignOutButton = 0x7f0905b3;

  public static final int SignOutImageView = 0x7f0905b4;

  public static final int SignatureTextView = 0x7f0905b5;

  public static final int SingleCircumferenceUnitText = 0x7f0905b6;

  public static final int SixRmDataText = 0x7f0905b7;

  public static final int SkillPointImageView = 0x7f0905b8;

  public static final int SkillTextView = 0x7f0905b9;

  public static final int SlideBodyDataItemView = 0x7f0905ba;

  public static final int SlideDeleteLinearLayout = 0x7f0905bb;

  /**
   * SlidingTabLayout, SpeedTabLayout, StatisticsTabLayout and Tab_layout are four unrelated values
   * spread from 0x7f0905bc to 0x7f0905eb. A shared ending gives them no shared meaning in this
   * class.
   */
  public static final int SlidingTabLayout = 0x7f0905bc;

  public static final int SmallBadgeRelativeLayout = 0x7f0905bd;

  public static final int SmileyImage = 0x7f0905be;

  public static final int SortImageView = 0x7f0905bf;

  public static final int SortLayoutTitle = 0x7f0905c0;

  public static final int SortOrPlanListText = 0x7f0905c1;

  public static final int SortTypeTextView = 0x7f0905c2;

  public static final int SpeedBackImage = 0x7f0905c3;

  public static final int SpeedTabLayout = 0x7f0905c4;

  public static final int SpeedView = 0x7f0905c5;

  public static final int SplashImage = 0x7f0905c6;

  public static final int SplitLine = 0x7f0905c7;

  public static final int SplitLineTwo = 0x7f0905c8;

  public static final int SplitLineView = 0x7f0905c9;

  public static final int StandardBoundText = 0x7f0905ca;

  public static final int StartDateRelativeLayout = 0x7f0905cb;

  public static final int StartDateTextView = 0x7f0905cc;

  public static final int StartExercisingButton = 0x7f0905cd;

  public static final int StartReckonTrainImageView = 0x7f0905ce;

  public static final int StartTimeArrowImageView = 0x7f0905cf;

  public static final int StartTimeImageView = 0x7f0905d0;

  public static final int StartTimeRelativeLayout = 0x7f0905d1;

  public static final int StartTimeTextView = 0x7f0905d2;

  public static final int StatisticsTabLayout = 0x7f0905d3;

  public static final int StayTunedTextView = 0x7f0905d4;

  public static final int SternocleidomastoidImage = 0x7f0905d5;

  public static final int StrengthDoubtImageView = 0x7f0905d6;

  public static final int StrengthTrainingRelativeLayout = 0x7f0905d7;

  public static final int StrengthTrainingText = 0x7f0905d8;

  public static final int StretchRelativeLayout = 0x7f0905d9;

  public static final int StretchingModeText = 0x7f0905da;

  public static final int StretchingText = 0x7f0905db;

  public static final int StriveToDevelopTextView = 0x7f0905dc;

  public static final int SundayCheckBox = 0x7f0905dd;

  public static final int SundayRelativeLayout = 0x7f0905de;

  public static final int SureDeleteTextView = 0x7f0905df;

  public static final int SureSaveTextView = 0x7f0905e0;

  public static final int SuspendButton = 0x7f0905e1;

  public static final int SuspendTextView = 0x7f0905e2;

  public static final int SwitchingHeadImage = 0x7f0905e3;

  public static final int SwitchingHeadImageRelative = 0x7f0905e4;

  public static final int SwitchingModeRelativeLayout = 0x7f0905e5;

  /**
   * TOP precedes TOP_END and TOP_START because a name that is a prefix of another sorts first, and
   * TOP_END precedes TOP_START because 'E' is below 'S'. The three values 0x7f0905e6 to 0x7f0905e8
   * are consecutive only because of spelling, so a difference such as TOP_START minus TOP being 2
   * should not be used in calculations.
   */
  public static final int TOP = 0x7f0905e6;

  public static final int TOP_END = 0x7f0905e7;

  public static final int TOP_START = 0x7f0905e8;

  public static final int TRIANGLE = 0x7f0905e9;

  public static final int TabRelativeLayout = 0x7f0905ea;

  /**
   * Tab_layout (0x7f0905eb) follows TabRelativeLayout (0x7f0905ea) because '_' at 0x5F is above
   * 'R' at 0x52.
   */
  public static final int Tab_layout = 0x7f0905eb;

  public static final int TakePictureAlbumButton = 0x7f0905ec;

  public static final int TakePictureButton = 0x7f0905ed;

  public static final int TargetKGTextView = 0x7f0905ee;

  /**
   * TargetKGTextView (0x7f0905ee) and TargetKgTextView (0x7f0905ef) are adjacent and differ only
   * in the case of 'g'. Each must be referenced by its own exact name; neither value can replace
   * the other.
   */
  public static final int TargetKgTextView = 0x7f0905ef;

  public static final int TargetMuscleRelativeLayout = 0x7f0905f0;

  public static final int TargetMuscleText = 0x7f0905f1;

  public static final int TargetMuscleTextV = 0x7f0905f2;

  public static final int TargetWeightLinearLayout = 0x7f0905f3;

  public static final int TargetWeightNumberText = 0x7f0905f4;

  public static final int TargetWeightRelativeLayout = 0x7f0905f5;

  public static final int TargetWeightText = 0x7f0905f6;

  public static final int TargetWeightTextView = 0x7f0905f7;

  public static final int TargetWeightUnitTextView = 0x7f0905f8;

  /**
   * TenRmDataText (0x7f0905f9), ThereRmDataText (0x7f090601), SevenRmDataText (0x7f090591) and
   * SixRmDataText (0x7f0905b7) are scattered because their leading words sort apart. Code that
   * maps a number to one of these names needs an explicit table, not arithmetic on the IDs.
   */
  public static final int TenRmDataText = 0x7f0905f9;

  public static final int TensorHamstringImage = 0x7f0905fa;

  public static final int TextOne = 0x7f0905fb;

  public static final int TextRelativeLayout = 0x7f0905fc;

  public static final int TextUnderPhone = 0x7f0905fd;

  public static final int TextWordNumber = 0x7f0905fe;

  public static final int TheCurrentStateText = 0x7f0905ff;

  public static final int TheMostDayText = 0x7f090600;

  public static final int ThereRmDataText = 0x7f090601;

  public static final int ThighBilateralLeftChartView = 0x7f090602;

  public static final int ThighBilateralRightChartView = 0x7f090603;

  /**
   * This is the last and highest value, 0x7f090604. It is exactly 383 above the first, 0x7f090485,
   * which matches 384 fields each rising by one. Because each field is only a number, a value
   * saved outside the running program, for example in a file, names this entry only as long as the
   * table stays unchanged.
   */
  public static final int ThighCircumferenceText = 0x7f090604;
}
