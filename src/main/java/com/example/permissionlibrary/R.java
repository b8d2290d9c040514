package com.example.permissionlibrary;

public final class R {

  public static final class attr {
  }

  public static final class drawable {
    public static final int unity_static_splash = 0x7f020000;
  }

  public static final class mipmap {
    public static final int app_icon = 0x7f030000;
    public static final int app_icon_round = 0x7f030001;
  }

  public static final class string {
    public static final int _settings;
    public static final int app_name = 0x7f050000;
    public static final int help;
    public static final int quit;
    public static final int string_help_text;

    static {
      _settings = 0x7f050004;
      help = 0x7f050001;
      quit = 0x7f050003;
      string_help_text = 0x7f050002;
    }
  }

  public static final class style {
    public static final int BaseUnityTheme = 0x7f060001;
    public static final int UnityThemeSelector = 0x7f060000;
    public static final int UnityThemeSelector_Translucent = 0x7f060002;
  }

  public static final class xml {
    public static final int file_path = 0x7f040000;
  }
}
