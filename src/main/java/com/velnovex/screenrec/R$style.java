/*
 * Holds ids of style and theme resources, which are applied through calls such as setTheme or
 * passed as a theme argument when building dialogs; each value uses type byte 0x13.
 */
package com.velnovex.screenrec;

public final class R$style {
  public static final int ActionSheetDialogAnimation = 0x7f130000;

  public static final int App_Tooltip = 0x7f13000a;

  public static final int AudioAnimal = 0x7f13000c;

  public static final int BottomInAndOutStyle = 0x7f1300ea;

  public static final int CustomDialogTheme = 0x7f1300ee;

  public static final int LaunchTheme = 0x7f1300f7;

  public static final int MyDialogStyle = 0x7f130102;

  public static final int MyEdiText = 0x7f130103;

  public static final int PopInAnimal = 0x7f130119;

  public static final int TextAppearance_App_Tooltip = 0x7f13014c;

  public static final int Theme_ScreenRecording = 0x7f1301f3;

  private R$style() {}
}
