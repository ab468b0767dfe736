package com.zalremex.smokyinklibrary;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static int completedFirstRunActivitiesDefault=0x7f040003;
    }

    public static final class color {
        private color() {}

        public static int lightGrey = 0x7f05003c;
        public static int darkGrey = 0x7f05002c;
        public static int lightBlue = 0x7f05003b;
        public static int mediumBlue = 0x7f050049;
        public static int darkBlue = 0x7f05002b;
    }

    public static final class dimen {
        private dimen() {}

        public static int list_item_min_height=0x7f060061;
        public static int list_item_padding=0x7f060062;
        public static int list_icon_height=0x7f06005f;
        public static int list_icon_width=0x7f060060;
        public static int normal_icon_height=0x7f060063;
        public static int normal_icon_width=0x7f060064;
        public static int activity_horizontal_margin=0x7f06004b;
        public static int activity_vertical_margin=0x7f06004c;
        public static int view_horizontal_gap=0x7f06007f;
        public static int view_vertical_gap=0x7f060083;
        public static int view_related_horizontal_gap=0x7f060081;
        public static int view_related_vertical_gap=0x7f060082;
        public static int view_horizontal_padding=0x7f060080;
    }

    public static final class drawable {
        private drawable() {}

        public static int button_background=0x7f070054;
        public static int edittext_border=0x7f070055;
        public static int highlighted_button=0x7f070056;
        public static int ic_app_rating_star=0x7f070057;
        public static int ic_upgrade_to_pro=0x7f070068;
        public static int ic_whatsnew_changeitem_fixed=0x7f07006a;
        public static int ic_whatsnew_changeitem_improved=0x7f07006b;
        public static int ic_whatsnew_changeitem_new=0x7f07006c;
        public static int ic_whatsnew_continuous_playback=0x7f07006d;
        public static int ic_whatsnew_double_tap_gestures=0x7f07006e;
        public static int ic_whatsnew_double_tap_gestures_settings=0x7f07006f;
        public static int ic_whatsnew_external_media_controls=0x7f070070;
    }

    public static final class id {
        private id() {}

        public static int upgradeDescription=0x7f080101;
        public static int upgradeBuy=0x7f080100;
        public static int upgradeLater=0x7f080102;
        public static int proLicenceAppIntroOpenApp=0x7f0800a6;
        public static int proLicenceAppIntroText=0x7f0800a7;
        public static int proLicenceAppActionAbout=0x7f0800a4;
        public static int proLicenceAppIntroDownloadApp=0x7f0800a5;
        public static int whatsNewRateTheApp=0x7f080106;
        public static int whatsNewReleasesContainer=0x7f08010b;
        public static int whatsNewChangeItemIcon=0x7f080105;
        public static int whatsNewReleaseTitle=0x7f08010a;
        public static int whatsNewReleaseDescription=0x7f080108;
        public static int whatsNewReleaseChangeItemsContainer=0x7f080107;
        public static int whatsNewReleaseRateAppContainer=0x7f080109;
        public static int whatsNewChangeItemDescription=0x7f080104;
    }

    public static final class layout {
        private layout() {}

        public static int layout_preference_pro_indicator=0x7f0a002a;
        public static int activity_pro_licence_app=0x7f0a0022;
        public static int activity_pro_licence_upgrade=0x7f0a0023;
        public static int layout_whatsnew_release=0x7f0a002e;
        public static int layout_whatsnew_change_item=0x7f0a002c;
        public static int layout_whatsnew_dialog=0x7f0a002d;
    }

    public static final class menu {
        private menu() {}

        public static int menu_pro_licence_app=0x7f0b0001;

    }

    public static final class raw {
        private raw() {}

        public static int pro_licence_app_intro=0x7f0c0001;
    }

    public static final class string {
        private string() {}

        public static int lastInstalledVersionDefault=0x7f0d0045;
        public static int proLicenceDefaultAppName=0x7f0d0074;
        public static int proLicenceAppIntroNotInstalled=0x7f0d0071;
        public static int proLicenceAppIntroAlreadyInstalled=0x7f0d0070;
        public static int proLicenceAppIntroOpenApp=0x7f0d0072;
        public static int proLicenceAppActionAbout=0x7f0d006f;
        public static int proLicenceAppIntroVersionNotRecentEnough=0x7f0d0073;
        public static int appRatingPrompt=0x7f0d002d;
    }

    public static final class style {
        private style() {}

        public static int CommandButton=0x7f0e00a4;
        public static int ProminentButton=0x7f0e00ba;
        public static int ScrollableText=0x7f0e00cc;
        public static int StandardIcon=0x7f0e00cd;
        public static int PopupWindow=0x7f0e00b9;
        public static int FormEditText=0x7f0e00a9;
        public static int AppRatingStarImage=0x7f0e0007;
    }

}
