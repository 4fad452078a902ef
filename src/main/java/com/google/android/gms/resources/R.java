package com.google.android.gms.resources;

public final class R {
  public static final class drawable {
    public static final int common_full_open_on_phone;
    
    public static final int common_google_signin_btn_icon_dark = 2131099808;
    
    public static final int common_google_signin_btn_icon_dark_focused = 2131099809;
    
    public static final int common_google_signin_btn_icon_dark_normal = 2131099810;
    
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131099811;
    
    public static final int common_google_signin_btn_icon_disabled = 2131099812;
    
    public static final int common_google_signin_btn_icon_light = 2131099813;
    
    public static final int common_google_signin_btn_icon_light_focused = 2131099814;
    
    public static final int common_google_signin_btn_icon_light_normal = 2131099815;
    
    public static final int common_google_signin_btn_icon_light_normal_background = 2131099816;
    
    public static final int common_google_signin_btn_text_dark = 2131099817;
    
    public static final int common_google_signin_btn_text_dark_focused = 2131099818;
    
    public static final int common_google_signin_btn_text_dark_normal = 2131099819;
    
    public static final int common_google_signin_btn_text_dark_normal_background = 2131099820;
    
    public static final int common_google_signin_btn_text_disabled = 2131099821;
    
    public static final int common_google_signin_btn_text_light = 2131099822;
    
    public static final int common_google_signin_btn_text_light_focused = 2131099823;
    
    public static final int common_google_signin_btn_text_light_normal = 2131099824;
    
    public static final int common_google_signin_btn_text_light_normal_background = 2131099825;
    
    public static final int googleg_disabled_color_18 = 2131099826;
    
    public static final int googleg_standard_color_18 = 2131099827;
    
    static {
      common_full_open_on_phone = 2131099807;
    }
  }
  
  public static final class string {
    public static final int common_google_play_services_enable_button;
    
    public static final int common_google_play_services_enable_text;
    
    public static final int common_google_play_services_enable_title;
    
    public static final int common_google_play_services_install_button;
    
    public static final int common_google_play_services_install_text;
    
    public static final int common_google_play_services_install_title;
    
    public static final int common_google_play_services_notification_channel_name;
    
    public static final int common_google_play_services_notification_ticker;
    
    public static final int common_google_play_services_unsupported_text;
    
    public static final int common_google_play_services_update_button;
    
    public static final int common_google_play_services_update_text;
    
    public static final int common_google_play_services_update_title;
    
    public static final int common_google_play_services_updating_text;
    
    public static final int common_google_play_services_wear_update_text;
    
    public static final int common_open_on_phone;
    
    public static final int common_signin_button_text = 2131492939;
    
    public static final int common_signin_button_text_long = 2131492940;
    
    static {
      common_google_play_services_enable_button = 2131492923;
      common_google_play_services_enable_text = 2131492924;
      common_google_play_services_enable_title = 2131492925;
      common_google_play_services_install_button = 2131492926;
      common_google_play_services_install_text = 2131492927;
      common_google_play_services_install_title = 2131492928;
      common_google_play_services_notification_channel_name = 2131492929;
      common_google_play_services_notification_ticker = 2131492930;
      common_google_play_services_unsupported_text = 2131492932;
      common_google_play_services_update_button = 2131492933;
      common_google_play_services_update_text = 2131492934;
      common_google_play_services_update_title = 2131492935;
      common_google_play_services_updating_text = 2131492936;
      common_google_play_services_wear_update_text = 2131492937;
      common_open_on_phone = 2131492938;
    }
  }
}
